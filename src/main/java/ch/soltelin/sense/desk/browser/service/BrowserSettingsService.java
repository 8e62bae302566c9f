/*
 * Deprecated contract that supplies a BrowserSettings value through one getter.
 */
package ch.soltelin.sense.desk.browser.service;

import ch.soltelin.sense.desk.browser.model.BrowserSettings;

@Deprecated
public interface BrowserSettingsService {
	
	@Deprecated
	BrowserSettings getBrowserSettings();

}
