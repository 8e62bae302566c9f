package ch.soltelin.sense;

import java.util.Collections;

/**
 * Reads and builds the NAME property of repository objects.
 */
public final class DocumentNames {

    private DocumentNames() {
    }

    /**
     * The first value of the object's NAME property, or null when it has none.
     */
    public static String getName(ObjectData object) {
        PropertyData name = object.getProperties().getProperties().get(PropertyId.NAME.value());
        return name != null ? name.getFirstValue() : null;
    }

    /**
     * Properties holding only a NAME property with the given value, as sent to create or rename.
     */
    public static ObjectProperties getName(String name) {
        PropertyData<String> property = new PropertyData<String>();
        property.setId(PropertyId.NAME.value());
        property.setValues(Collections.singletonList(name));
        ObjectProperties properties = new ObjectProperties();
        properties.getProperties().put(PropertyId.NAME.value(), property);
        return properties;
    }
}
