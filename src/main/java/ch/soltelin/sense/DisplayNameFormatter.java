package ch.soltelin.sense;

public class DisplayNameFormatter {

    /**
     * Builds "Last, First Middle" and skips each part for which StringUtils2.c is true. For
     * example Doe, Ann and B give "Doe, Ann B".
     */
    public static String formatDisplayName(PimContact c){
        String displayName = "";
        if (!StringUtils2.isBlank(c.getLastName())) {
            displayName += c.getLastName();
        }
        if (!StringUtils2.isBlank(c.getFirstName())) {
            displayName += (StringUtils2.isBlank(displayName) ? "" : ", ") + c.getFirstName();
        }
        if (!StringUtils2.isBlank(c.getMiddleName())) {
            displayName += (StringUtils2.isBlank(displayName) ? "" : " ") + c.getMiddleName();
        }
        return displayName;
    }
}
