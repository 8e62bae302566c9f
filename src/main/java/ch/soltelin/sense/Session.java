/*
 * Holds one logged-in user's session: copies of its keys, the open, locked and offline flags, a
 * policy, and timers on a two-thread scheduler that warn about, lock or close the session.
 * setPolicy starts the timers, callers restart them on activity, and the timer tasks notify the
 * registered listeners. Expiry runs close, which cancels the timers, stops the scheduler, zeroes
 * the keys and then tells each listener once that the session has expired.
 */
package ch.soltelin.sense;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Session implements ServerSession {

    private final Logger log = LoggerFactory.getLogger(Session.class);

    /**
     * Logon context, set through setPolicy
     */
    private SessionContext policy = null;

    /**
     * Copied in and out, so close can zero this array without affecting copies handed out earlier.
     */
    private final byte[] masterKey;

    private byte[] cacheKey;

    private final String username;

    private final String identifier;

    private boolean open;

    private boolean locked;

    private boolean offline;

    private final byte[] sessionKey;

    /**
     * Kept by reference, unlike the other keys, and not zeroed by close.
     */
    private byte[] clientKey;

    private ProxyServer localProxy;

    // session timers
    private ScheduledFuture<?> warningTimer;
    private ScheduledFuture<?> expiryTimer;
    private ScheduledFuture<?> lockTimer;
    private ScheduledFuture<?> offlineTimer;

    private final ScheduledExecutorService scheduler;


    private final Set<SessionListener> listeners;


    public Session(byte[] masterKey, String username, String identifier) {
        super();
        this.masterKey = ByteUtils.copy(masterKey);
        this.username = username;
        this.identifier = identifier;
        // Shared by all four timers; close shuts it down, and scheduling on it after that is
        // rejected.
        scheduler = Executors.newScheduledThreadPool(2);
        listeners = new CopyOnWriteArraySet<SessionListener>();
        // A random 32-byte key generated for each session.
        sessionKey = generateSessionKey();
    }

    public String getUsername() {
        return username;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    byte[] generateSessionKey() {
        byte[] sessionKey = new byte[32];
        SecureRandom rnd = new SecureRandom();
        rnd.nextBytes(sessionKey);
        return sessionKey;
    }

    /*
     * Session logic
     */

    public void restartSessionTimers() {
        // Needs a policy to be set; cancelling before rescheduling leaves at most one pending
        // warning and one pending expiry.
        log.trace("session inactivity timer is rescheduled");
        if (warningTimer != null) {
            warningTimer.cancel(true);
        }
        // The warning fires 60 seconds before expiry: a 900-second timeout warns at 840 and closes
        // at 900, and a timeout under 60 gives a negative delay, which the scheduler runs at once.
        warningTimer = scheduler.schedule(new WarnTask(this), getPolicy().getSessionInactivityTimeout() - 60L, TimeUnit.SECONDS);

        if (expiryTimer != null) {
            expiryTimer.cancel(true);
        }
        expiryTimer = scheduler.schedule(new ExpiryTask(this), getPolicy().getSessionInactivityTimeout(), TimeUnit.SECONDS);

    }

    @Override
    public void restartUserTimer() {
        log.trace("user inactivity timer is rescheduled");
        if (lockTimer != null) {
            lockTimer.cancel(true);
        }
        // If the user inactivity timeout passes without a restart, LockTask marks the session
        // locked.
        lockTimer = scheduler.schedule(new LockTask(this), getPolicy().getUserInactivityTimeout(), TimeUnit.SECONDS);
    }

    /**
     * lifetime is in seconds, the unit of OfflineAccess.getExpiry; when it runs out the session
     * closes just as on inactivity expiry.
     */
    public void restartOfflineTimer(long lifetime) {
        log.trace("user offlineActivity timer is rescheduled");
        if (offlineTimer != null) {
            offlineTimer.cancel(true);
        }
        offlineTimer = scheduler.schedule(new ExpiryTask(this), lifetime, TimeUnit.SECONDS);

    }

    /**
     * The listener added below stops the proxy when close reports expiry.
     */
    public void startProxy(StreamOpener streamOpener) {
        log.debug("Starting local proxy");
        localProxy = new InterceptingProxyServer(streamOpener);
        localProxy.start();

        // stop proxy on session expiry
        addListener(new SessionListener() {
            @Override
            public void willExpire() {
            }

            @Override
            public void hasExpired() {
                localProxy.stop();
            }

            @Override
            public void hasLocked() {
            }
        });
    }

    @Override
    public void close() {
        // State changes happen under the monitor and listener callbacks after it, so listeners run
        // without holding the session's lock.
        synchronized (this) {
            if (warningTimer != null) warningTimer.cancel(true);
            if (expiryTimer != null) expiryTimer.cancel(true);
            if (lockTimer != null) lockTimer.cancel(true);
            scheduler.shutdownNow();
            // Closing also marks the session locked.
            locked = true;
            open = false;
            wipe(masterKey);
            wipe(cacheKey);
            wipe(sessionKey);
            log.trace("Session is closed");
        }
        // The listeners are copied and cleared before notifying, so each hears hasExpired once
        // even if close runs again.
        SessionListener[] listenerArray = new SessionListener[listeners.size()];
        listeners.toArray(listenerArray);
        listeners.clear();
        for (SessionListener listener : listenerArray) {
            listener.hasExpired();
        }
    }

    private void wipe(byte[] data) {
        if (data != null) Arrays.fill(data, (byte) 0);
    }

    public byte[] getMasterKey() {
        return ByteUtils.copy(masterKey);
    }

    public byte[] getCacheKey() {
        return ByteUtils.copy(cacheKey);
    }

    public byte[] getSessionKey() {
        return ByteUtils.copy(sessionKey);
    }

    public void setCacheKey(byte[] cacheKey) {
        this.cacheKey = ByteUtils.copy(cacheKey);
    }

    public byte[] getClientKey() {
        return clientKey;
    }

    public void setClientKey(byte[] key) {
        this.clientKey = key;
    }

    @Override
    public SessionContext getPolicy() {
        return policy;
    }

    /**
     * Offline sessions skip the warning and expiry timers; the user inactivity timer starts in
     * both cases.
     */
    public void setPolicy(SessionContext policy) {
        this.policy = policy;

        // start timers from the moment the policy has been set
        if (!offline){
            log.trace("Start session inactivity timer with a delay of {} seconds", policy.getSessionInactivityTimeout());
            restartSessionTimers();
        }

        log.trace("Start user inactivity timer with a delay of {} seconds", policy.getUserInactivityTimeout());
        restartUserTimer();
    }

    public Set<SessionListener> getListeners() {
        return listeners;
    }

    public void addListener(SessionListener listener) {
        listeners.add(listener);
    }

    public void clearListeners(){
        listeners.clear();
    }

    public ProxyClient getProxyClient() {
        if (localProxy != null) {
            return localProxy.getProxy();
        }
        return null;
    }

    /**
     * Task that runs when session is locked
     */

    class LockTask implements Runnable {

        /**
         * Weak, so a pending task does not keep the session reachable.
         */
        private final WeakReference<Session> sessionRef;

        public LockTask(Session session) {
            sessionRef = new WeakReference<Session>(session);
        }

        @Override
        public void run() {
            // Sets the enclosing session's field directly, before the weak reference is read.
            locked = true;
            Session session = sessionRef.get();
            session.log.info("Session {} locked", session.username);

            for (SessionListener listener : session.listeners) {
                listener.hasLocked();
            }
        }
    }

    /**
     * Task that runs when session is about to expire
     */
    class WarnTask implements Runnable {

        private final WeakReference<Session> sessionRef;

        public WarnTask(Session session) {
            sessionRef = new WeakReference<Session>(session);
        }

        @Override
        public void run() {
            // Matches the 60 seconds by which restartSessionTimers schedules the warning ahead of
            // expiry.
            final int timeout = 60;
            Session session = sessionRef.get();
            session.log.info("Session {} will expire in {} seconds", session.username, timeout);
            for (SessionListener listener : session.listeners) {
                listener.willExpire();
            }
        }
    }

    /**
     * ExpiryTask
     * Task that runs when a session is expired
     */
    class ExpiryTask implements Runnable {

        private final WeakReference<Session> sessionRef;

        public ExpiryTask(Session session) {
            sessionRef = new WeakReference<Session>(session);
        }

        @Override
        public void run() {
            Session session = sessionRef.get();
            session.log.info("Session {} expired", session.username);
            // Closing calls each listener's hasExpired, including the proxy stop registered by
            // startProxy.
            session.close();
        }
    }


}
