package ch.soltelin.sense;

/** Told about the life of a {@link Session}. */
public interface SessionListener {

    /** The session will expire shortly (60 seconds). */
    void willExpire();

    /** The session has expired or was closed. */
    void hasExpired();

    /** The session was locked after user inactivity. */
    void hasLocked();
}
