/*
 * Converts contacts between PimContact objects and XML, writing through an XmlSerializer and
 * reading by walking an XmlPullParser. A contact is a contact element with id and
 * clientTemporaryId attributes and one child element per filled field. A list wraps contacts in a
 * contacts element. readList moves the parser to each contact start tag and hands it to
 * readContact, which consumes events up to and just past the matching end tag. The parser position
 * is therefore state the two methods share. Pictures read in are base64-decoded and rescaled to a
 * 100 by 100 JPEG.
 */
package ch.soltelin.sense;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class ContactXmlCodec implements XmlValueCodec
{

	/**
	 * Used only to warn when a picture being read cannot be decoded or resized.
	 */
	private Logger logger = LoggerFactory.getLogger(ContactXmlCodec.class);

	@Override
	public Object read(XmlPullParser xpp) throws IOException, XmlPullParserException
	{
		return readContact(xpp);
	}

	@Override
	public void write(Object object, XmlSerializer serializer) throws IOException
	{
		writeContact((PimContact) object, serializer);
	}

	/**
	 * Each element is cast to PimContact, so an element of any other type throws
	 * ClassCastException. An empty list yields an empty contacts element.
	 */
	@Override
	public void writeList(List list, XmlSerializer serializer) throws IOException
	{
		serializer.startTag(null,"contacts");

		for (Object t : list)
		{
			writeContact((PimContact) t, serializer);
		}
		serializer.endTag(null, "contacts");
	}

	/**
	 * Id and client temporary id become attributes; every other field becomes a child element.
	 * Text fields that StringUtils.isEmpty reports empty are left out entirely, so a reader sees
	 * the element absent rather than holding an empty string.
	 */
	public void writeContact(PimContact contact, XmlSerializer serializer) throws IOException
	{
		// Starts general tag
		serializer.startTag(null,"contact");

		// XmlSerializer accepts attribute calls only directly after startTag, so id and
		// clientTemporaryId must be written before any child element. getIdVersion() is
		// dereferenced without a check, so every contact must carry a non-null id-version.
		if(! StringUtils.isEmpty(contact.getIdVersion().getId()))
		{
			// write id
			serializer.attribute(null, "id", contact.getIdVersion().getId());
		}

		if(! StringUtils.isEmpty(contact.getClientTemporaryId()))
		{
			// write client temporary id
			serializer.attribute(null, "clientTemporaryId", contact.getClientTemporaryId());
		}

		// readContact matches children by element name, not by position, so the order of the child
		// elements here can change freely.
		if (!StringUtils.isEmpty(contact.getDisplayName()))
		{
			// write display name
			serializer.startTag(null,"displayName");
			serializer.text(contact.getDisplayName());
			serializer.endTag(null, "displayName");
		}

		if (!StringUtils.isEmpty(contact.getFirstName()))
		{
			// write first name
			serializer.startTag(null,"firstName");
			serializer.text(contact.getFirstName());
			serializer.endTag(null, "firstName");
		}

		if (!StringUtils.isEmpty(contact.getMiddleName()))
		{
			// write middle name
			serializer.startTag(null,"middleName");
			serializer.text(contact.getMiddleName());
			serializer.endTag(null, "middleName");
		}

		if (!StringUtils.isEmpty(contact.getLastName()))
		{
			// write last name
			serializer.startTag(null,"lastName");
			serializer.text(contact.getLastName());
			serializer.endTag(null, "lastName");
		}

		if (!StringUtils.isEmpty(contact.getCompany()))
		{
			// write company
			serializer.startTag(null,"company");
			serializer.text(contact.getCompany());
			serializer.endTag(null, "company");
		}


		if (!StringUtils.isEmpty(contact.getMobilePhone()))
		{
			// write mobile phone
			serializer.startTag(null,"mobilePhone");
			serializer.text(contact.getMobilePhone());
			serializer.endTag(null, "mobilePhone");
		}

		if (!StringUtils.isEmpty(contact.getWorkPhone()))
		{
			// write work phone
			serializer.startTag(null,"workPhone");
			serializer.text(contact.getWorkPhone());
			serializer.endTag(null, "workPhone");
		}

		if (!StringUtils.isEmpty(contact.getWorkFax()))
		{
			// write work fax
			serializer.startTag(null,"workFax");
			serializer.text(contact.getWorkFax());
			serializer.endTag(null, "workFax");
		}

		if (!StringUtils.isEmpty(contact.getHomePhone()))
		{
			// write home phone
			serializer.startTag(null,"homePhone");
			serializer.text(contact.getHomePhone());
			serializer.endTag(null, "homePhone");
		}

		if (!StringUtils.isEmpty(contact.getWorkAddress()))
		{
			// write work address
			serializer.startTag(null,"workAddress");
			serializer.text(contact.getWorkAddress());
			serializer.endTag(null, "workAddress");
		}

		if (!StringUtils.isEmpty(contact.getWorkAddressCity()))
		{
			// write work address city
			serializer.startTag(null,"workAddressCity");
			serializer.text(contact.getWorkAddressCity());
			serializer.endTag(null, "workAddressCity");
		}

		if (!StringUtils.isEmpty(contact.getWorkAddressCountry()))
		{
			// write work address country
			serializer.startTag(null,"workAddressCountry");
			serializer.text(contact.getWorkAddressCountry());
			serializer.endTag(null, "workAddressCountry");
		}

		if (!StringUtils.isEmpty(contact.getWorkAddressPostCode()))
		{
			// write work address postcode
			serializer.startTag(null,"workAddressPostCode");
			serializer.text(contact.getWorkAddressPostCode());
			serializer.endTag(null, "workAddressPostCode");
		}

		if (!StringUtils.isEmpty(contact.getWorkAddressState()))
		{
			// write work address state
			serializer.startTag(null,"workAddressState");
			serializer.text(contact.getWorkAddressState());
			serializer.endTag(null, "workAddressState");
		}

		if (!StringUtils.isEmpty(contact.getWorkAddressStreet()))
		{
			// write work address street
			serializer.startTag(null,"workAddressStreet");
			serializer.text(contact.getWorkAddressStreet());
			serializer.endTag(null, "workAddressStreet");
		}


		if (!StringUtils.isEmpty(contact.getHomeAddress()))
		{
			// write home address
			serializer.startTag(null,"homeAddress");
			serializer.text(contact.getHomeAddress());
			serializer.endTag(null, "homeAddress");
		}

		if (!StringUtils.isEmpty(contact.getHomeAddressCity()))
		{
			// write home address city
			serializer.startTag(null,"homeAddressCity");
			serializer.text(contact.getHomeAddressCity());
			serializer.endTag(null, "homeAddressCity");
		}

		if (!StringUtils.isEmpty(contact.getHomeAddressCountry()))
		{
			// write home address country
			serializer.startTag(null,"homeAddressCountry");
			serializer.text(contact.getHomeAddressCountry());
			serializer.endTag(null, "homeAddressCountry");
		}

		if (!StringUtils.isEmpty(contact.getHomeAddressPostCode()))
		{
			// write home address postcode
			serializer.startTag(null,"homeAddressPostCode");
			serializer.text(contact.getHomeAddressPostCode());
			serializer.endTag(null, "homeAddressPostCode");
		}

		if (!StringUtils.isEmpty(contact.getHomeAddressState()))
		{
			// write home address state
			serializer.startTag(null,"homeAddressState");
			serializer.text(contact.getHomeAddressState());
			serializer.endTag(null, "homeAddressState");
		}

		if (!StringUtils.isEmpty(contact.getHomeAddressStreet()))
		{
			// write home address street
			serializer.startTag(null,"homeAddressStreet");
			serializer.text(contact.getHomeAddressStreet());
			serializer.endTag(null, "homeAddressStreet");
		}


		if (!StringUtils.isEmpty(contact.getEmail()))
		{
			// write email
			serializer.startTag(null,"email");
			serializer.text(contact.getEmail());
			serializer.endTag(null, "email");
		}

		if (!StringUtils.isEmpty(contact.getEmail2()))
		{
			// write email 2
			serializer.startTag(null,"email2");
			serializer.text(contact.getEmail2());
			serializer.endTag(null, "email2");
		}

		if (!StringUtils.isEmpty(contact.getEmail3()))
		{
			// write email 3
			serializer.startTag(null,"email3");
			serializer.text(contact.getEmail3());
			serializer.endTag(null, "email3");
		}

		if (!StringUtils.isEmpty(contact.getCategory()))
		{
			// write category
			serializer.startTag(null,"category");
			serializer.text(contact.getCategory());
			serializer.endTag(null, "category");
		}

		if (!StringUtils.isEmpty(contact.getNotes()))
		{
			// write notes
			serializer.startTag(null,"notes");
			serializer.text(contact.getNotes());
			serializer.endTag(null, "notes");
		}

		// The picture is tested only for null, not for emptiness, so an empty array still produces
		// a picture element.
		if (contact.getPicture() != null)
		{
			// write picture
			serializer.startTag(null,"picture");
			serializer.text(Base64Codec.encode(contact.getPicture()));
			serializer.endTag(null, "picture");
		}

		// Unlike the text fields, the version is tested only for null, so a value that
		// StringUtils.isEmpty would skip is still written.
		if (contact.getIdVersion().getVersion() != null)
		{
			// write version
			serializer.startTag(null,"version");
			serializer.text(contact.getIdVersion().getVersion());
			serializer.endTag(null, "version");
		}


		// The action is written with toString(). readContact parses it with
		// ContactAction.fromString and keeps its earlier action if that call throws.
		if (contact.getAction() != null)
		{
			// write action
			serializer.startTag(null,"action");
			serializer.text(contact.getAction().toString());
			serializer.endTag(null, "action");
		}

		// Ends general tag
		serializer.endTag(null, "contact");

	}

	/**
	 * Decodes the bytes with ImageIO, stretches the image to exactly WIDTH by HEIGHT without
	 * keeping its aspect ratio, and re-encodes it as JPEG. For example, a 400 by 200 image resized
	 * to 100, 100 is scaled by a quarter horizontally and by half vertically. TYPE_INT_RGB drops
	 * any alpha channel. Any failure is rethrown as a plain Exception that carries only the
	 * original message.
	 */
	private byte[] resizePicture(int WIDTH, int HEIGHT, byte[] b) throws Exception
	{
		byte[] b2;
		try {
			ByteArrayInputStream inputStream2 = new ByteArrayInputStream(b);

			inputStream2.reset();
			BufferedImage image = ImageIO.read(new BufferedInputStream(inputStream2));
			// ImageIO.read returns null instead of throwing when no reader recognizes the bytes,
			// so this check turns that case into an error.
			if (image == null)
			{
				throw new IOException("Unsupported picture format");
			}
			BufferedImage resizedImage = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB );
			Graphics2D g = resizedImage.createGraphics( );
			g.drawImage( image, 0, 0, WIDTH, HEIGHT, null );

			ByteArrayOutputStream os = new ByteArrayOutputStream();
			ImageIO.write(resizedImage, "jpg", os);
			b2 = os.toByteArray();
			os.close();
		} catch (Exception e) {
			// The cause is not attached; readContact's fallback only needs some exception to be
			// thrown.
			throw new Exception("Error while resizing picture : " + e.getMessage());
		}

		return b2;
	}

	/**
	 * Ends readList at the closing contacts tag or at the end of the document, so a stream without
	 * a contacts end tag still stops the loop. Because && binds tighter than ||, the name test
	 * applies only to END_TAG events.
	 */
	private boolean isEndOfContacts(XmlPullParser xpp) throws XmlPullParserException {
		return xpp.getEventType() == XmlPullParser.END_DOCUMENT
				|| xpp.getEventType() == XmlPullParser.END_TAG && xpp.getName().equals("contacts");
	}

	/**
	 * Expects the parser to sit on a contact start tag, because the attributes are read from the
	 * current event. Each known child is read with nextText, which leaves the parser on that
	 * child's end tag. Unknown elements fall through and are passed over one event at a time.
	 */
	public PimContact readContact(XmlPullParser xpp) throws IOException, XmlPullParserException {

		PimContact contact = new PimContact();

		String id = xpp.getAttributeValue(null, "id");
		
		if (id != null)
		{
			contact.getIdVersion().setId(id);
		}

		// Set even when the attribute is absent, so a missing attribute leaves clientTemporaryId
		// null.
		contact.setClientTemporaryId(xpp.getAttributeValue(null, "clientTemporaryId"));

		// The action can come from this attribute or from an action child element, and a child
		// element read later overrides it. If the value is absent or cannot be parsed, the contact
		// stays STANDARD.
		String action = xpp.getAttributeValue(null, "action");
		
		PimContact.ContactAction contactAction = PimContact.ContactAction.STANDARD;
		
		if (action != null)
		{
			try
			{
				contactAction = PimContact.ContactAction.fromString(action);
			}
			catch (Exception ignore)
			{}
		}
		
		contact.setAction(contactAction);

		// Runs on every event type, including the contact start tag itself, which matches no
		// branch. getName() is null for text events, hence the guard below.
		while (xpp.getEventType() != XmlPullParser.END_TAG || !xpp.getName().equals("contact"))
		{
			if (xpp.getName() != null) {

				if (xpp.getName().equals("firstName")) {
					contact.setFirstName(xpp.nextText());
				}

				else if (xpp.getName().equals("lastName")) {
					contact.setLastName(xpp.nextText());
				}

				else if (xpp.getName().equals("middleName")) {
					contact.setMiddleName(xpp.nextText());
				}

				else if (xpp.getName().equals("displayName")) {
					contact.setDisplayName(xpp.nextText());
				}

				else if (xpp.getName().equals("company")) {
					contact.setCompany(xpp.nextText());
				}

				else if (xpp.getName().equals("mobilePhone")) {
					contact.setMobilePhone(xpp.nextText());
				}

				else if (xpp.getName().equals("workPhone")) {
					contact.setWorkPhone(xpp.nextText());
				}

				else if (xpp.getName().equals("workFax")) {
					contact.setWorkFax(xpp.nextText());
				}

				else if (xpp.getName().equals("homePhone")) {
					contact.setHomePhone(xpp.nextText());
				}

				else if (xpp.getName().equals("workAddressCity")) {
					contact.setWorkAddressCity(xpp.nextText());
				}

				else if (xpp.getName().equals("workAddressStreet")) {
					contact.setWorkAddressStreet(xpp.nextText());
				}

				else if (xpp.getName().equals("workAddressState")) {
					contact.setWorkAddressState(xpp.nextText());
				}

				else if (xpp.getName().equals("workAddressCountry")) {
					contact.setWorkAddressCountry(xpp.nextText());
				}

				else if (xpp.getName().equals("workAddressPostCode")) {
					contact.setWorkAddressPostCode(xpp.nextText());
				}


				else if (xpp.getName().equals("homeAddressCity")) {
					contact.setHomeAddressCity(xpp.nextText());
				}

				else if (xpp.getName().equals("homeAddressStreet")) {
					contact.setHomeAddressStreet(xpp.nextText());
				}
				
				else if (xpp.getName().equals("homeAddressState")) {
					contact.setHomeAddressState(xpp.nextText());
				}

				else if (xpp.getName().equals("homeAddressCountry")) {
					contact.setHomeAddressCountry(xpp.nextText());
				}

				else if (xpp.getName().equals("homeAddressPostCode")) {
					contact.setHomeAddressPostCode(xpp.nextText());
				}


				else if (xpp.getName().equals("email")) {
					contact.setEmail(xpp.nextText());
				}

				else if (xpp.getName().equals("email2")) {
					contact.setEmail2(xpp.nextText());
				}

				else if (xpp.getName().equals("notes")) {
					contact.setNotes(xpp.nextText());
				}

				else if (xpp.getName().equals("email3")) {
					contact.setEmail3(xpp.nextText());
				}
				
				else if (xpp.getName().equals("category")) {
					contact.setCategory(xpp.nextText());
				}

				else if (xpp.getName().equals("picture")) {

					// Declared outside the try so that the catch can store what was decoded. That
					// is the raw bytes when only resizing failed, or null when base64 decoding
					// threw.
					byte[] b = null;
					
					try {
						b = Base64Codec.decode(xpp.nextText());
						
						// Every picture read in is turned into a 100 by 100 JPEG, whatever its
						// original size or format.
						byte[] resizedPicture = resizePicture(100, 100, b);
						
						contact.setPicture(resizedPicture);
						
					} catch (Exception e) {
						// Logs the id attribute, which is null when the contact had none. The
						// exception is the last argument, so SLF4J logs its stack trace.
						logger.warn("Picture of contact {} could not be decoded/resized", id, e);
						
						contact.setPicture(b);
					}

				}

				else if (xpp.getName().equals("version")) {
					// The version comes from a child element, while the id comes from the
					// attribute read above.
					contact.getIdVersion().setVersion(xpp.nextText());
				}

				else if (xpp.getName().equals("action")) {
					String actionText = xpp.nextText();
					try
					{
						contact.setAction(PimContact.ContactAction.fromString(actionText));
					}
					catch (Exception ignore)
					{}
				}
			}

			// After nextText, this call moves past the child's end tag; otherwise it moves one
			// event forward.
			xpp.next();

		} // end contact tag

		// Steps past the contact end tag, so the caller sees the next event instead of this
		// contact's closing tag.
		xpp.next();

		return contact;
	}

	/**
	 * The parser may start on or before the contacts start tag, since that tag and every other
	 * non-contact event are passed over with next(). readContact already moves past each contact,
	 * so no extra next() follows it. With two contacts this collects both and stops on the
	 * contacts end tag. An empty contacts element gives an empty list.
	 */
	@Override
	public List<PimContact> readList(XmlPullParser xpp) throws IOException, XmlPullParserException {
		List<PimContact> contacts = new ArrayList<PimContact>();

		while (!isEndOfContacts(xpp)) {
			if (xpp.getEventType() == XmlPullParser.START_TAG) {
				if (xpp.getName().equals("contact")) {
					contacts.add(readContact(xpp));
				} else {
					xpp.next();
				}
			} else {
				xpp.next();
			}
		}

		// Leaves the parser just past the closing contacts tag.
		xpp.next();

		return contacts;

	}
}
