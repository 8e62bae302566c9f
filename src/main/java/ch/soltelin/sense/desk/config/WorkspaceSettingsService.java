/*
 * Contract exposing current workspace settings together with an integer API level.
 */
package ch.soltelin.sense.desk.config;

public interface WorkspaceSettingsService {
	
	WorkspaceSettings getWorkspaceSettings();
	
	
	int getApiLevel();

}
