package ch.soltelin.sense;

@SuppressWarnings("MissingSerialAnnotation")
public class SenseErrorException extends Exception {

    /**
     * Constructs the exception with no detail message.
     */
    public SenseErrorException() {
    }

    /**
     * Constructs the exception with a detail message.
     *
     * @param s detail message
     */
    public SenseErrorException(String s) {
        super(s);
    }
}
