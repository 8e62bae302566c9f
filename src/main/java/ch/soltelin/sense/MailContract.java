/*
 * Declares the four recipient kinds FROM, TO, CC and BCC.
 */
package ch.soltelin.sense;

import android.provider.BaseColumns;

public interface MailContract extends BaseColumns {
	enum RecipientType {
		FROM,
		TO,
		CC,
		BCC;
	}
}
