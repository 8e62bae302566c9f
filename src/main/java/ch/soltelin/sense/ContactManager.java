/*
 * Keeps a local contact cache and the device contact features in step with a remote contact
 * service for one bound client session. A process-wide singleton is created by the first
 * getInstance call and counts its callers by Context. It binds to ClientRegistry asynchronously;
 * only when the client is ready are session, preferences and the ContactStore cache set, and a
 * ContactSyncTask is queued if the client is online. Tasks on the single-thread executor run one
 * at a time in submission order. Server configuration gates device export, in-memory import and a
 * caller-ID address book, each also switched by a shared preference.
 */
package ch.soltelin.sense;

import android.Manifest;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneNumberUtils;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main class for contact management. This enclosed all contacts respository and all synchronization tasks from and/or to contacts.<br/>
 * Contacts are maintained locally by a {@link ContactStore} object.
 */
public class ContactManager {

    private static final Logger log = LoggerFactory.getLogger(ContactManager.class);
    private final Context context;
    private static ContactManager instance;
    /**
     * The callers that currently hold the singleton. Because it is a HashSet, calling getInstance
     * twice with the same Context still needs only one release.
     */
    private static Set<Context> contexts;
    private SharedPreferences preferences;

    private ExecutorService executor;
    /**
     * Imported device contacts, held in memory only; importContacts replaces the list and
     * clearImportedContacts empties it.
     */
    private List<SyncContact> contacts = new ArrayList<SyncContact>();
    private final List<String> exportFields = new ArrayList<String>();
    private boolean importAllowed;
    private boolean exportAllowed;
    private ClientRegistry.SenseClient session;
    /**
     * Zero means the level has not been fetched yet, and getService fetches it lazily.
     */
    private int apiLevel;
    private boolean configLoaded = false;
    private ContactStore cache;
    private boolean callerIdAllowed;

    /**
     * Returns before the client is bound. Until onClientReady runs, session, preferences and cache
     * are null, so methods that use them must not be called earlier.
     */
    private ContactManager(final Context context) {
        this.context = context;

        executor = Executors.newSingleThreadExecutor();
        ClientRegistry.bind(context, new ClientRegistry.ClientCallback() {
            @Override
            public void onClientReady(ClientRegistry.SenseClient client) {
                session = client;
                preferences = PreferenceManager.getDefaultSharedPreferences(ContactManager.this.context);

                try {
                    // If ContactStore or isOffline throws IllegalStateException, the manager
                    // closes itself and no sync task is queued.
                    cache = new ContactStore(client.getSenseContext());
                    if (!client.isOffline()) {
                        executor.submit(new ContactSyncTask());
                    }
                } catch (IllegalStateException e) {
                    log.error("Invalid SENSE state, closing service.", e);
                    close();
                }
            }
        }, "pim-contacts");
    }

    public List<SyncContact> getContacts() {
        return contacts;
    }

    public boolean isImportAllowed() {
        return importAllowed;
    }

    public boolean isExportAllowed() {
        return exportAllowed;
    }

    public boolean isCallerIdAllowed() {
        return callerIdAllowed;
    }

    public boolean isConfigLoaded() {
        return configLoaded;
    }

    /**
     * Singleton accessor for contact manager. Each calling context is registered until it is released.
     *
     * @param context context to use for manager initialization.
     * @return initialized {@link ContactManager} instance.
     */
    public static ContactManager getInstance(final Context context) {
        // Only the first caller builds the instance, and its Context is the one the manager keeps;
        // later callers are just registered.
        if (instance == null) {
            log.debug("Initializing new instance of singletong for class {}", ContactManager.class.getSimpleName());
            contexts = new HashSet<Context>();
            instance = new ContactManager(context);
        }
        contexts.add(context);
        return instance;
    }

    /**
     * Removing the last registered Context closes the manager and drops the instance, so the next
     * getInstance builds a new one and binds again.
     */
    public static void release(Context context) {
        if (instance == null) {
            log.error("Cannot unbind instance of {}. Doesn't exist", ContactManager.class.getSimpleName());
            return;
        }
        contexts.remove(context);
        if (contexts.isEmpty()) {
            log.debug("Last context is unbound. Closing singleton {}", ContactManager.class.getSimpleName());
            instance.close();
            instance = null;
        }
    }

