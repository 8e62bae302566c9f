/*
 * Holds a value; the only constructor leaves the error null.
 */
package ch.soltelin.sense;

public class Result<T> {
    private final T value;
    private final Exception error;

    public Result(T value) {
        this.value = value;
        this.error = null;
    }
}
