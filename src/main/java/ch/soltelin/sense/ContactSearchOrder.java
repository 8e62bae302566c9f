/*
 * Lists four contact search modes: contacts, directory, or both in either order.
 */
package ch.soltelin.sense;

public interface ContactSearchOrder
{
	public enum Mode
	{
		CONTACTS,
		DIRECTORY,
		CONTACTS_THEN_DIRECTORY,
		DIRECTORY_THEN_CONTACTS
	}
}
