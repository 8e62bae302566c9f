/*
 * Singleton that keeps a local MeetingStore in step with a remote meeting service, schedules
 * reminders for what it stores, and handles export to and import from the device calendar.
 * getInstance creates the instance once and records every Context that asks for it; release
 * removes a Context and, when none remain, unbinds the client session, closes the store and shuts
 * down the single-thread executor. The client session arrives asynchronously through the bind
 * callback, which opens the store and, when online, queues an ImportExportTask that loads
 * configuration and then runs export and import. Remote calls go through getCalendarService, and
 * an UndeclaredThrowableException from them is passed to ErrorHandler instead of propagating.
 */
package ch.soltelin.sense;

import android.content.pm.PackageManager;
import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CalendarSync {
    private static final Logger LOG = LoggerFactory.getLogger(CalendarSync.class);
    private static CalendarSync instance;
    /**
     * Set of Contexts holding the instance; the singleton is torn down only when it becomes empty.
     * Registering the same Context twice keeps one entry, so a single release removes it.
     */
    private static Set<Context> contexts;

    /**
     * Application context taken from the caller's context, used for every later store, alarm and
     * permission call.
     */
    private final Context appContext;

    // Session objects
    private ClientRegistry.SenseClient senseSession;
    /**
     * prefs, the store and senseSession stay null until the bind callback runs; prefs is built
     * from the constructor's context argument, not from appContext.
     */
    private SharedPreferences prefs;
    private MeetingStore eventDatabase;
    private ExecutorService executor;

    /**
     * 0 means not yet known, and getCalendarService then asks the server for it; loadConfiguration
     * sets it to 1 on any failure. Values up to 3 select the storage-based meeting client.
     */
    private int apiLevel;
    /**
     * Admin-side switches read from the sync settings JSON; both stay false until
     * loadConfiguration parses them.
     */
    private boolean importAllowed;
    private boolean exportAllowed;

    // local data
    private Set<String> loadedMonths = new HashSet<>();
    /**
     * Replaced as a whole by importEvents; getImportedEvents hands out this live list, so a caller
     * holding it sees a later clear.
     */
    private List<CachedEvent> importedEvents = new ArrayList<>();

    /**
     * Becomes true only after the settings JSON parses with both keys present; nothing resets it
     * to false.
     */
    private boolean configLoaded = false;

    /**
     * Runs once per singleton; the session-dependent fields are filled in later by the bind
     * callback, not here.
     */
    private CalendarSync(Context context) {
        appContext = context.getApplicationContext();
        executor = Executors.newSingleThreadExecutor();

        ClientRegistry.bind(context, new ClientRegistry.ClientCallback() {
            @Override
            public void onClientReady(ClientRegistry.SenseClient session) {
                senseSession = session;
                prefs = PreferenceManager.getDefaultSharedPreferences(context);

                // Opening the store comes before the task is queued because ImportExportTask reads
                // local events through it. The task runs on the single-thread executor, so it
                // never overlaps later reminder work submitted there. An IllegalStateException
                // from the store unbinds and closes instead, and no task is queued.
                try {
                    eventDatabase = new MeetingStore(session.getSenseContext());
                    if (!session.isOffline()) {
                        executor.submit(new ImportExportTask());
                    }

                } catch (IllegalStateException e) {
                    LOG.error("Invalid SENSE state, closing service.", e);
                    releaseSession();
                }
            }
        });

        // Notification channels exist only from API 26 (Android O); the reminder channel is
        // registered on every construction of the singleton.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.createChannel(context, "pim-calendars-reminders",
                    context.getString(AppResources.StringResources.calendar_notification_reminder),
                    NotificationManager.IMPORTANCE_DEFAULT);
        }
    }

    public List<CachedEvent> getImportedEvents() { return importedEvents; }

    public boolean isConfigLoaded() { return configLoaded; }

    public boolean isImportAllowed() {
        return importAllowed;
    }

    public boolean isExportAllowed() {
        return exportAllowed;
    }

    /**
     * Only the first call constructs the instance and a fresh context set; later calls just
     * register their context, which plays no part in construction.
     */
    public static CalendarSync getInstance(Context context) {
        if (instance == null) {
            LOG.debug("Initializing new instance of singletong for class {}", CalendarSync.class.getSimpleName());
            contexts = new HashSet<>();
            instance = new CalendarSync(context);
        }
        contexts.add(context);
        return instance;
    }

    /**
     * The instance survives while any other Context is still registered. On the last release,
     * shutdown lets already-queued tasks finish but rejects new ones; the next getInstance builds
     * a new instance with a new binding.
     */
    public static void release(Context context) {
        if (instance == null) {
            LOG.error("Cannot unbind instance of {}. Doesn't exist", CalendarSync.class.getSimpleName());
        } else {
            contexts.remove(context);
            if (contexts.isEmpty()) {
                LOG.debug("Last context is unbound. Closing singleton {}", CalendarSync.class.getSimpleName());
                instance.releaseSession();
                instance.executor.shutdown();
                instance = null;
            }

        }
    }

    /**
     * The store is null if binding never completed, hence the check before closing it.
     */
    private void releaseSession() {
        ClientRegistry.unbind(appContext);
        if (eventDatabase != null) eventDatabase.close();
    }

    /**
     * Sends the change to the server first, then rewrites the local row under the id/version the
     * server returned. On a remote failure the error is reported and the unchanged event comes
     * back; a null return means the server accepted the update but no local row matched the old
     * id.
     */
    public CachedEvent updateMeeting(CachedEvent event, boolean sendUpdatesToAll) {
        try {
            ContactIdVersion newIdVersion = getCalendarService().updateMeeting(event, true, sendUpdatesToAll);
            return saveUpdatedEvent(event, newIdVersion);
        } catch (UndeclaredThrowableException e) {
            ErrorHandler.handleError(appContext, e);
            return event;
        }
    }

    private CachedEvent saveUpdatedEvent(CachedEvent event, ContactIdVersion newIdVersion) {
        // The old id must be read before setIdVersion, because the row is located by it and
        // cancelReminder derives the alarm key from the event's current id.
        String oldId = event.getIdVersion().getId();
        ReminderScheduler.cancelReminder(appContext, event);
        event.setIdVersion(newIdVersion);
        int rowCount = eventDatabase.update(event, oldId);
        // The reminder is rescheduled only when a row was updated; with zero rows it stays
        // cancelled and null is returned.
        if (rowCount > 0) {
            if (event.isReminderEnabled()) {
                ReminderScheduler.scheduleReminder(appContext, event);
            }
            return event;
        } else {
            return null;
        }
    }

    /**
     * Once the server assigns an id, the event is marked synced and not temporary, then saved with
     * its reminder; on a remote failure nothing is stored locally.
     */
    public void createMeeting(CachedEvent event) {
        try {
            ContactIdVersion id = getCalendarService().createMeeting(event, true);
            event.setIdVersion(id);
            event.setSynced(true);
            event.setTemporary(false);
            storeEvent(event);
        } catch (UndeclaredThrowableException e) {
            ErrorHandler.handleError(appContext, e);
        }
    }

    /**
     * Sends one id in either the accepted list or the refused list, never both. A refused meeting
     * is removed locally even if the server reply failed, since the removal runs after the catch.
     */
    public void replyToMeeting(String id, boolean isAccepted) {
        List<String> acceptedId = new ArrayList<>();
        List<String> refusedId = new ArrayList<>();
        if (isAccepted) {
            acceptedId.add(id);
        } else {
            refusedId.add(id);
        }

        try {
            getCalendarService().replyToMeetingRequest(acceptedId, refusedId);
        } catch (UndeclaredThrowableException e) {
            ErrorHandler.handleError(appContext, e);
        }

        if (!isAccepted) {
            try {
                removeLocalEvent(id);
            } catch (EventNotFoundException ignored) {
                LOG.error("Event {} not found in database", id);
            }
        }
    }

    /**
     * Prefers the stored copy and fetches the full meeting only when the store returns null or
     * holds a copy not marked synced; the fetched copy is saved as synced, so the next call is
     * served locally.
     */
    public CachedEvent loadEvent(String id) {
        try {
            CachedEvent event;
            try {
                event = this.eventDatabase.getEvent(id);
                if (event == null || !event.isSynced()) {
                    event = new CachedEvent(this.getCalendarService().getFullMeeting(id));
                    event.setSynced(true);
                    this.eventDatabase.save(event);
                }

                return event;
            } catch (EventNotFoundException e) {
                // When the store throws EventNotFoundException, the server copy is returned marked
                // temporary and is not saved.
                LOG.error("Event with ID \"" + id + "\" doesn't exist", e);
                event = new CachedEvent(this.getCalendarService().getFullMeeting(id));
                event.setSynced(true);
                event.setTemporary(true);
                return event;
            }
        } catch (UndeclaredThrowableException e) {
            ErrorHandler.handleError(appContext, e);
            return null;
        }
    }

    /**
     * Range runs from the start of the day one month ago to the end of the month three months ahead.
     */
    public void loadDefaultRange() {
        // The start is taken from the start of today, but the end from a fresh Calendar at the
        // current moment moved three months on; on the 15th of a month, fromDate is the start of
        // the 15th one month earlier and toEndCalendar receives the current time three months
        // later.
        Calendar calendar = DateFormatter.startOfDay(new Date());
        calendar.add(Calendar.MONTH, -1);
        Calendar fromDate = calendar;
        calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 3);
        Calendar endDate = DateFormatter.toEndCalendar(calendar.getTime());
        this.loadEvents(fromDate, endDate);
    }

    /**
     * month is 1-based, while Calendar months are 0-based, hence month - 1. The start is 00:00:01
     * on the first day and the end is toEndCalendar of that start minus one second. The month is
     * recorded even when loadEvents returned early after a remote failure.
     */
    public void loadMonth(int month, int year) {
        LOG.debug("Loading events for month {}/{}", month, year);
        Calendar startDate = Calendar.getInstance();
        startDate.set(year, month - 1, 1, 0, 0, 1);
        Calendar endDate = DateFormatter.toEndCalendar(startDate.getTime());
        endDate.add(Calendar.SECOND, -1);
        this.loadEvents(startDate, endDate);
        // Key format "month.year", e.g. month 3 of year y gives "3.y"; isMonthLoaded builds the
        // same key.
        this.loadedMonths.add(month + "." + year);
    }

    /**
     * Sends the id and version of each locally stored event in the range as two parallel lists
     * with matching indexes; the server answers with ids to delete and events to add.
     */
    public void loadEvents(final Calendar from, final Calendar to) {
        LOG.debug("Loading events from {} to {}", from.getTime().toLocaleString(), to.getTime().toLocaleString());
        List<String> ids = new ArrayList<>();
        List<String> versions = new ArrayList<>();
        Iterator iterator = this.eventDatabase.getEventsBetween(from, to).iterator();

        while (iterator.hasNext()) {
            CalendarEvent event = (CalendarEvent) iterator.next();
            ids.add(event.getIdVersion().getId());
            versions.add(event.getIdVersion().getVersion());
        }

        MeetingService.MeetingChanges changes;
        try {
            changes = this.getCalendarService().getMeetings(IsoDateUtils.format(from.getTime()), IsoDateUtils.format(to.getTime()), ids, versions);
        } catch (UndeclaredThrowableException e) {
            ErrorHandler.handleError(appContext, e);
            return;
        }

        // Deleted ids that are absent locally are only logged, so a repeated deletion is harmless.
        iterator = changes.getDeletedEvents().iterator();

        while (iterator.hasNext()) {
            String id = (String) iterator.next();
            LOG.debug("Event with ID {} doesn't exist server-side. Removing it client-side", id);

            try {
                this.removeLocalEvent(id);
            } catch (EventNotFoundException e) {
                LOG.error("Event {} not found in database", id);
            }
        }

        // Each new event is stored with synced false, so loadEvent will fetch the full meeting
        // later. Any existing row with the same id is removed first, which also cancels its
        // reminder, so a changed event replaces its old version instead of duplicating it.
        iterator = changes.getNewEvents().iterator();

        while (iterator.hasNext()) {
            CalendarEvent event = (CalendarEvent) iterator.next();
            LOG.debug("Adding new event with ID {}", event.getIdVersion().getId());
            // An event whose end precedes its start is not stored.
            if (event.getEndDate().before(event.getStartDate())) {
                LOG.warn("Skipping event starting on {} (invalid dates : endDate before startDate)", event.getStartDate().toLocaleString());
            } else {
                CachedEvent cachedEvent = new CachedEvent(event);
                cachedEvent.setSynced(false);

                try {
                    this.removeLocalEvent(cachedEvent.getIdVersion().getId());
                } catch (EventNotFoundException ignored) {
                }

                this.eventDatabase.save(cachedEvent);
            }
        }

        // Reminder work runs on the executor, off the caller's thread; it receives every new event
        // from the server, including ones skipped above for invalid dates.
        this.executor.submit(new Runnable() {
            public void run() {
                ReminderScheduler.scheduleReminders(appContext, changes.getNewEvents());
                ReminderScheduler.syncAlarms(appContext);
            }
        });
    }

    /**
     * The local row and reminder are removed only after the server call succeeds; if the server
     * call throws, both stay.
     */
    public void deleteMeeting(String id, boolean sendUpdatesToAll) {
        try {
            getCalendarService().removeMeeting(id, sendUpdatesToAll);
            removeLocalEvent(id);
        } catch (UndeclaredThrowableException e) {
            ErrorHandler.handleError(appContext, e);
        } catch (EventNotFoundException e) {
            LOG.error("Event {} not found in database", id);
        }
    }

    private void storeEvent(CachedEvent event) {
        eventDatabase.save(event);
        if (event.isReminderEnabled()) {
            ReminderScheduler.scheduleReminder(appContext, event);
        }
    }

    /**
     * The reminder is cancelled before the row is deleted because cancelReminder needs the event's
     * id and offset. getEvent's EventNotFoundException propagates so each caller decides whether a
     * missing row matters.
     */
    private void removeLocalEvent(String id) throws EventNotFoundException {
        CalendarEvent event = eventDatabase.getEvent(id);
        if (event.isReminderEnabled()) {
            ReminderScheduler.cancelReminder(appContext, event);
        }
        eventDatabase.delete(id);
    }

    public List<CachedEvent> getLocalEvents(Calendar start, Calendar end) {
        return eventDatabase.getEventsBetween(start, end);
    }

    public List<CachedEvent> getAllLocalEvents() {
        return eventDatabase.getAllEvents();
    }

    public CachedEvent getLocalEvent(String id) throws EventNotFoundException {
        return eventDatabase.getEvent(id);
    }

    public boolean isMonthLoaded(int month, int year) {
        return loadedMonths.contains(month + "." + year);
    }

    /**
     * LOCAL searches the store; SERVER returns the server's hits as unsaved copies marked
     * temporary and not synced. A remote failure leaves the list empty.
     */
    public List<CachedEvent> searchEvents(String keyword, SearchLocation searchLocation) {
        List<CachedEvent> list = new ArrayList<>();
        switch (searchLocation) {
            case LOCAL:
                list = eventDatabase.searchEvents(keyword);
                break;
            case SERVER:
                try {
                    // The raw double cast gives no compile-time element check; an element that is
                    // not a CalendarEvent fails only when the loop reads it.
                    List<CalendarEvent> events = (ArrayList<CalendarEvent>) (ArrayList) getCalendarService().searchMeetings(keyword, Integer.MAX_VALUE, 0);
                    for (CalendarEvent calendarEvent : events) {
                        CachedEvent event = new CachedEvent(calendarEvent);
                        event.setSynced(false);
                        event.setTemporary(true);
                        list.add(event);
                    }
                } catch (UndeclaredThrowableException e) {
                    ErrorHandler.handleError(appContext, e);
                }
                break;
            default:
                throw new IllegalArgumentException("Invalid search location ");
        }
        return list;
    }

    /**
     * Any exception, including a missing JSON key or a remote error, sets apiLevel to 1 and leaves
     * configLoaded as it was. exportAllowed is assigned before importAllowed is read, so a missing
     * import key leaves export updated but configLoaded unset. When fetchSyncSettings fails it
     * reports the error and returns an empty string, which skips parsing.
     */
    public void loadConfiguration() {
        try {
            this.apiLevel = this.getSyncService().getApiLevel();
            String settingsString = this.fetchSyncSettings();
            if (!StringUtils.isEmpty(settingsString)) {
                JSONObject settings = new JSONObject(settingsString);
                this.exportAllowed = settings.getBoolean("calendarExportAllowed");
                this.importAllowed = settings.getBoolean("calendarImportAllowed");
                this.configLoaded = true;
            }

        } catch (Exception e) {
            apiLevel = 1;
            LOG.error("Error while loading event configuration. Setting ApiLevel to \"" + apiLevel + "\".", e);
        }

    }

    public boolean hasCalendarPermissions() {
        // 0 means the permission is granted
        return ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requires both the admin switch and the user preference, otherwise throws
     * IllegalStateException. It removes the workspace's device calendar and then writes every
     * locally stored event into it. On any failure the user preference is switched off and the
     * exception rethrown; the catch-all rethrow compiles because Java's precise rethrow limits it
     * to the checked exceptions declared.
     */
    public void exportEvents() throws RemoteException, OperationApplicationException {
        boolean exportEnabledByUser = prefs.getBoolean("calendar_export_preferences", false);
        if (exportAllowed && exportEnabledByUser) {
            try {
                CalendarSyncHelper.removeCalendar(appContext, senseSession.getWorkspaceId());
                CalendarSyncHelper.exportEvents(getAllLocalEvents(), appContext, senseSession.getWorkspaceId());
            } catch (Exception exception) {
                LOG.error("Error while exporting events, disabling user setting", exception);
                SharedPreferences.Editor prefsEditor = prefs.edit();
                prefsEditor.putBoolean("calendar_export_preferences", false);
                prefsEditor.apply();
                throw exception;
            }

        } else {
            throw new IllegalStateException("Export event feature is not allowed");
        }
    }

    public void clearImportedEvents() {
        if (importedEvents != null) {
            importedEvents.clear();
        }
    }

    /**
     * Same gating and failure handling as exportEvents. The old list is cleared before reading, so
     * if reading fails the field keeps the emptied list.
     */
    public void importEvents() {
        boolean importEnabledByUser = prefs.getBoolean("calendar_import_preferences", false);
        if (importAllowed && importEnabledByUser) {
            try {
                clearImportedEvents();
                importedEvents = CalendarSyncHelper.getAllEvents(appContext);
            } catch (Exception exception) {
                LOG.error("Error while importing events, disabling user setting", exception);
                SharedPreferences.Editor prefsEditor = prefs.edit();
                prefsEditor.putBoolean("calendar_import_preferences", false);
                prefsEditor.apply();
                throw exception;
            }
        } else {
            throw new IllegalStateException("Import event feature is not allowed");
        }
    }

    public String fetchSyncSettings() {
        try {
            return this.getSyncService().getSyncSettings();
        } catch (UndeclaredThrowableException e) {
            ErrorHandler.handleError(appContext, e);
            return "";
        }
    }

    /**
     * Builds a new client from the session's storage on each call, so senseSession must already be
     * set.
     */
    private SyncInfo getSyncService() {
        return ClientFactory.createSyncInfoClient(senseSession.getDeprecatedStorage());
    }

    /**
     * A stored apiLevel of 0 triggers a remote lookup once; levels 1 to 3 use the storage-based
     * client, higher levels the session's "CalendarService" with a JsonRpcExceptionResolver. After
     * a failed loadConfiguration apiLevel is 1, so the storage-based client is used.
     */
    private MeetingService getCalendarService() {
        if (apiLevel == 0) {
            apiLevel = getSyncService().getApiLevel();
        }
        return apiLevel <= 3 ? ClientFactory.createMeetingClient(senseSession.getDeprecatedStorage())
                : senseSession.getService(MeetingService.class, "CalendarService", new JsonRpcExceptionResolver());
    }

    public enum SearchLocation {
        LOCAL,
        SERVER
    }

    /**
     * Steps run in order: load configuration, check OS calendar permissions, call
     * AccountHelper.removeSenseAccount, then handle export and then import. Each feature falls
     * into one of three cases: allowed and enabled by the user (run it), allowed but disabled (log
     * only), or forbidden while the user enabled it (turn the preference off and undo its effect).
     */
    class ImportExportTask implements Runnable {
        private ImportExportTask() {
        }

        public void run() {
            loadConfiguration();
            if (!configLoaded) {
                LOG.warn("Configuration not loaded correctly, skipping import / export initialization");
            } else if (!hasCalendarPermissions()) {
                LOG.debug("OS Permissions not granted for events import & export");
            } else {
                AccountHelper.removeSenseAccount(appContext);
                boolean exportEnabledByUser = prefs.getBoolean("calendar_export_preferences", false);
                if (exportAllowed) {
                    if (exportEnabledByUser) {
                        try {
                            exportEvents();
                        } catch (Exception ignored) {
                            // exportEvents already logs the error and disables the user setting
                        }
                    } else {
                        LOG.debug("Event exportation feature disabled by user");
                    }
                } else if (exportEnabledByUser) {
                    LOG.debug("Event exportation feature disabled by IT admin");
                    // Forbidden export also deletes the calendar an earlier export created.
                    prefs.edit().putBoolean("calendar_export_preferences", false).apply();
                    CalendarSyncHelper.removeCalendar(appContext, senseSession.getWorkspaceId());
                }
                boolean importEnabledByUser = prefs.getBoolean("calendar_import_preferences", false);
                if (importAllowed) {
                    if (importEnabledByUser) {
                        // Unlike exportEvents, this call is not wrapped; an exception ends this
                        // run after importEvents has already turned the preference off.
                        importEvents();
                    } else {
                        LOG.debug("Event importation feature disabled by user");
                    }
                } else if (importEnabledByUser) {
                    LOG.debug("Event importation feature disabled by IT admin");
                    prefs.edit().putBoolean("calendar_import_preferences", false).apply();
                    // Forbidden import drops events read earlier, so getImportedEvents returns an
                    // empty list.
                    clearImportedEvents();
                }
            }
        }
    }
}
