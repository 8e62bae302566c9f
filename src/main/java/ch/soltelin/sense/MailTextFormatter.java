/*
 * Builds the quoted part of reply and forward messages, in HTML or plain text, from the user's
 * signature, a header block and the original mail. Shared helpers format dates, single addresses
 * and address lists. HTML output escapes names, addresses and the subject. Also starts the compose
 * screen with its extras, and answers whether a mail has several recipients or any body.
 */
package ch.soltelin.sense;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;

import ch.soltelin.sense.android.pim.mail.ui.ComposeMailActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class MailTextFormatter {

    /**
     * Modes handed to the compose screen; enums are Serializable, so a mode travels as an intent
     * extra.
     */
    public enum ComposeMode {NEW, REPLY, REPLY_ALL, FORWARD, DRAFT}

    /**
     * Requires originalMail.getHtmlContent() to be non-null, and getCcRecipents() to be non-null
     * when forwarding.
     */
    public static String buildHtmlQuote(SenseContext storage, Mail originalMail, boolean forward) {
        StringBuilder source = new StringBuilder();
        source.append("<body><br/><br/>");

        /* Add the signature */
        String signature = readContent(storage);
        if (StringUtils.isNotEmpty(signature)) {
            // Line breaks in the signature become <br/>; other characters are inserted as they
            // are.
            source.append(signature.replace("\n", "<br/>"));
            source.append("<br/>");
            source.append("<br/>");
        }
        source.append("<p>");
        if (forward) {
            source.append(storage.getString(AppResources.Strings.mail_label_forwarded_message));
        } else {
            source.append(storage.getString(AppResources.Strings.mail_label_original_message));
        }
        source.append("</p>");
        // Every quoted part after this point sits inside the blockquote, which the final replace
        // closes.
        source.append("<blockquote style=\"border-left: 4px solid #CCC;padding-left: 8px;margin-left: 32px;\">");

        /* Reply header */
        String replyHeader = formatDate(storage, originalMail.getMailDate());
        source.append("<p>");
        if (forward) {
            source.append(storage.getString(AppResources.Strings.mail_label_from));
            source.append(": ");
            source.append(formatAddress(originalMail.getMailFrom(), true));
            source.append("<br/>");
            source.append(storage.getString(AppResources.Strings.mail_label_date));
            source.append(": ");
            source.append(replyHeader);
            source.append("<br/>");
            source.append(storage.getString(AppResources.Strings.mail_label_to));
            source.append(": ");
            source.append(formatAddressList(originalMail.getToRecipents(), true));
            source.append("<br/>");
            // The Cc line appears only when there is at least one Cc recipient.
            if (!originalMail.getCcRecipents().isEmpty()) {
                source.append(storage.getString(AppResources.Strings.mail_label_cc));
                source.append(": ");
                source.append(formatAddressList(originalMail.getCcRecipents(), true));
                source.append("<br/>");
            }
            source.append(storage.getString(AppResources.Strings.mail_label_subject));
            source.append(": ");
            // The subject is escaped here; names and addresses are escaped by formatAddress in
            // HTML mode.
            source.append(escapeHtml(originalMail.getSubject()));
        } else {
            // For replies the header is a format string filled with the date and the formatted
            // sender.
            source.append(storage.getString(AppResources.Strings.mail_label_replied_message_headers, replyHeader,
                    formatAddress(originalMail.getMailFrom(), true)));
        }
        source.append("</p>");
        // The prefix ends in an open "<div" without a closing '>'; replacing "<body" with the
        // prefix turns the original body tag, with its attributes, into the div that holds the
        // quoted content.
        source.append("<div");

        /* Modify the forwarded source to embed the original mail */
        return originalMail.getHtmlContent().replace("<body", source)
                .replace("</body>", "</div></blockquote></body>");
    }

    /**
     * Builds plain text instead of wrapping the original: a leading newline, the optional
     * signature, a blank line, the headers, then the original text after a blank line when it is
     * non-empty.
     */
    public static String buildTextQuote(SenseContext storage, Mail originalMail, boolean forward) {
        StringBuilder source = new StringBuilder();
        source.append("\n");
        String signature = readContent(storage);
        if (StringUtils.isNotEmpty(signature)) {
            source.append(signature);
        }
        source.append("\n\n");
        if (forward) {
            source.append(storage.getString(AppResources.Strings.mail_label_forwarded_message));
            source.append("\n");
            source.append(storage.getString(AppResources.Strings.mail_label_from));
            source.append(": ");
            source.append(formatAddress(originalMail.getMailFrom(), false));
            source.append("\n");
            source.append(storage.getString(AppResources.Strings.mail_label_date));
            source.append(": ");
            source.append(formatDate(storage, originalMail.getMailDate()));
            source.append("\n");
            source.append(storage.getString(AppResources.Strings.mail_label_to));
            source.append(": ");
            source.append(formatAddressList(originalMail.getToRecipents(), false));
            source.append("\n");
            if (!originalMail.getCcRecipents().isEmpty()) {
                source.append(storage.getString(AppResources.Strings.mail_label_cc));
                source.append(": ");
                source.append(formatAddressList(originalMail.getCcRecipents(), false));
                source.append("\n");
            }
            source.append(storage.getString(AppResources.Strings.mail_label_subject));
            source.append(": ");
            source.append(originalMail.getSubject());
        } else {
            // In text mode only replies carry the original-message label; forwards start their
            // headers with the forwarded label.
            source.append(storage.getString(AppResources.Strings.mail_label_original_message));
            source.append("\n\n");
            source.append(storage.getString(AppResources.Strings.mail_label_replied_message_headers,
                    formatDate(storage, originalMail.getMailDate()),
                    formatAddress(originalMail.getMailFrom(), false)));
        }
        if (StringUtils.isNotEmpty(originalMail.getContent())) {
            source.append("\n\n");
            source.append(originalMail.getContent());
        }

        return source.toString();
    }

    /**
     * Joins a locale-best pattern for weekday, day, month and year with the context's time format,
     * which follows the device 12/24-hour setting, separated by ", ".
     */
    private static String formatDate(Context context, long timestamp) {
        Date date = new Date(timestamp);
        return new SimpleDateFormat(
                DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEE d MMM yyyy"),
                Locale.getDefault()).format(date) + ", " + DateFormat.getTimeFormat(context).format(date);
    }

    /**
     * Joins the formatted recipients with ", "; an empty list yields "". Example: a named and an
     * unnamed recipient give "N <a>, <b>".
     */
    private static String formatAddressList(List<MailRecipient> addresses, boolean html) {
        StringBuilder builder = new StringBuilder();
        for (MailRecipient address : addresses) {
            if (StringUtils.isNotEmpty(builder.toString())) {
                builder.append(", ");
            }
            builder.append(formatAddress(address, html));
        }
        return builder.toString();
    }

    /**
     * Produces "Name <mail>", or "<mail>" when the name is empty. In HTML mode both parts are
     * escaped and the brackets become &lt; and &gt;. The emptiness test uses the raw name.
     */
    private static String formatAddress(MailRecipient address, boolean html) {
        StringBuilder builder = new StringBuilder();
        // escapeHtml passes null through, and StringBuilder.append writes a null String as the
        // text "null".
        String name = html ? escapeHtml(address.getName()) : address.getName();
        String mail = html ? escapeHtml(address.getMail()) : address.getMail();
        if (StringUtils.isNotEmpty(address.getName())) {
            builder.append(name).append(" ");
            return new StringBuilder().append(name).append(" ").append(html ? "&lt;" : "<")
                    .append(mail).append(html ? "&gt;" : ">").toString();
        } else {
            builder.append(html ? "&lt;" : "<").append(mail).append(html ? "&gt;" : ">");
            return builder.toString();
        }
    }

    private static String escapeHtml(String text) {
        // TextUtils.htmlEncode escapes <, >, & and both quote characters; null stays null.
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * Returns null when storage is null, when it has no user key, or when reading the signature
     * throws IOException. Callers test with isNotEmpty, so null and empty both mean no signature.
     */
    public static String readContent(SenseContext storage) {
        if (storage == null || !storage.hasUserKey()) {
            return null;
        }
        try {
            return MailPreferences.readSignature(storage);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Two extras use the compose fragment's qualified key names and two use bare names; the
     * receiving screen must read exactly these keys.
     */
    public static void startCompose(Context context, String folderId, String idVersion, ComposeMode type,
                                    boolean openedFromMailList, boolean forwardAttachment, boolean embedAttachmentData) {

        Intent intent = ComposeMailActivity.createIntent(context);

        intent.putExtra("ch.soltelin.sense.android.pim.mail.ui.ComposeMailFragment.ORIGINAL_MAIL_ID", idVersion);
        intent.putExtra("ch.soltelin.sense.android.pim.mail.ui.ComposeMailFragment.FOLDER_ID", folderId);
        intent.putExtra("ch.soltelin.sense.android.pim.mail.ui.ComposeMailFragment.MAIL_TYPE", type);
        intent.putExtra("ch.soltelin.sense.android.pim.mail.ui.ComposeMailFragment.ACTION_FROM_LIST", openedFromMailList);
        intent.putExtra("FORWARD_ATTACHMENT", forwardAttachment);
        intent.putExtra("EMBED_ATTACHMENT_DATA", embedAttachmentData);

        context.startActivity(intent);
    }

    /**
     * Counts To and Cc recipients, treating a null list as zero, and returns true for two or more
     * in total. Example: one To and one Cc give 2, so true; a single To gives false.
     */
    public static boolean hasMultipleRecipients(Mail mail) {
        int size = 0;
        if (mail.getToRecipents() != null) {
            size += mail.getToRecipents().isEmpty() ? 0 : mail.getToRecipents().size();
        }
        if (mail.getCcRecipents() != null) {
            size += mail.getCcRecipents().isEmpty() ? 0 : mail.getCcRecipents().size();
        }
        return size > 1;
    }

    public static boolean hasContent(Mail mail) {
        // An empty body string still counts as content; only null is treated as missing.
        return mail != null && (mail.getContent() != null || mail.getHtmlContent() != null);
    }
}
