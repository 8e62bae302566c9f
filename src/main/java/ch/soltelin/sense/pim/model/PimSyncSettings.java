/*
 * Serializable permission flags for calendar and contact import, export and caller ID, plus
 * allowed contact export fields and a mail sync range.
 */
package ch.soltelin.sense.pim.model;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

@Data
@NoArgsConstructor
public class PimSyncSettings implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public enum MailSyncRange {
		USER_CHOICE, ALL, ONE_DAY, THREE_DAYS, ONE_WEEK, TWO_WEEKS, ONE_MONTH, THREE_MONTHS,
		;
	}
	
	private boolean calendarImportAllowed;
	private boolean calendarExportAllowed;
	
	private boolean contactImportAllowed;
	private boolean contactExportAllowed;
	/**
	 * Starts empty so the copy constructor can addAll into it.
	 */
	private Set<String> contactExportFieldsAllowed = new HashSet<String>();
	private boolean contactCallerIdAllowed;
	
	/**
	 * Null after the no-arg constructor; no default range is set.
	 */
	private MailSyncRange mailSyncRange;
	
	
	public PimSyncSettings(PimSyncSettings settings) {
		this.calendarImportAllowed = settings.isCalendarImportAllowed();
		this.calendarExportAllowed = settings.isCalendarExportAllowed();
		
		this.contactImportAllowed = settings.isContactImportAllowed();
		this.contactExportAllowed = settings.isContactExportAllowed();
		// Copies elements into this object's own set rather than sharing it; a null source set
		// throws NullPointerException.
		this.contactExportFieldsAllowed.addAll(settings.getContactExportFieldsAllowed());
		this.contactCallerIdAllowed = settings.isContactCallerIdAllowed();
		
		this.mailSyncRange = settings.getMailSyncRange();
	}
}
