package ch.soltelin.sense;

/**
 * Reading, writing or copying a local file failed; wraps the IOException.
 */
public class FileCopyException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public FileCopyException(Throwable cause) {
        super(cause);
    }
}
