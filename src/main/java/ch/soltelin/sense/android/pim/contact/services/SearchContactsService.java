package ch.soltelin.sense.android.pim.contact.services;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import ch.soltelin.sense.ClientRegistry;
import ch.soltelin.sense.ContactManager;
import ch.soltelin.sense.PimContact;
import ch.soltelin.sense.StringUtils;
import ch.soltelin.sense.SyncContact;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This service can be used to search on the whole list of synchronized contacts using an
 * input search query.
 * <p/>
 * The matching contacts are returned as {@link PimContact} objects.
 * <p/>
 * This feature takes in input the following parameters passed as Intent extra data
 * <ul>
 * <label>ACTION</label><p>ch.soltelin.sense.android.pim.contact.action.SEARCH_CONTACT</p>
 * <label>EXTRA_SEARCH_QUERY</label><p>It could be one or multiple search terms</p>
 * <label>EXTRA_LOCAL_SEARCH</label><b>Boolean is used to define if the search is executed remotely or just on cached resources</b>
 * <label>EXTRA_MAX_CONTACTS</label><p>Maximum number of entries returned by the search</p>
 * <label>EXTRA_OFFSET</label><p>Offset position to retrieve the results.</p>
 * </ul>
 * <p/>
 * The service result data contains
 *
 * <ul>
 * <label>EXTRA_SEARCH_CONTACTS_FOUND</label><p>Array list of records</p>
 * </ul>
 *
 */
public class SearchContactsService extends Service {

    private Logger logger = LoggerFactory.getLogger(SearchContactsService.class);

    private ContactManager contactService;
    private ClientRegistry.IntentLauncher sdkSession;
    private Integer pendingStartId = 0;
    private Intent searchIntent;
    /**
     * Fallback used only if EXTRA_MAX_CONTACTS holds no int value, since the extra's presence is
     * required below.
     */
    private final int maxContacts = Integer.MAX_VALUE;

    /**
     * Processes the execution start of this service.
     *
     * @param intent  service start intent
     * @param flags   additional data about this start request
     * @param startId unique integer representing this specific request to start
     * @return the start behavior for this service
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logger.debug("Start service with id {}", startId);

        // Stops only this start id, so other searches still pending keep the service alive.
        if (intent == null || !StringUtils.areEqual(intent.getAction(), "ch.soltelin.sense.android.pim.contact.action.SEARCH_CONTACT")) {
            logger.debug("Service not started by SENSE component");
            stopSelfResult(startId);
            return START_NOT_STICKY;
        }

        // All four extras are required. A missing one throws on the main thread before any
        // binding.
        if (!intent.hasExtra("ch.soltelin.sense.android.pim.contact.EXTRA_SEARCH_QUERY")
                || !intent.hasExtra("ch.soltelin.sense.android.pim.contact.EXTRA_LOCAL_SEARCH")
                || !intent.hasExtra("ch.soltelin.sense.android.pim.contact.EXTRA_MAX_CONTACTS")
                || !intent.hasExtra("ch.soltelin.sense.android.pim.contact.EXTRA_OFFSET")) {
            throw new IllegalArgumentException("Missing argument. See usage documentation");
        }

        // The first start binds the SDK and searches once the client is ready. Later starts search
        // at once only when the SDK is ready. Starts arriving while binding is pending are
        // dropped.
        synchronized (pendingStartId) {
            if (pendingStartId == 0) {
                pendingStartId = startId;
                searchIntent = intent;

                // Bind the SenseCore SDK
                ClientRegistry.bind(this, new ClientRegistry.ClientCallback() {
                    @Override
                    public void onClientReady(ClientRegistry.SenseClient client) {
                        logger.debug("SenseCore SDK bound");
                        sdkSession = client.getIntentLauncher();
                        contactService = ContactManager.getInstance(SearchContactsService.this);

                        // Runs on the stored first intent and start id, not on any later start.
                        new SearchContactsTask(searchIntent, pendingStartId).execute();
                    }
                });
            } else if (contactService != null) {
                // The SDK is already bound and ready
                new SearchContactsTask(intent, startId).execute();
            }
        }

        return START_NOT_STICKY;
    }

    /**
     * Handles clean-up when the host application decides to destroy this service.
     */
    @Override
    public void onDestroy() {
        // Releases the contact manager before unbinding the SDK it was obtained through.
        ContactManager.release(this);
        ClientRegistry.unbind(this);
        logger.debug("destroyed");
        super.onDestroy();
    }


