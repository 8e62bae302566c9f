package ch.soltelin.sense;

/**
 * Keys of the properties map of a repository object.
 */
public enum PropertyId {
    NAME("cmis:name"),
    CHANGE_TOKEN("cmis:changeToken"),
    LAST_MODIFICATION_DATE("cmis:lastModificationDate"),
    CONTENT_STREAM_LENGTH("cmis:contentStreamLength");

    private final String value;

    PropertyId(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
