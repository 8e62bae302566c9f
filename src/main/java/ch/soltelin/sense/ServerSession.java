package ch.soltelin.sense;

/**
 * A session opened with the server, as seen by the callers of {@link AuthenticationClient};
 * implemented by {@link Session}.
 */
public interface ServerSession {

    /** The name of the user the session belongs to. */
    String getIdentifier();

    boolean isOpen();

    /** Closes the session, wipes its keys and tells its listeners. */
    void close();

    /** Restarts the user inactivity timer. */
    void restartUserTimer();

    /** The session policy the server sent at login. */
    SessionContext getPolicy();
}