    /**
     * Copies field by field. A field added to both types stays unset in the result unless it is
     * copied here.
     */
    private PimContact toContactRecord(SyncContact cr) {
        PimContact contact = new PimContact();

        contact.setClientTemporaryId(cr.getClientTemporaryId());
        contact.setDisplayName(cr.getDisplayName());
        contact.setFirstName(cr.getFirstName());
        contact.setMiddleName(cr.getMiddleName());
        contact.setLastName(cr.getLastName());
        contact.setCompany(cr.getCompany());
        contact.setMobilePhone(cr.getMobilePhone());
        contact.setWorkPhone(cr.getWorkPhone());
        contact.setWorkFax(cr.getWorkFax());
        contact.setHomePhone(cr.getHomePhone());
        contact.setWorkAddressCity(cr.getWorkAddressCity());
        contact.setWorkAddressStreet(cr.getWorkAddressStreet());
        contact.setWorkAddressState(cr.getWorkAddressState());
        contact.setWorkAddressCountry(cr.getWorkAddressCountry());
        contact.setWorkAddressPostCode(cr.getWorkAddressPostCode());
        contact.setHomeAddressCity(cr.getHomeAddressCity());
        contact.setHomeAddressStreet(cr.getHomeAddressStreet());
        contact.setHomeAddressState(cr.getHomeAddressState());
        contact.setHomeAddressCountry(cr.getHomeAddressCountry());
        contact.setHomeAddressPostCode(cr.getHomeAddressPostCode());
        contact.setEmail(cr.getEmail());
        contact.setEmail2(cr.getEmail2());
        contact.setEmail3(cr.getEmail3());
        contact.setCategory(cr.getCategory());
        contact.setNotes(cr.getNotes());
        contact.setBirthDate(cr.getBirthDate());
        contact.setPicture(cr.getPicture());

        return contact;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported
        return null;
    }

    /**
     * Each task carries its own intent and start id, so results go to the requesting intent and
     * only that start is stopped.
     */
    class SearchContactsTask extends AsyncTask<Object, Object, String> {

        private int startId;
        private Intent intent;
        private List<PimContact> results = new ArrayList<>();

        public SearchContactsTask(Intent intent, int startId) {
            this.intent = intent;
            this.startId = startId;
        }

        @Override
        protected String doInBackground(Object... v) {
            return runSearch(v);
        }

        @Override
        protected void onPostExecute(String s) {
            onSearchDone(s);
        }

        /**
         * The result is sent even when nothing matched, as an empty list. stopSelfResult stops the
         * service only if no newer start id has arrived.
         */
        protected void onSearchDone(String s) {
            super.onPostExecute(s);
            Intent returnIntent = new Intent();
            // results is created as an ArrayList, so the cast always holds.
            returnIntent.putExtra("ch.soltelin.sense.android.pim.contact.EXTRA_SEARCH_CONTACTS_FOUND", (ArrayList<PimContact>) results);
            sdkSession.startActivityForResultWithFallback(Activity.RESULT_OK, intent, returnIntent);
            stopSelfResult(startId);
        }


        protected String runSearch(Object... v) {
            logger.debug("Search contacts");
            // search contacts
            collectContacts();
            return null;
        }

        private void collectContacts() {
            logger.debug("Search contact for request {} (contactService :{})", startId, contactService);

            // The query, max count and offset come from the request. The local-search flag
            // defaults to false.
            ArrayList<SyncContact> contacts = (ArrayList<SyncContact>) contactService.searchContacts(
                    intent.getStringExtra("ch.soltelin.sense.android.pim.contact.EXTRA_SEARCH_QUERY"),
                    intent.getBooleanExtra("ch.soltelin.sense.android.pim.contact.EXTRA_LOCAL_SEARCH", false),
                    intent.getIntExtra("ch.soltelin.sense.android.pim.contact.EXTRA_MAX_CONTACTS", maxContacts),
                    intent.getIntExtra("ch.soltelin.sense.android.pim.contact.EXTRA_OFFSET", 0));

            for (SyncContact record : contacts) {
                results.add(toContactRecord(record));
            }
        }

    }
}
