// Stand-in for the server's ContactService of the app-ref pim-contacts: legacy XML (XmlRpcService)
// and JSON-RPC ("ContactService", unknown client-side properties ignored), with the contacts of
// each user and the directory in memory.
package ch.soltelin.sense.stub;

import ch.soltelin.sense.ContactIdVersion;
import ch.soltelin.sense.ContactSearchOrder;
import ch.soltelin.sense.ContactService;
import ch.soltelin.sense.PimContact;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.googlecode.jsonrpc4j.JsonRpcBasicServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/**
 * Contacts per user (keyed by id, each with a version that every change raises) and a directory
 * shared by all users. Search matches names, company and emails case-insensitively, and numbers by
 * their digits.
 */
public class ContactServices implements ContactService {

    public static final String APPLICATION = "pim-contacts";

    private static final ThreadLocal<String> USER = new ThreadLocal<String>();

    /** user -> id -> contact */
    private final Map<String, Map<String, PimContact>> contacts = new HashMap<String, Map<String, PimContact>>();
    private final List<PimContact> directory = new ArrayList<PimContact>();
    private int lastVersion;

    /** Registers the service under both transports (the client picks one by its api level). */
    public static ContactServices install(StubServer server) {
        final ContactServices service = new ContactServices();
        ObjectMapper mapper = new ObjectMapper();
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        final JsonRpcBasicServer rpc = new JsonRpcBasicServer(mapper, service, ContactService.class);
        rpc.setExceptionLogLevel(Level.FINE);
        server.registerService(APPLICATION, "ContactService", new StubServer.ServiceHandler() {
            @Override
            public void handle(String user, InputStream request, OutputStream response) throws Exception {
                USER.set(user);
                try {
                    rpc.handle(request, response);
                } finally {
                    USER.remove();
                }
            }
        });
        XmlRpcService.register(server, APPLICATION, ContactService.class, service);
        return service;
    }

    private static String user() {
        return USER.get() != null ? USER.get() : XmlRpcService.currentUser();
    }

    /** Stores a contact of the user as if the user had added it (a new id and version). */
    public synchronized PimContact add(String user, PimContact contact) {
        contact.setIdVersion(new ContactIdVersion(user + "-" + (lastVersion + 1), ""));
        return store(user, contact);
    }

    /** Removes a contact of the user as if the user had removed it elsewhere. */
    public synchronized void remove(String user, String id) {
        book(user).remove(id);
    }

    /** Adds an entry of the company directory (found by every user's directory search). */
    public synchronized void addDirectoryEntry(PimContact contact) {
        contact.setIdVersion(new ContactIdVersion("directory-" + (directory.size() + 1), "1"));
        directory.add(contact);
    }

    /** The user's contacts as the server holds them. */
    public synchronized List<PimContact> getContacts(String user) {
        return new ArrayList<PimContact>(book(user).values());
    }

    private Map<String, PimContact> book(String user) {
        Map<String, PimContact> book = contacts.get(user);
        if (book == null) {
            book = new LinkedHashMap<String, PimContact>();
            contacts.put(user, book);
        }
        return book;
    }

    private PimContact store(String user, PimContact contact) {
        contact.getIdVersion().setVersion(String.valueOf(++lastVersion));
        contact.setAction(PimContact.ContactAction.STANDARD);
        book(user).put(contact.getIdVersion().getId(), contact);
        return contact;
    }

