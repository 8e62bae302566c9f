/*
 * Serializable workspace configuration grouping sync settings, browser settings and a
 * remember-password flag, with Lombok accessors.
 */
package ch.soltelin.sense.desk.config;

import ch.soltelin.sense.desk.browser.model.BrowserSettings;
import ch.soltelin.sense.pim.model.PimSyncSettings;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@NoArgsConstructor
public class WorkspaceSettings implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private PimSyncSettings syncSettings;
	private BrowserSettings browserSettings;
	private boolean rememberPasswordAllowed;
	
	/**
	 * Shallow copy: the nested settings objects are shared with the source, not duplicated; a null
	 * argument throws NullPointerException.
	 */
	public WorkspaceSettings(WorkspaceSettings settings) {
		this.syncSettings = settings.getSyncSettings();
		this.browserSettings = settings.getBrowserSettings();
		this.rememberPasswordAllowed = settings.isRememberPasswordAllowed();
	}
}
