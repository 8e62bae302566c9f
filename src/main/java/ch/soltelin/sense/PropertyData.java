package ch.soltelin.sense;

import java.util.List;

import lombok.Data;

/**
 * One property of a repository object: its id and its values. Dates and lengths travel as epoch
 * milliseconds and byte counts, which getFirstValue hands out as text.
 */
@Data
public class PropertyData<T> {

    private String id;

    private List<T> values;

    /**
     * The first value as text, or null when the property has no value. No setter, so it is not
     * part of the JSON form.
     */
    public String getFirstValue() {
        if (values == null || values.isEmpty() || values.get(0) == null) {
            return null;
        }
        return String.valueOf(values.get(0));
    }
}