    /**
     * Closes database and release Sense service.
     */
    public void close() {
        // Unbinds the client and stops the executor from taking new tasks, although tasks already
        // submitted still run. The cache is closed only if binding got far enough to create it.
        ClientRegistry.unbind(context);
        executor.shutdown();

        if (cache != null) {
            cache.close();
        }
    }

    /**
     * Loads all contacts from server side, then stores it into a local database.
     * Potential removed contacts are deleted locally.
     *
     * @return list of all loaded contacts
     */
    public List<SyncContact> loadContacts() {
        try {
            ContactService.ContactPage response = getService().retrieveContactsOffset(Integer.MAX_VALUE - 1, 0);

            // Starts from every cached ID and strikes out each one the server returns; whatever is
            // left is deleted. For example, with a cache of a, b, c and a server reply of a, c, d,
            // contacts a, c and d are saved and b is removed.
            List<String> ids = cache.getAllIds();
            for(PimContact contact : response.getContacts()) {
                String contactId = contact.getIdVersion().getId();
                ids.remove(contactId);
                cache.save(new SyncContact(contact));
            }
            cache.deleteByIds(ids);

        } catch(UndeclaredThrowableException e) {
            // On a service error the cache is not pruned, keeping any contacts already saved, and
            // is still returned below.
            ErrorHandler.handleError(context, e);
        }

        if ( callerIdAllowed && preferences.getBoolean("contact_caller_id", false) ) {
            // Queued, so it runs after the task currently on the executor and reads the cache as
            // refreshed here.
            executor.submit(new CallerIdSyncTask());
        }

        return cache.getAll();
    }

    public String[] removeContacts(List<String> contactIds) {
        try {
            // The local delete happens before the remote call, so on a service error the contacts
            // stay gone locally and an empty array is returned.
            cache.deleteByIds(contactIds);
            return getService().removeContacts(contactIds.toArray(new String[0]));
        } catch (UndeclaredThrowableException e) {
            ErrorHandler.handleError(context, e);
        }
        return new String[0];
    }

    public List<PimContact> updateContacts(List<PimContact> contacts) {
        try {
            // Only what the server returns is cached, as SyncContacts with every flag false. The
            // method returns null on a service error.
            List<PimContact> updatedContacts = getService().updateContacts(contacts);

            for(PimContact updatedContact : updatedContacts) {
                cache.save(new SyncContact(updatedContact));
            }
            return updatedContacts;
        } catch (UndeclaredThrowableException e) {
            ErrorHandler.handleError(context, e);
            return null;
        }
    }

    /**
     * Retrieves contact from database or server.<br/>
     * If contact is present and fully loaded in database, it is returned with no additional web service call.<br/>
     * Otherwise, the full contact is fetched from the contact service; it is stored into database only if it
     * was already present there.
     *
     * @param contactId unique identifier of contact to retrieve.
     * @return contact retrieved in database or fetched from remote server.
     */
    public SyncContact getContact(String contactId) {
        try {
            // There are three cases: a fully loaded cached contact is returned without a call; a
            // partial cached contact is fetched in full and replaces the cached one; an uncached
            // contact is fetched and returned without being saved.
            SyncContact cachedContact = cache.findById(contactId);
            if (cachedContact != null) {
                if (cachedContact.isFullyLoaded()) {
                    return cachedContact;
                } else {
                    SyncContact contact = new SyncContact(getService().fullContact(contactId));
                    contact.setFullyLoaded(true);
                    cache.save(contact);
                    return contact;
                }
            } else {
                SyncContact contact = new SyncContact(getService().fullContact(contactId));
                contact.setFullyLoaded(true);
                // Marked fromSearch because it is not in the cache.
                contact.setFromSearch(true);
                return contact;
            }

        } catch (UndeclaredThrowableException e) {
            ErrorHandler.handleError(context, e);
            return null;
        }
    }

    public List<PimContact> addContacts(List<PimContact> contacts) {
        try {
            List<PimContact> updatedContacts = getService().addContacts(contacts);

            for(PimContact updatedContact : updatedContacts) {
                cache.save(new SyncContact(updatedContact));
            }
            return updatedContacts;

        } catch (UndeclaredThrowableException e) {
            ErrorHandler.handleError(context, e);
            return null;
        }
    }

