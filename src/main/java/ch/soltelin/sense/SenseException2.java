package ch.soltelin.sense;

public class SenseException2 extends Exception {

    /**
     * Constructs the exception with no detail message.
     */
    public SenseException2() {
    }

    /**
     * Constructs the exception with a detail message.
     *
     * @param s detail message
     */
    public SenseException2(String s) {
        super(s);
    }
}
