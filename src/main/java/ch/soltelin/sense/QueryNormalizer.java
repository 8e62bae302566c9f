/*
 * Reduces a query to the characters allowed by one whitelist pattern. Each char is tested on its
 * own and appended only if it matches, so the kept characters stay in order and all others are
 * dropped; an empty query yields an empty string.
 */
package ch.soltelin.sense;

import java.util.regex.Pattern;

public class QueryNormalizer {

    public static String sanitize(String query) {
        String queryCleaned = "";

        Pattern p;
        p = Pattern.compile("^[0-9a-zA-Z \\.\\-_'@\u00c1\u00c0\u00c2\u00c4\u00c9\u00c8\u00ca\u00cb\u00cd\u00cc\u00ce\u00cf\u00d3\u00d2\u00d4\u00d6\u00da\u00d9\u00db\u00dc\u00e1\u00e0\u00e2\u00e4\u00e9\u00e8\u00ea\u00eb\u00ed\u00ec\u00ee\u00ef\u00f3\u00f2\u00f4\u00f6\u00fa\u00f9\u00fb\u00fc\u00c7\u00e7]+$");
        p.matcher(query);
        for (char c : query.toCharArray()) {
            String str = String.valueOf(c);

            if (p.matcher(str).matches()) {
                queryCleaned += str;
            }
        }
        return queryCleaned;
    }
}