    private static boolean matches(PimContact contact, String query) {
        String q = query.toLowerCase();
        for (String text : Arrays.asList(contact.getDisplayName(), contact.getFirstName(), contact.getMiddleName(),
                contact.getLastName(), contact.getCompany(), contact.getEmail(), contact.getEmail2(), contact.getEmail3())) {
            if (text != null && text.toLowerCase().contains(q)) {
                return true;
            }
        }
        String digits = query.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return false;
        }
        for (String number : Arrays.asList(contact.getMobilePhone(), contact.getWorkPhone(), contact.getHomePhone(), contact.getWorkFax())) {
            if (number != null && number.replaceAll("[^0-9]", "").contains(digits)) {
                return true;
            }
        }
        return false;
    }

    private static <T> List<T> page(List<T> list, long limit, long offset) {
        int from = (int) Math.min(offset, list.size());
        return new ArrayList<T>(list.subList(from, (int) Math.min(offset + limit, list.size())));
    }

    // --- ContactService ---

    @Override
    public synchronized PimContact fullContact(String id) {
        PimContact contact = book(user()).get(id);
        for (PimContact entry : directory) {
            if (entry.getIdVersion().getId().equals(id)) {
                contact = entry;
            }
        }
        if (contact == null) {
            throw new IllegalArgumentException("No contact " + id);
        }
        return contact;
    }

    @Override
    public synchronized List<PimContact> addContacts(List<PimContact> contactList) {
        List<PimContact> added = new ArrayList<PimContact>();
        for (PimContact contact : contactList) {
            added.add(add(user(), contact));
        }
        return added;
    }

    @Override
    public synchronized String[] removeContacts(String[] delete) {
        List<String> removed = new ArrayList<String>();
        for (String id : delete) {
            if (book(user()).remove(id) != null) {
                removed.add(id);
            }
        }
        return removed.toArray(new String[0]);
    }

    /**
     * Compares the client's contacts (id, version, action) with the server's: removals are applied,
     * the rest is answered as lists of ids for each side to act on.
     */
    @Override
    public synchronized ContactSyncResult synchronizeContacts(List<PimContact> contactUpdates) {
        Map<String, PimContact> book = book(user());
        ContactSyncResult result = new ContactSyncResult();
        result.setContactsToAddOnServer(new ArrayList<String>());
        result.setContactsToRemoveOnClient(new ArrayList<String>());
        result.setContactsToUpdateOnServer(new ArrayList<String>());
        result.setContactsToUpdateOnClient(new ArrayList<String>());
        List<String> unknown = new ArrayList<String>(book.keySet());
        for (PimContact contact : contactUpdates) {
            String id = contact.getIdVersion().getId();
            PimContact stored = book.get(id);
            unknown.remove(id);
            if (stored == null) {
                (id.isEmpty() ? result.getContactsToAddOnServer() : result.getContactsToRemoveOnClient())
                        .add(id.isEmpty() ? contact.getClientTemporaryId() : id);
            } else if (contact.getAction() == PimContact.ContactAction.REMOVE) {
                book.remove(id);
            } else if (!stored.getIdVersion().getVersion().equals(contact.getIdVersion().getVersion())) {
                result.getContactsToUpdateOnClient().add(id);
            } else if (contact.getAction() == PimContact.ContactAction.MODIFY) {
                result.getContactsToUpdateOnServer().add(id);
            }
        }
        result.setContactsToRetrieveOnClient(unknown);
        return result;
    }

    @Override
    public synchronized List<PimContact> updateContacts(List<PimContact> contactUpdates) {
        List<PimContact> updated = new ArrayList<PimContact>();
        for (PimContact contact : contactUpdates) {
            if (book(user()).containsKey(contact.getIdVersion().getId())) {
                updated.add(store(user(), contact));
            }
        }
        return updated;
    }

    @Override
    public synchronized List<PimContact> retrieveContacts(List<String> ids) {
        List<PimContact> found = new ArrayList<PimContact>();
        for (String id : ids) {
            if (book(user()).containsKey(id)) {
                found.add(book(user()).get(id));
            }
        }
        return found;
    }

    /** The client asks with (number of contacts, offset): {@code (Integer.MAX_VALUE - 1, 0)} is all. */
    @Override
    public synchronized ContactPage retrieveContactsOffset(int index, int howmany) {
        List<PimContact> all = getContacts(user());
        ContactPage page = new ContactPage();
        page.setContacts(page(all, index, howmany));
        page.setMoreContactsToLoad((long) index + howmany < all.size());
        return page;
    }

    @Override
    public synchronized List<PimContact> findContacts(String searchString, ContactSearchOrder.Mode searchMode, int pageNum, int numberOfResults) {
        List<PimContact> found = new ArrayList<PimContact>();
        for (PimContact contact : searchMode == ContactSearchOrder.Mode.DIRECTORY ? directory : book(user()).values()) {
            if (matches(contact, searchString)) {
                found.add(contact);
            }
        }
        // the client sends (limit, offset), see ContactManager.searchContacts
        return page(found, pageNum, numberOfResults);
    }
}
