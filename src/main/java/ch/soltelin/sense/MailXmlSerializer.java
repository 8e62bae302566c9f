/*
 * Converts Mail objects to and from XML. On the reading side, readList walks the parser until the
 * closing mails tag or the end of the document and hands each mail start tag to readMail. readMail
 * reads the mail's attributes, then its child elements by name, passing recipient lists to
 * readRecipients and attachments to AttachmentXmlHandler. Each reader is entered on its own start
 * tag and steps past the matching end tag before it returns, so the caller's loop goes on from the
 * next event. writeMail emits the same element names that readMail dispatches on, and dates in
 * both directions use minute precision in GMT.
 */
package ch.soltelin.sense;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class MailXmlSerializer implements XmlValueCodec {

    /**
     * Each instance creates its own logger; the logger is used only for the debug line in
     * readMail.
     */
    private Logger log = LoggerFactory.getLogger(MailXmlSerializer.class);

    @Override
    public Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
        return readMail(parser);
    }

    @Override
    public void write(Object value, XmlSerializer serializer) throws IOException {
        writeMail((Mail) value, serializer);
    }

    /**
     * Either event stops readList, so a truncated document ends the list instead of looping
     * forever.
     */
    private boolean isEndOfMails(XmlPullParser parser) throws XmlPullParserException {
        if (parser.getEventType() == XmlPullParser.END_TAG && parser.getName().equals("mails")) {
            return true;
        }
        if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
            return true;
        }
        return false;
    }

    // Reader
    @Override
    public List<Mail> readList(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Events other than a mail start tag, such as whitespace text or unknown elements, are
        // skipped one at a time.
        List<Mail> mails = new ArrayList<Mail>();
        while (!isEndOfMails(parser)) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (parser.getName().equals("mail")) {
                    mails.add(readMail(parser));
                } else {
                    parser.next();
                }
            } else {
                parser.next();
            }
        }

        // Steps past the closing mails tag, so the caller continues after the list.
        parser.next();
        return mails;
    }

    public Mail readMail(XmlPullParser parser) throws IOException, XmlPullParserException {
        Mail mail = new Mail();

        // All three attributes have to be read while the parser still sits on the mail start tag,
        // because the loop below moves it away.
        String id = parser.getAttributeValue(null, "id");

        log.debug("Parsing mail with id \"{}\"", id);

        if (id != null) {
            mail.getIdVersion().setId(id);
        }
        String originalId = parser.getAttributeValue(null, "originalId");
        if (originalId != null) {
            mail.setOriginalEmailID(originalId);
        }
        String isRequest = parser.getAttributeValue(null, "isRequest");
        if (isRequest != null) {
            // Boolean.valueOf gives true only for "true" in any letter case; every other value
            // gives false.
            mail.setMeetingRequest(Boolean.valueOf(isRequest));
        }
        // The first pass sees the mail start tag itself, which matches no branch and is skipped.
        // Child elements may come in any order, and unknown ones are ignored.
        while ((parser.getEventType() != XmlPullParser.END_TAG || !parser.getName().equals("mail"))
              && parser.getEventType() != XmlPullParser.END_DOCUMENT) {
            String tagName = parser.getName();
            if (tagName != null) {
                if (tagName.equals("subject")) {
                    // nextText leaves the parser on the subject end tag, and the parser.next() at
                    // the bottom of the loop moves past it.
                    mail.setSubject(parser.nextText());
                } else if (tagName.equals("from")) {
                    // readRecipients stops on the end tag of from, which the loop's parser.next()
                    // then passes.
                    List<MailRecipient> fromRec = readRecipients("from", parser);
                    if (fromRec != null && !fromRec.isEmpty()) {
                        // Only the first recipient under from is kept. If the list is empty,
                        // mailFrom keeps its default.
                        mail.setMailFrom(fromRec.get(0));
                    }
                } else if (tagName.equals("to")) {
                    mail.setToRecipents(readRecipients("to", parser));
                } else if (tagName.equals("cc")) {
                    mail.setCcRecipents(readRecipients("cc", parser));
                } else if (tagName.equals("bcc")) {
                    mail.setBccRecipents(readRecipients("bcc", parser));
                } else if (tagName.equals("date")) {
                    String dateString = parser.nextText();
                    try {
                        mail.setMailDate(parseDate(dateString).getTime());
                    } catch (ParseException e) {
                        // A malformed date fails the whole read instead of leaving the date unset.
                        throw new XmlPullParserException("Could not parse date", parser, e);
                    }
                } else if (tagName.equals("content")) {
                    mail.setContent(parser.nextText());
                } else if (tagName.equals("htmlContent")) {
                    mail.setHtmlContent(parser.nextText());
                } else if (tagName.equals("isNew")) {
                    String isNew = parser.nextText();
                    mail.setNew(Boolean.parseBoolean(isNew));
                } else if (tagName.equals("isDeleted")) {
                    String isDeleted = parser.nextText();
                    mail.setDeleted(Boolean.parseBoolean(isDeleted));
                } else if (tagName.equals("hasAttachment")) {
                    String hasAttachment = parser.nextText();
                    mail.setHasAttachment(Boolean.valueOf(hasAttachment));
                } else if (tagName.equals("attachments")) {
                    mail.setMailAttachment(new AttachmentXmlHandler().readList(parser));
                } else if (tagName.equals("hasAssociatedCalendarItem")) {
                    String hasMeeting = parser.nextText();
                    mail.setHasAssociatedCalendarItem(Boolean.valueOf(hasMeeting));
                }
            }
            // Every branch ends on an end tag or on an event that is not needed, so one step here
            // always makes progress.
            parser.next();
        }
        // Steps past the mail end tag; readList relies on this.
        parser.next();
        return mail;
    }

    private String formatDate(Date date) {
        // The format has no seconds or milliseconds. For example, 90061500 ms (one day, 1 h, 1 min
        // and 1.5 s after the epoch) is written as "1970:01:02:01:01" and reads back as 90060000
        // ms.
        DateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd:HH:mm");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat.format(date);
    }

    private Date parseDate(String dateString) throws ParseException {
        DateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd:HH:mm");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat.parse(dateString);
    }

    /**
     * Reads email and name children in any order until the recipient end tag, then steps past that
     * tag.
     */
    private MailRecipient readRecipient(XmlPullParser parser) throws XmlPullParserException, IOException {
        MailRecipient mailRecipient = new MailRecipient();
        while (parser.getEventType() != XmlPullParser.END_TAG || !parser.getName().equals("recipient")) {
            if ("email".equals(parser.getName())) {
                mailRecipient.setMail(parser.nextText());
            } else if ("name".equals(parser.getName())) {
                mailRecipient.setName(parser.nextText());
            }
            parser.next();
        }
        parser.next();
        return mailRecipient;
    }

    private List<MailRecipient> readRecipients(String startTag, XmlPullParser parser) throws XmlPullParserException, IOException {
        List<MailRecipient> toRecipents = new ArrayList<MailRecipient>();
        // Stops on the end tag named by startTag and does not consume it; the caller steps past
        // it.
        while (parser.getEventType() != XmlPullParser.END_TAG || !parser.getName().equals(startTag)) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (parser.getName().equals("recipient")) {
                    toRecipents.add(readRecipient(parser));
                } else {
                    parser.next();
                }
            } else {
                parser.next();
            }
        }
        return toRecipents;
    }

    private boolean isNullOrEmpty(Collection<MailRecipient> list) {
        return list == null || list.isEmpty();
    }

    // WRITER

    @Override
    public void writeList(List values, XmlSerializer serializer) throws IOException {
        // Each element of the raw list is cast to Mail, so any other element type throws
        // ClassCastException.
        serializer.startTag(null, "mails");
        for (Object object : values) {
            writeMail((Mail) object, serializer);
        }
        serializer.endTag(null, "mails");
    }

    public void writeMail(Mail mail, XmlSerializer serializer) throws IOException {
        serializer.startTag(null, "mail");
        // The id and isRequest attributes are always written, while originalId is written only
        // when it is set, which matches the null checks in readMail.
        serializer.attribute(null, "id", mail.getIdVersion().getId());
        if (mail.getOriginalEmailID() != null) {
            serializer.attribute(null, "originalId", mail.getOriginalEmailID());
        }
        serializer.attribute(null, "isRequest", String.valueOf(mail.isMeetingRequest()));
        if (mail.getSubject() != null) {
            serializer.startTag(null, "subject");
            serializer.text(mail.getSubject());
            serializer.endTag(null, "subject");
        }
        // Only from, to, cc and bcc are omitted when empty, so readMail leaves those fields
        // untouched on reading.
        if (mail.getMailFrom() != null) {
            serializer.startTag(null, "from");
            writeRecipient(mail.getMailFrom(), serializer);
            serializer.endTag(null, "from");
        }
        if (!isNullOrEmpty(mail.getToRecipents())) {
            writeRecipients(mail.getToRecipents(), "to", serializer);
        }
        if (!isNullOrEmpty(mail.getCcRecipents())) {
            writeRecipients(mail.getCcRecipents(), "cc", serializer);

        }
        if (!isNullOrEmpty(mail.getBccRecipents())) {
            writeRecipients(mail.getBccRecipents(), "bcc", serializer);
        }
        // The date and the four flags are always written, so a round trip resets none of them to
        // defaults.
        serializer.startTag(null, "date");
        serializer.text(formatDate(new Date(mail.getMailDate())));
        serializer.endTag(null, "date");

        if (mail.getContent() != null) {
            serializer.startTag(null, "content");
            serializer.text(mail.getContent());
            serializer.endTag(null, "content");
        }
        if (mail.getHtmlContent() != null) {
            serializer.startTag(null, "htmlContent");
            serializer.text(mail.getHtmlContent());
            serializer.endTag(null, "htmlContent");
        }
        serializer.startTag(null, "isNew");
        serializer.text(String.valueOf(mail.isNew()));
        serializer.endTag(null, "isNew");

        serializer.startTag(null, "isDeleted");
        serializer.text(String.valueOf(mail.isDeleted()));
        serializer.endTag(null, "isDeleted");

        serializer.startTag(null, "hasAssociatedCalendarItem");
        serializer.text(String.valueOf(mail.getHasAssociatedCalendarItem()));
        serializer.endTag(null, "hasAssociatedCalendarItem");

        serializer.startTag(null, "hasAttachment");
        serializer.text(String.valueOf(mail.getHasAttachment()));
        serializer.endTag(null, "hasAttachment");

        // The attachments element comes from AttachmentXmlHandler.writeList; readMail hands the
        // element of that name back to the same class.
        if (mail.getMailAttachments() != null) {
            new AttachmentXmlHandler().writeList(mail.getMailAttachments(), serializer);
        }
        serializer.endTag(null, "mail");
    }

    private void writeRecipient(MailRecipient mailRecipient, XmlSerializer serializer) throws IOException {
        serializer.startTag(null, "recipient");
        // Name and email are written even when null, as empty elements. Reading an empty element
        // with nextText yields an empty string, so a null name or email comes back as "".
        if (mailRecipient.getName() != null) {
            serializer.startTag(null, "name");
            serializer.text(mailRecipient.getName());
            serializer.endTag(null, "name");
        } else {
            serializer.startTag(null, "name");
            serializer.endTag(null, "name");
        }
        if (mailRecipient.getMail() != null) {
            serializer.startTag(null, "email");
            serializer.text(mailRecipient.getMail());
            serializer.endTag(null, "email");
        } else {
            serializer.startTag(null, "email");
            serializer.endTag(null, "email");
        }
        serializer.endTag(null, "recipient");
    }

    /**
     * typeTag becomes the wrapper element, which is the same tag readRecipients is later asked to
     * stop at.
     */
    private void writeRecipients(Collection<MailRecipient> recipents, String typeTag, XmlSerializer serializer) throws IOException {
        serializer.startTag(null, typeTag);
        for (MailRecipient mailRecipient : recipents) {
            writeRecipient(mailRecipient, serializer);
        }
        serializer.endTag(null, typeTag);
    }

}
