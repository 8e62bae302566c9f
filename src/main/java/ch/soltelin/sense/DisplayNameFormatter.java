package ch.soltelin.sense;

public class DisplayNameFormatter {

    /**
     * Builds "Last, First Middle" and skips each part for which StringUtils.c is true. For
     * example Doe, Ann and B give "Doe, Ann B".
     */
    public static String formatDisplayName(PimContact c){
        String displayName = "";
        if (!StringUtils.isBlank(c.getLastName())) {
            displayName += c.getLastName();
        }
        if (!StringUtils.isBlank(c.getFirstName())) {
            displayName += (StringUtils.isBlank(displayName) ? "" : ", ") + c.getFirstName();
        }
        if (!StringUtils.isBlank(c.getMiddleName())) {
            displayName += (StringUtils.isBlank(displayName) ? "" : " ") + c.getMiddleName();
        }
        return displayName;
    }
}
