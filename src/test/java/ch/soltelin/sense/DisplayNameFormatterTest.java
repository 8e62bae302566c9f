package ch.soltelin.sense;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The display name the contact editor gives a contact: "Last, First Middle", blank parts left out. */
public class DisplayNameFormatterTest {

    private static String format(String first, String middle, String last) {
        PimContact contact = new PimContact();
        contact.setFirstName(first);
        contact.setMiddleName(middle);
        contact.setLastName(last);
        return DisplayNameFormatter.formatDisplayName(contact);
    }

    @Test
    public void partsAreJoinedAndBlankOnesLeftOut() {
        assertEquals("Doe, Ann B", format("Ann", "B", "Doe"));
        assertEquals("Ann B", format("Ann", "B", " "));
        assertEquals("Doe B", format("", "B", "Doe"));
        assertEquals("", format(null, "", " "));
    }
}
