/*
 * Wraps digit runs shaped like phone numbers in tel: links, using each match as both target and
 * text.
 */
package ch.soltelin.sense;

public final class PhoneLinkifier {

    public static String linkifyPhoneNumbers(String text) {
        return text.replaceAll(
                "((\\+[0-9]+[\\- \\.\\s]*)?(\\([0-9]+\\)[\\- \\.\\s]*)?([0-9][0-9\\- \\.\\/\\s]+[0-9][0-9\\- \\.\\/\\s]{6,}))",
                "<a href=\"tel:$1\">$1</a>");
    }
}
