/*
 * Deprecated interface exposing an API level and sync settings string.
 */
package ch.soltelin.sense;

@Deprecated
public interface SyncInfo {

	@Deprecated
	int getApiLevel();

	@Deprecated
	String getSyncSettings();

}