    public List<SyncContact> searchContacts(String name, boolean local, int limit, int offset) {

        if ( local ) {
            List<SyncContact> contacts = cache.search(name, limit);
            boolean importPreferences = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("import_preferences", false);

            if ( importAllowed && importPreferences && !this.contacts.isEmpty() ) {
                // Imported contacts fill only the rest of the limit: with a limit of 20 and 15
                // cached hits, up to 5 imported contacts are added, and with 20 cached hits none
                // are.
                contacts.addAll(searchLocalContacts(name, limit - contacts.size()));
            }
            return contacts;
        } else {
            ArrayList<SyncContact> contacts = new ArrayList<SyncContact>();
            ContactSearchOrder.Mode mode = ContactSearchOrder.Mode.CONTACTS;

            // Runs two queries with the same limit and offset, personal contacts first and then
            // the directory, so the result can hold up to twice the limit. If the directory query
            // fails, the first results are still returned.
            try {
                List<PimContact> remoteContacts;
                remoteContacts = getService().findContacts(name, mode, limit, offset);

                for(PimContact remoteContact: remoteContacts) {
                    SyncContact contact = new SyncContact(remoteContact);
                    contact.setFullyLoaded(false);
                    contact.setFromSearch(true);
                    contact.setFromDirectory(false);
                    contacts.add(contact);
                }

                mode = ContactSearchOrder.Mode.DIRECTORY;
                remoteContacts = getService().findContacts(name, mode, limit, offset);

                for(PimContact remoteContact: remoteContacts) {
                    SyncContact contact = new SyncContact(remoteContact);
                    contact.setFullyLoaded(false);
                    contact.setFromSearch(true);
                    contact.setFromDirectory(true);
                    contacts.add(contact);
                }
            } catch (UndeclaredThrowableException e) {
                ErrorHandler.handleError(context, e);
            }
            return contacts;
        }
    }

    /**
     * Search imported contacts for terms
     *
     * @param query search term filter
     * @param limit maximum number of contacts returned
     * @return list of imported contacts which match query
     */
    public List<SyncContact> searchLocalContacts(String query, int limit) {
        List<SyncContact> result = new ArrayList<SyncContact>();
        int count = 0;

        for (SyncContact contact : contacts) {

            // A contact is kept if its first, middle or last name is non-empty and matches. The
            // count check caps the result at limit, yet the loop still scans the whole list, and a
            // limit of zero or less gives an empty list.
            if ((!StringUtils.isEmpty(contact.getFirstName()) && StringUtils.matches(contact.getFirstName(), query) ||
                    !StringUtils.isEmpty(contact.getMiddleName()) && StringUtils.matches(contact.getMiddleName(), query) ||
                    !StringUtils.isEmpty(contact.getLastName()) && StringUtils.matches(contact.getLastName(), query))
                    && count < limit) {
                count++;
                result.add(contact);
            }
        }

        return result;
    }

    public List<SyncContact> getLocalContacts() {
        return cache.getAll();
    }

    private ContactService getService() {
        // When the level is still zero, every call fetches it again.
        if (apiLevel == 0) {
            apiLevel = getConfigService().getApiLevel();
        }

        // The client is chosen on each call: level 3 or lower uses the deprecated-storage client,
        // and higher levels use the session's JSON-RPC service. After a failed loadConfiguration
        // the level is 1, so the deprecated client is used.
        if (apiLevel <= 3) {
            return ClientFactory.createContactClient(session.getDeprecatedStorage());
        } else {
            return session.getService(ContactService.class, "ContactService", new JsonRpcExceptionResolver());
        }
    }

    private SyncInfo getConfigService() {
        return ClientFactory.createSyncInfoClient(session.getDeprecatedStorage());
    }

