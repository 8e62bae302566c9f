package ch.soltelin.sense;

/** Bytes could not be read back into an object (see {@link Serializer}). */
public class DeserializationException extends SerializationException {

    private static final long serialVersionUID = 1L;

    public DeserializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
