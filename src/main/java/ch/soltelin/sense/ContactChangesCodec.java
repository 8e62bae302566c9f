/*
 * Saves a contact sync result to an XML stream transport as five lists of strings, and rebuilds it
 * by reading the lists back in the same order. Reading and writing go through Codec, using one
 * shared list-of-String type.
 */
package ch.soltelin.sense;

import java.lang.reflect.Type;
import java.util.List;

public class ContactChangesCodec implements ValueCodec
{
	/**
	 * The same list-of-String type is used for every field, so all five lists are encoded alike.
	 */
	private final static Type stringType = TypeResolver.listTypeOf(String.class);

	@Override
	public Object read(XmlStreamTransport transport)
	{
		return readChanges(transport);
	}

	@Override
	public void write(Object object, XmlStreamTransport transport)
	{
		writeChanges((ContactService.ContactSyncResult) object, transport);
	}

	/**
	 * readChanges assigns the lists by position in this exact order: add-on-server,
	 * remove-on-client, update-on-server, update-on-client, retrieve-on-client. Both methods must
	 * change together.
	 */
	public void writeChanges(ContactService.ContactSyncResult changes, XmlStreamTransport transport)
	{
		Codec.write(transport, changes.getContactsToAddOnServer(), stringType);
		Codec.write(transport, changes.getContactsToRemoveOnClient(), stringType);
		Codec.write(transport, changes.getContactsToUpdateOnServer(), stringType);
		Codec.write(transport, changes.getContactsToUpdateOnClient(), stringType);
		Codec.write(transport, changes.getContactsToRetrieveOnClient(), stringType);
	}

	public ContactService.ContactSyncResult readChanges(XmlStreamTransport transport)
	{
		ContactService.ContactSyncResult changes = new ContactService.ContactSyncResult();
		changes.setContactsToAddOnServer((List) Codec.read(transport, stringType));
		changes.setContactsToRemoveOnClient((List) Codec.read(transport, stringType));
		changes.setContactsToUpdateOnServer((List) Codec.read(transport, stringType));
		changes.setContactsToUpdateOnClient((List) Codec.read(transport, stringType));
		changes.setContactsToRetrieveOnClient((List) Codec.read(transport, stringType));
		
		return changes;
	}
}
