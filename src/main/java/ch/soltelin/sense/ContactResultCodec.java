/*
 * Writes a page of contacts to an XML stream transport as a more-to-load flag followed by the
 * contact list. It reads a page back in that same order.
 */
package ch.soltelin.sense;

import java.lang.reflect.Type;
import java.util.List;

public class ContactResultCodec implements ValueCodec
{
	private static final Type contactType = TypeResolver.listTypeOf(PimContact.class);

	@Override
	public Object read(XmlStreamTransport transport)
	{
		return readResult(transport);
	}

	@Override
	public void write(Object object, XmlStreamTransport transport)
	{
		writeResult((ContactService.ContactPage) object, transport);
	}

	/**
	 * The flag is written first because readResult reads it first; swapping these two writes would
	 * misread the stream.
	 */
	public void writeResult(ContactService.ContactPage changes, XmlStreamTransport transport)
	{
		Codec.write(transport, changes.hasMoreContactsToLoad(), boolean.class);
		Codec.write(transport, changes.getContacts(), contactType);
	}

	public ContactService.ContactPage readResult(XmlStreamTransport transport)
	{
		ContactService.ContactPage page = new ContactService.ContactPage();
		
		page.setMoreContactsToLoad(Codec.read(transport, boolean.class));
		page.setContacts((List) Codec.read(transport, contactType));
		
		return page;
	}
}
