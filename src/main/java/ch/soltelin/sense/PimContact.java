/*
 * Holds one contact's name, company, phone, address, e-mail, category, notes, birth date and
 * picture, with Lombok generating the getters, setters, equality and text form. The work and home
 * address getters pass their five parts to one private formatter that builds multi-line text. The
 * nested enum marks a contact as standard, modified or removed, and maps each mark to a lowercase
 * word in both directions.
 */
package ch.soltelin.sense;

import java.util.Arrays;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * The generated toString lists only this class's fields, but equals and hashCode also compare the
 * superclass state.
 */
@ToString
@EqualsAndHashCode(callSuper = true)
public class PimContact extends MailObject {
    private static final long serialVersionUID = -3874827323000428901L;
    /**
     * Starts as null, unlike the text fields below, which start empty.
     */
    @Getter
    @Setter
    private String clientTemporaryId = null;

    @Getter
    @Setter
    private String displayName = "";

    @Getter
    @Setter
    private String firstName = "";

    @Getter
    @Setter
    private String middleName = "";

    @Getter
    @Setter
    private String lastName = "";

    @Getter
    @Setter
    private String company = "";

    @Getter
    @Setter
    private String mobilePhone = "";

    @Getter
    @Setter
    private String workPhone = "";

    @Getter
    @Setter
    private String workFax = "";

    @Getter
    @Setter
    private String homePhone = "";

    @Getter
    @Setter
    private String workAddressCity = "";

    @Getter
    @Setter
    private String workAddressStreet = "";

    @Getter
    @Setter
    private String workAddressState = "";

    @Getter
    @Setter
    private String workAddressCountry = "";

    @Getter
    @Setter
    private String workAddressPostCode = "";

    @Getter
    @Setter
    private String homeAddressCity = "";

    @Getter
    @Setter
    private String homeAddressStreet = "";

    @Getter
    @Setter
    private String homeAddressState = "";

    @Getter
    @Setter
    private String homeAddressCountry = "";

    @Getter
    @Setter
    private String homeAddressPostCode = "";

    @Getter
    @Setter
    private String email = "";

    @Getter
    @Setter
    private String email2 = "";

    @Getter
    @Setter
    private String email3 = "";

    @Getter
    @Setter
    private String category = "";

    @Getter
    @Setter
    private String notes = "";

    @Getter
    @Setter
    private long birthDate;

    /**
     * Has no default, so it stays null until set; Lombok's equals compares the array contents.
     */
    @Setter
    @Getter
    private byte[] picture;
    
    /**
     * New contacts count as STANDARD until marked modified or removed.
     */
    @Setter
    @Getter
    private ContactAction action = ContactAction.STANDARD;

    public String getWorkAddress() {
        return getAddress(workAddressStreet, workAddressPostCode, workAddressCity, workAddressState, workAddressCountry);
    }

    public String getHomeAddress() {
        return getAddress(homeAddressStreet, homeAddressPostCode, homeAddressCity, homeAddressState, homeAddressCountry);
    }

    // Joins the non-empty address parts into a multi-line string
    private String getAddress(String street, String postCode, String city, String state, String country) {
        // Null parts are skipped like empty ones. For example, street "Main St 1", post code
        // "8000", city "Zurich", empty state and country "CH" give "Main St 1\n8000 Zurich\nCH".
        // With the city empty, the post code keeps its trailing space before the line break, and
        // with the country empty the result ends in a line break.
        StringBuilder builder = new StringBuilder();

        if(street != null && !street.isEmpty()) {
            builder.append(street + "\n");
        }

        if(postCode != null && !postCode.isEmpty()) {
            builder.append(postCode + " ");
        }

        if(city != null && !city.isEmpty()) {
            builder.append(city);
        }

        // The line break after the post code and city is written when either is present.
        if((postCode != null && !postCode.isEmpty()) || (city != null && !city.isEmpty())) {
            builder.append("\n");
        }

        if(state != null && !state.isEmpty()) {
            builder.append(state + "\n");
        }

        if(country != null && !country.isEmpty()) {
            builder.append(country);
        }
        
        return builder.toString();
    }

    public enum ContactAction {
        REMOVE("removed"),
        MODIFY("modified"),
        STANDARD("standard");

        private final String string;
        
        ContactAction(final String string) {
            this.string = string;
        }

        /**
         * The match is exact and case-sensitive, so "Removed" or null throws; the thrown Exception
         * is checked, so callers must handle it.
         */
        public static ContactAction fromString(String string) throws Exception {
            for (ContactAction action : ContactAction.values()) {
                if (action.string.equals(string)) {
                    return action;
                }
            }
            throw new Exception("Invalid action String : " + string);
        }

        /**
         * Returns the same word that fromString accepts, so the two convert back and forth.
         */
        @Override
        public String toString() {
            return string;
        }
    }
}
