package ch.soltelin.sense;

/** An object could not be turned into bytes or back (see {@link Serializer}). */
public class SerializationException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public SerializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
