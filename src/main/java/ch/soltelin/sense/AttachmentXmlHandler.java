/*
 * Converts mail attachments to and from XML with XmlPull. Each attachment is one attachment
 * element whose attributes hold the id, size, name, permission and an embedding flag, with the
 * file bytes as Base64 text when embedded. writeList wraps the elements in an attachments element,
 * and readList consumes that element, passing each attachment start tag to readAttachment.
 * readAttachment expects the parser on an attachment start tag and leaves it just past the
 * matching end tag.
 */
package ch.soltelin.sense;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class AttachmentXmlHandler implements XmlValueCodec {

	private Logger log = LoggerFactory.getLogger(AttachmentXmlHandler.class);

	@Override
	public Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
		return readAttachment(parser);
	}

	@Override
	public void write(Object value, XmlSerializer serializer) throws IOException {
		writeAttachment((MailAttachment) value, serializer);
	}

	// Reader

	@Override
	public List<MailAttachment> readList(XmlPullParser parser) throws IOException, XmlPullParserException {
		List<MailAttachment> attachments = new ArrayList<MailAttachment>();
		// Runs until the closing attachments tag and skips other events and elements; no next()
		// follows readAttachment because it advances the parser itself.
		while (parser.getEventType() != XmlPullParser.END_TAG || !parser.getName().equals("attachments")) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				if (parser.getName().equals("attachment")) {
					attachments.add(readAttachment(parser));
				} else {
					parser.next();
				}
			} else {
				parser.next();
			}
		}

		return attachments;
	}

	public MailAttachment readAttachment(XmlPullParser parser) throws IOException, XmlPullParserException {
		MailAttachment mailAttachment = new MailAttachment();
		String id = parser.getAttributeValue(null, "id");
		String size = parser.getAttributeValue(null, "size");
		String name = parser.getAttributeValue(null, "value");
		String isAllowed = parser.getAttributeValue(null, "isAllowed");
		// parseBoolean gives false for a missing attribute or any text but true (case ignored), so
		// absent means not embedded.
		boolean dataEmbedded = Boolean.parseBoolean(parser.getAttributeValue(null, "dataEmbedded"));
		if (id != null) {
			mailAttachment.setIdVersion(new ContactIdVersion(id, ""));
		}
		if (size != null) {
			// A non-numeric size throws NumberFormatException out of the read.
			mailAttachment.setFileSize(new Long(size));
		}
		if (name != null) {
			mailAttachment.setName(name);
		}
		if (isAllowed != null) {
			mailAttachment.setAllowed(Boolean.valueOf(isAllowed));
		}
		mailAttachment.setDataEmbedded(dataEmbedded);

		// On an empty element next() lands directly on the end tag; with embedded data the text is
		// decoded and nextTag moves onto the end tag.
		if (XmlPullParser.TEXT == parser.next()) {
			if (dataEmbedded) {
				String data = parser.getText();
				if (data != null && data.length() > 0) {
					mailAttachment.setFileData(Base64Codec.decode(data));
				}
				// end event
				parser.nextTag();
			}
		}

		// Throws XmlPullParserException unless the parser is on the closing attachment tag; the
		// next() after it steps past that tag for the caller.
		parser.require(XmlPullParser.END_TAG, null, "attachment");
		parser.next();
		return mailAttachment;
	}

	// WRITER

	@Override
	public void writeList(List values, XmlSerializer serializer) throws IOException {
		serializer.startTag(null, "attachments");
		for (Object object : values) {
			writeAttachment((MailAttachment) object, serializer);
		}
		serializer.endTag(null, "attachments");
	}

	public void writeAttachment(MailAttachment mailAttachment, XmlSerializer serializer) throws IOException {
		serializer.startTag(null, "attachment");
		// No id attribute is written when the id is missing or empty.
		if (mailAttachment.getIdVersion() != null && StringUtils.isNotEmpty(mailAttachment.getIdVersion().getId())) {
			serializer.attribute(null, "id", mailAttachment.getIdVersion().getId());
		}
		serializer.attribute(null, "size", String.valueOf(mailAttachment.getFileSize()));
		serializer.attribute(null, "value", mailAttachment.getName());
		serializer.attribute(null, "isAllowed", String.valueOf(mailAttachment.isAllowed()));
		serializer.attribute(null, "dataEmbedded", String.valueOf(mailAttachment.isDataEmbedded()));
		if (mailAttachment.isDataEmbedded()) {
			// Written after every attribute because XmlSerializer takes attributes only before
			// content; NO_WRAP keeps the Base64 on a single line.
			serializer.text(new String(android.util.Base64.encode(mailAttachment.getFileData(), android.util.Base64.NO_WRAP), "UTF-8"));
		}
		serializer.endTag(null, "attachment");
	}

}
