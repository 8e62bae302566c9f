/*
 * Drives the session's timers with AlarmManager: each timer is a PendingIntent that sends a
 * private broadcast to a receiver registered on the context, and the receivers either notify the
 * session's listeners or close the session. Session expiry and its one-minute warning are set
 * together from an absolute wall-clock time, user inactivity locks the session, and the offline
 * timer closes it after a given number of seconds. Receivers are registered lazily the first time
 * their timer is scheduled; cancelTimers, run by close and clearListeners, stops every alarm and
 * unregisters every receiver so the next schedule registers them again. All timer state changes
 * happen under the instance's monitor.
 */
package ch.soltelin.sense;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;

import java.security.SecureRandom;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AndroidSession extends Session {

  /**
   * Action names are fresh random UUIDs per class load, so each timer kind has its own
   * IntentFilter and no fixed name to match.
   */
  private final static String willExpireAction = UUID.randomUUID().toString();
  private final static String expiredAction = UUID.randomUUID().toString();
  private final static String lockedAction = UUID.randomUUID().toString();
  private final static String offlineAction = UUID.randomUUID().toString();

  private static Logger logger = LoggerFactory.getLogger(AndroidSession.class);

  private final Context context;
  private final AlarmManager alarmManager;

  /**
   * Random per instance so sessions get distinct PendingIntents; asking again with the same code
   * and action under FLAG_UPDATE_CURRENT yields the same PendingIntent, so rescheduling a timer
   * replaces its previous alarm instead of adding one.
   */
  private final int inactivityRequestCode;
  private final int willExpireRequestCode;
  private final int expiredRequestCode;
  private final int offlineRequestCode;

  private PendingIntent expiredIntent;
  private BroadcastReceiver expiredReceiver;

  private PendingIntent willExpireIntent;
  private BroadcastReceiver willExpireReceiver;

  private PendingIntent inactivityIntent;
  private BroadcastReceiver lockReceiver;

  private PendingIntent offlineIntent;
  private BroadcastReceiver offlineReceiver;

  /**
   * Absolute wall-clock times in milliseconds, as passed to setSessionExpiry and
   * setInactivityExpiry.
   */
  private long sessionExpiresAt;
  private long inactivityExpiresAt;

  public long getSessionExpiresAt() {
    return sessionExpiresAt;
  }

  public long getInactivityExpiresAt() {
    return inactivityExpiresAt;
  }

  public AndroidSession(final byte[] masterKey, final String username, final Context context, final String storePath) {
    super(masterKey, username, storePath);
    this.context = context;

    alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

    // random request codes
    final SecureRandom random = new SecureRandom();
    inactivityRequestCode = random.nextInt();
    willExpireRequestCode = random.nextInt();
    expiredRequestCode = random.nextInt();
    offlineRequestCode = random.nextInt();

    logger.debug("AndroidSession initialized");
  }

  @Override
  public void restartSessionTimers() {
    final long now = System.currentTimeMillis();
    // Policy timeouts are in seconds: 300 becomes 300000 ms added to the current time.
    final long delayTilExpiredInSeconds = getPolicy().getSessionInactivityTimeout();
    final long delayTilExpiredInMilliseconds = TimeUnit.SECONDS.toMillis(delayTilExpiredInSeconds);
    setSessionExpiry(now + delayTilExpiredInMilliseconds);
  }

  /**
   * Takes an absolute wall-clock deadline but schedules relative to elapsed realtime, so a later
   * change of the device clock does not move alarms already set.
   */
  public void setSessionExpiry(final long expiresAt) {
    synchronized (this) {
      sessionExpiresAt = expiresAt;

      logger.debug("Update session timer");

      // The receiver is registered only while its field is null, i.e. on the first call or after
      // cancelTimers().
      if (expiredReceiver == null) {
        logger.debug("Registrating broadcast receiver for hasExpired callback");
        expiredReceiver = new ExpiredReceiver();
        context.registerReceiver(this.expiredReceiver, new IntentFilter(expiredAction));
      }

      if (willExpireReceiver == null) {
        logger.debug("Registrating broadcast receiver for willExpire callback");
        willExpireReceiver = new WillExpireReceiver();
        context.registerReceiver(willExpireReceiver, new IntentFilter(willExpireAction));
      }

      // Truncates toward zero: 90999 ms left gives 90 s. A deadline already past gives a negative
      // delay, which puts the alarm in the past so it fires at once.
      final long expiresInSeconds = TimeUnit.MILLISECONDS.toSeconds(sessionExpiresAt - System.currentTimeMillis());

      expiredIntent = PendingIntent.getBroadcast(context, expiredRequestCode, createActionIntent(expiredAction), PendingIntent.FLAG_UPDATE_CURRENT);
      scheduleAlarm(expiredIntent, expiresInSeconds);

      willExpireIntent = PendingIntent.getBroadcast(context, willExpireRequestCode, createActionIntent(willExpireAction), PendingIntent.FLAG_UPDATE_CURRENT);
      // The warning is 60 s before expiry: a 300 s session warns after 240 s; with under 60 s left
      // the delay is negative and the warning fires immediately.
      scheduleAlarm(willExpireIntent, expiresInSeconds - 60);

      logger.debug("Session timer updated for {} seconds", expiresInSeconds);
    }
  }

  @Override
  public void restartOfflineTimer(final long expiresInSeconds) {
    synchronized (this) {
      logger.debug("Update offline timer");

      if (offlineReceiver == null) {
        logger.debug("Registrating broadcast receiver for offline session callback");
        offlineReceiver = new OfflineExpiredReceiver();
        context.registerReceiver(offlineReceiver, new IntentFilter(offlineAction));
      }

      offlineIntent = PendingIntent.getBroadcast(context, offlineRequestCode, createActionIntent(offlineAction), PendingIntent.FLAG_UPDATE_CURRENT);
      scheduleAlarm(offlineIntent, expiresInSeconds);

      logger.debug("Offline timer updated for {} seconds", expiresInSeconds);
    }
  }

  @Override
  public void restartUserTimer() {
    final long now = System.currentTimeMillis();
    final long delayTilLockedInSeconds = getPolicy().getUserInactivityTimeout();
    final long delayTilLockedInMilliseconds = TimeUnit.SECONDS.toMillis(delayTilLockedInSeconds);
    setInactivityExpiry(now + delayTilLockedInMilliseconds);
  }

  public void setInactivityExpiry(final long expiresAt) {
    synchronized (this) {

      inactivityExpiresAt = expiresAt;

      logger.trace("Update inactivity timer");

      if (lockReceiver == null) {
        logger.debug("Registrating broadcast receiver for hasLocked callback");
        lockReceiver = new LockedReceiver();
        context.registerReceiver(lockReceiver, new IntentFilter(lockedAction));
      }

      final long expiresInSeconds = TimeUnit.MILLISECONDS.toSeconds(inactivityExpiresAt - System.currentTimeMillis());

      inactivityIntent = PendingIntent.getBroadcast(context, inactivityRequestCode, createActionIntent(lockedAction), PendingIntent.FLAG_UPDATE_CURRENT);
      scheduleAlarm(inactivityIntent, expiresInSeconds);

      logger.debug("User inactivity timer updated for {} seconds", expiresInSeconds);
    }
  }

  /**
   * Restricting the intent to this app's package keeps the broadcast from reaching receivers in
   * other apps.
   */
  private Intent createActionIntent(final String actionName) {
    final Intent intent =  new Intent(actionName);
    intent.setPackage(context.getPackageName());
    return intent;
  }

  /**
   * From API 19 plain set may defer or batch the alarm, so setExact is used there; before 19 set
   * was already exact. ELAPSED_REALTIME_WAKEUP counts time since boot including sleep and wakes
   * the device.
   */
  private void scheduleAlarm(final PendingIntent pendingIntent, final long delayInSeconds) {
    if (Build.VERSION.SDK_INT < 19) {
      alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + TimeUnit.SECONDS.toMillis(delayInSeconds), pendingIntent);
    } else {
      alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + TimeUnit.SECONDS.toMillis(delayInSeconds), pendingIntent);
    }
  }

  /**
   * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
   * swallowing it lets cancellation go on through the remaining receivers.
   */
  private void unregisterQuietly(final BroadcastReceiver receiver) {
    try {
      context.unregisterReceiver(receiver);
    } catch (final IllegalArgumentException ignored) {
      logger.trace("Receiver already unregistered, ignoring error", ignored);
    }
  }

  /**
   * Also cancels every timer, so after this call no expiry, lock or offline alarm fires until one
   * is scheduled again.
   */
  @Override
  public void clearListeners() {
    super.clearListeners();
    cancelTimers();
  }

  @Override
  public void close() {
    super.close();

    cancelTimers();

    logger.debug("Session is closed");
  }

  /**
   * Alarms are cancelled both in AlarmManager and on the PendingIntent itself; receiver fields are
   * reset to null, which is what makes the schedule methods register them again on their next
   * call.
   */
  public void cancelTimers() {
    synchronized (this) {
      if (expiredIntent != null) {
        this.alarmManager.cancel(expiredIntent);
        expiredIntent.cancel();
      }

      if (willExpireIntent != null) {
        this.alarmManager.cancel(willExpireIntent);
        willExpireIntent.cancel();
      }

      if (inactivityIntent != null) {
        this.alarmManager.cancel(inactivityIntent);
        inactivityIntent.cancel();
      }

      if (offlineIntent != null) {
        this.alarmManager.cancel(offlineIntent);
        offlineIntent.cancel();
      }

      if (willExpireReceiver != null) {
        this.unregisterQuietly(willExpireReceiver);
        willExpireReceiver = null;
      }

      if (expiredReceiver != null) {
        this.unregisterQuietly(expiredReceiver);
        expiredReceiver = null;
      }

      if (offlineReceiver != null) {
        this.unregisterQuietly(offlineReceiver);
        offlineReceiver = null;
      }

      if (lockReceiver != null) {
        this.unregisterQuietly(lockReceiver);
        lockReceiver = null;
      }
    }
  }

  class WillExpireReceiver extends BroadcastReceiver {

    private WillExpireReceiver() {}

    @Override
    public void onReceive(final Context context, final Intent intent) {
      // The 60 mirrors the offset subtracted in setSessionExpiry; change both together.
      logger.info("Session will expire in {} seconds", 60);
      for (final SessionListener listener : getListeners()) {
        listener.willExpire();
      }
    }
  }

  class ExpiredReceiver extends BroadcastReceiver {

    private ExpiredReceiver() {}

    @Override
    public void onReceive(final Context context, final Intent intent) {
      logger.info("Session expired");
      // The session is marked closed before close(), whose cancelTimers unregisters this very
      // receiver from inside its own onReceive.
      setOpen(false);
      close();
    }
  }

  class LockedReceiver extends BroadcastReceiver {

    private LockedReceiver() {}

    @Override
    public void onReceive(final Context context, final Intent intent) {
      logger.info("Session locked");
      // Locked state is set before listeners are told, so they see it; the session stays open and
      // no timer is cancelled here.
      setLocked(true);
      for (final SessionListener listener : getListeners()) {
        listener.hasLocked();
      }
    }
  }

  class OfflineExpiredReceiver extends BroadcastReceiver {

    private OfflineExpiredReceiver() {}

    @Override
    public void onReceive(final Context context, final Intent intent) {
      // Ends the session the same way as ExpiredReceiver.
      logger.info("Offline session expired");
      setOpen(false);
      close();
    }
  }
}
