/*
 * Checked exception with no fields and only the default constructor.
 */
package ch.soltelin.sense;

public class ContactException extends Exception
{
}