    public boolean hasContactsPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED;

    }

    public boolean hasPhoneStatePermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * configLoaded becomes true only when every step succeeds, and blank settings return early
     * without changing it. Any exception, including a missing required key, forces apiLevel to 1,
     * while flags parsed before the failure keep their new values.
     */
    public void loadConfiguration() {
        try {
            apiLevel = getConfigService().getApiLevel();

            String jsonResponse = fetchSyncSettings();
            if (StringUtils.isBlank(jsonResponse)) {
                return;
            }

            JSONObject syncConfig = new JSONObject(jsonResponse);
            exportAllowed = syncConfig.getBoolean("contactExportAllowed");
            importAllowed = syncConfig.getBoolean("contactImportAllowed");

            try {
                // The only optional key; when it is absent, caller ID is treated as not allowed.
                callerIdAllowed = syncConfig.getBoolean("contactCallerIdAllowed");
            } catch (JSONException enfe) {
                log.error("contactCallerIdAllowed attribute not sent by server (api level : {})", apiLevel);
                callerIdAllowed = false;
            }

            JSONArray allowedFields =  syncConfig.getJSONArray("contactExportFieldsAllowed");

            // Cleared before refilling, so repeated loads do not add duplicates.
            exportFields.clear();
            for (int i = 0; i < allowedFields.length(); i++) {
                exportFields.add(allowedFields.get(i).toString());
            }

            configLoaded = true;
        } catch (Exception e) {
            apiLevel = 1;
            log.error("Error while loading contact configuration. Setting ApiLevel to \"" + apiLevel + "\".", e);
        }
    }

    public String fetchSyncSettings() {
        try {
            // Returns "" on a service error, which loadConfiguration treats like blank settings.
            return getConfigService().getSyncSettings();
        } catch (UndeclaredThrowableException e) {
            ErrorHandler.handleError(context, e);
            return "";
        }
    }

    public void importContacts() {
        boolean importPreferences = preferences.getBoolean("import_preferences", false);
        // Throws IllegalStateException unless the server allows import and the user preference is
        // on.
        if (!importAllowed || !importPreferences) {
            throw new IllegalStateException("Import contact feature is not allowed");
        }
        try {
            // The old list is emptied first, so if loading fails the list stays empty. On any
            // failure the preference is switched off so later syncs skip import, and the exception
            // is rethrown.
            clearImportedContacts();
            contacts = ContactsSync.loadContacts(context, session.getWorkspaceId());
        } catch (Exception e) {
            log.error("Error while importing contacts, disabling user setting", e);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("import_preferences", false);
            editor.apply();
            throw e;
        }
    }

    public void clearImportedContacts() {
        if (contacts != null) {
            contacts.clear();
        }
    }

    public void exportContacts() throws RemoteException, OperationApplicationException {
        boolean exportPreferences = preferences.getBoolean("export_preferences", false);
        // Same rule as import: server permission and user preference must both be set.
        if (!exportAllowed || !exportPreferences) {
            throw new IllegalStateException("Export contact feature is not allowed");
        }
        try {
            // The workspace's device contacts are deleted before pushing and are not restored here
            // if the push fails. On failure the export preference is switched off and the
            // exception is rethrown.
            ContactsSync.deleteContacts(context, session.getWorkspaceId());
            pushLocalContacts();
        } catch (Exception e) {
            log.error("Error while exporting contacts, disabling user setting", e);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("export_preferences", false);
            editor.apply();
            throw e;
        }
    }

    public void pushLocalContacts() throws RemoteException, OperationApplicationException {
        // When the cache is empty, contacts are loaded from the server first, which also refreshes
        // the cache and may queue a caller-ID sync.
        List<SyncContact> contacts = getLocalContacts();
        if (contacts.isEmpty()) {
            ContactsSync.createAccount(loadContacts(), context, exportFields, session.getWorkspaceId());
        } else {
            ContactsSync.createAccount(contacts, context, exportFields, session.getWorkspaceId());
        }
    }

    public void clearAddressBook() {
        AddressBookDataStore store = new AddressBookDataStore(context);
        store.clearEntries(session.getWorkspaceId());
    }

    /**
     * Perform a sync so that every number available in the given contacts will be mapped into address book entries.
     * If no numbers are found, no entries will be present for the workspace after sync.
     */
    public void syncCallerIdBook(List<SyncContact> contacts) {
        boolean callerIdPreferences = preferences.getBoolean("contact_caller_id", false);
        // Throws IllegalStateException unless the server allows caller ID and the user preference
        // is on.
        if (!callerIdAllowed || !callerIdPreferences) {
            throw new IllegalStateException("Caller ID feature is not allowed");
        }

        log.debug("Synchronizing address book for caller identification..");
        List<AddressBookDataStore.PhoneEntry> entries = new ArrayList();

        // Each non-blank mobile, work or home number becomes its own entry carrying the same
        // names, so a contact with a mobile and a work number yields two entries.
        for (SyncContact contact : contacts) {
            if (StringUtils.isNotBlank(contact.getMobilePhone())) {
                entries.add(buildAddressBookEntry(contact.getMobilePhone(), contact));
            }
            if (StringUtils.isNotBlank(contact.getWorkPhone())) {
                entries.add(buildAddressBookEntry(contact.getWorkPhone(), contact));
            }
            if (StringUtils.isNotBlank(contact.getHomePhone())) {
                entries.add(buildAddressBookEntry(contact.getHomePhone(), contact));
            }
        }
        String workspaceId = session.getWorkspaceId();
        AddressBookDataStore store = new AddressBookDataStore(context);

        // With no numbers the workspace's rows are cleared, so the book always reflects exactly
        // the given contacts.
        if (entries.isEmpty()) {
            store.clearEntries(workspaceId);
        } else {
            store.replaceEntries(workspaceId, entries);
            log.debug("Address book has been synchronized with ({} entries)", entries.size());
        }
    }

    private AddressBookDataStore.PhoneEntry buildAddressBookEntry(String number, SyncContact contact) {
        // The entry's id is left at 0 and the database assigns the real one on insert.
        String formattedNumber = PhoneNumberUtils.formatNumber(number);

        AddressBookDataStore.PhoneEntry entry = new AddressBookDataStore.PhoneEntry();
        entry.setNumber(formattedNumber);
        entry.setFirstName(contact.getFirstName());
        entry.setLastName(contact.getLastName());
        entry.setCompany(contact.getCompany());

        return entry;
    }

    class ContactSyncTask implements Runnable {
        private ContactSyncTask() {}

        @Override
        public void run() {
            // Stops early, changing nothing, when configuration did not load or contact
            // permissions are missing.
            loadConfiguration();
            if (!configLoaded) {
                log.warn("Configuration not loaded correctly, skipping import / export initialization");
                return;
            }

            if (!hasContactsPermission()) {
                log.debug("OS Permissions not granted for contacts import & export");
                return;
            }

            AccountHelper.removeSenseAccount(context);

            boolean exportPreferences = preferences.getBoolean("export_preferences", false);
            // The same rule applies to export, import and caller ID: allowed and on runs the
            // feature, allowed and off leaves it, and forbidden while on turns the preference off
            // and removes the related data.
            if (exportAllowed) {
                if (exportPreferences) {
                    try {
                        // Exceptions are swallowed here so that the import and caller-ID steps
                        // still run.
                        exportContacts();
                    } catch (Exception e) {
                        // already logged by exportContacts
                    }
                } else {
                    log.debug("Contact exportation feature disabled by user");
                }
            } else if (exportPreferences) {
                log.debug("Contact exportation feature disabled by IT admin");
                preferences.edit().putBoolean("export_preferences", false).apply();

                ContactsSync.deleteContacts(context, session.getWorkspaceId());
            }
            boolean importPreferences = preferences.getBoolean("import_preferences", false);
            if (importAllowed) {
                if (importPreferences) {
                    // Not wrapped in a try, so a failure here ends the task and skips the
                    // caller-ID step; the executor keeps the exception in the task's Future.
                    importContacts();
                } else {
                    log.debug("Contact importation feature disabled by user");
                }

            } else if (importPreferences) {
                log.debug("Contact importation feature disabled by IT admin");
                preferences.edit().putBoolean("import_preferences", false).apply();

                clearImportedContacts();
            }

            boolean callerIdPreferences = preferences.getBoolean("contact_caller_id", false);

            if (callerIdAllowed) {
                if (callerIdPreferences) {
                    // Built from the cached server contacts, not from the imported device
                    // contacts.
                    syncCallerIdBook(getLocalContacts());
                } else {
                    log.debug("Caller identification feature disabled by user");
                    // With the user preference off, the workspace's rows are cleared on every run.
                    AddressBookDataStore store = new AddressBookDataStore(context);
                    store.clearEntries(session.getWorkspaceId());
                }
            } else if (callerIdPreferences) {
                log.debug("Caller identification feature disabled by IT admin.");
                preferences.edit().putBoolean("contact_caller_id", false).apply();

                clearAddressBook();
            }
        }
    }

    /**
     * Rebuilds the caller-ID book from the cache and throws IllegalStateException if the feature
     * was disabled by the time it runs.
     */
    class CallerIdSyncTask implements Runnable {
        private CallerIdSyncTask() {}

        @Override
        public void run() {
            syncCallerIdBook(getLocalContacts());
        }
    }
}
