// Stand-in for the server's MailService (the mail app's folders and mails), served over XML-RPC
// (api level 3 and below) and JSON-RPC (above) to the app-ref pim-mails.
package ch.soltelin.sense.stub;

import ch.soltelin.sense.ContactException;
import ch.soltelin.sense.Folder;
import ch.soltelin.sense.Mail;
import ch.soltelin.sense.MailAttachment;
import ch.soltelin.sense.MailRecipient;
import ch.soltelin.sense.MailService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Folders and mails per user in memory. A user's mailbox is {@code user@DOMAIN}; sending puts the
 * mail into the inbox of every recipient of that domain and into the sender's sent folder;
 * moves, deletes (to the trash) and read flags change the store; attachments are served from the
 * bytes that were sent; search filters the store.
 */
public class MailServices implements MailService {

    public static final String APPLICATION = "pim-mails";
    public static final String DOMAIN = "stub.local";

    private static final Object[][] FOLDERS = {
            { "inbox", "Inbox", Folder.FolderType.INBOX_FOLDER_TYPE },
            { "drafts", "Drafts", Folder.FolderType.DRAFT_FOLDER_TYPE },
            { "outbox", "Outbox", Folder.FolderType.OUTBOX_FOLDER_TYPE },
            { "sent", "Sent Items", Folder.FolderType.SENTITEM_FOLDER_TYPE },
            { "trash", "Deleted Items", Folder.FolderType.TRASH_FOLDER_TYPE },
            { "junk", "Junk Email", Folder.FolderType.JUNK_EMAIL_FOLDER_TYPE },
    };

    private static final class StoredFolder {
        String id;
        String name;
        String parentId;
        Folder.FolderType type;
    }

    private static final class Mailbox {
        final Map<String, StoredFolder> folders = new LinkedHashMap<String, StoredFolder>();
        /** mail id -> mail (attachments without data) */
        final Map<String, Mail> mails = new LinkedHashMap<String, Mail>();
        /** mail id -> folder id */
        final Map<String, String> folderOf = new HashMap<String, String>();
        /** attachment id -> bytes */
        final Map<String, byte[]> attachmentData = new HashMap<String, byte[]>();
    }

    private final Map<String, Mailbox> mailboxes = new HashMap<String, Mailbox>();

    public static MailServices install(StubServer server) {
        MailServices service = new MailServices();
        XmlRpcService.register(server, APPLICATION, MailService.class, service);
        server.registerJsonService(APPLICATION, "MailService", MailService.class, service);
        return service;
    }

    public static String address(String user) {
        return user + "@" + DOMAIN;
    }

    // --- for tests and the start command: fill the store ---

    /** Adds a folder under the given parent (null = top level) and returns its id. */
    public synchronized String addFolder(String user, String name, String parentId) {
        StoredFolder folder = new StoredFolder();
        folder.id = UUID.randomUUID().toString();
        folder.name = name;
        folder.parentId = parentId;
        folder.type = Folder.FolderType.DEFAULT_FOLDER_TYPE;
        mailbox(user).folders.put(folder.id, folder);
        return folder.id;
    }

    /** The id of the user's folder of that name, or null. */
    public synchronized String folderId(String user, String name) {
        for (StoredFolder folder : mailbox(user).folders.values()) {
            if (folder.name.equals(name)) {
                return folder.id;
            }
        }
        return null;
    }

    /** Delivers a mail from {@code from} to the inbox of {@code user} and returns its id. */
    public synchronized String deliver(String user, String from, String subject, String content, long date) {
        Mail mail = new Mail();
        mail.setMailFrom(new MailRecipient(from, address(from)));
        mail.setToRecipents(new ArrayList<MailRecipient>(Collections.singletonList(new MailRecipient(user, address(user)))));
        mail.setSubject(subject);
        mail.setContent(content);
        mail.setMailDate(date);
        mail.setNew(true);
        return store(mail, "inbox", mailbox(user));
    }

    /** Adds an attachment to a stored mail of the user. */
    public synchronized void attach(String user, String mailId, String name, byte[] data) {
        Mailbox box = mailbox(user);
        MailAttachment attachment = new MailAttachment();
        attachment.setName(name);
        attachment.getIdVersion().setId(UUID.randomUUID().toString());
        attachment.getIdVersion().setVersion("1");
        attachment.setFileSize(data.length);
        attachment.setAllowed(true);
        box.mails.get(mailId).getAttachments().add(attachment);
        box.mails.get(mailId).setHasAttachment(true);
        box.attachmentData.put(attachment.getIdVersion().getId(), data);
    }

    /** Attaches a mail (carried by the JSON-RPC transport only) to a stored mail of the user. */
    public synchronized void attachMail(String user, String mailId, String from, String subject, String content) {
        Mail attached = new Mail();
        attached.getIdVersion().setId(UUID.randomUUID().toString());
        attached.getIdVersion().setVersion("1");
        attached.setMailFrom(new MailRecipient(from, address(from)));
        attached.setSubject(subject);
        attached.setContent(content);
        mailbox(user).mails.get(mailId).getAttachedMails().add(attached);
        mailbox(user).mails.get(mailId).setHasAttachment(true);
    }

    /** Makes a stored mail of the user a meeting request. */
    public synchronized void makeMeetingRequest(String user, String mailId) {
        mailbox(user).mails.get(mailId).setMeetingRequest(true);
    }

    /** Deletes a mail of the user, wherever it is; an unknown id (or null) is ignored. */
    public synchronized void deleteMail(String user, String mailId) {
        if (mailbox(user).mails.containsKey(mailId)) {
            remove(mailbox(user), mailId);
        }
    }

    /** The mails of a user's folder, newest first (copies). */
    public synchronized List<Mail> getFolderMails(String user, String folderId) {
        return copies(folderMails(mailbox(user), folderId));
    }

    // --- MailService ---

    @Override
    public synchronized FolderListing getFolders() {
        Mailbox box = mailbox(XmlRpcService.currentUser());
        FolderListing listing = new FolderListing();
        listing.setUserMailbox(address(XmlRpcService.currentUser()));
        listing.setNames(new ArrayList<String>());
        listing.setIds(new ArrayList<String>());
        listing.setParentIds(new ArrayList<String>());
        listing.setTypes(new ArrayList<String>());
        listing.setItemCount(new ArrayList<String>());
        listing.setUnreadCount(new ArrayList<String>());
        for (StoredFolder folder : box.folders.values()) {
            int unread = 0;
            List<Mail> mails = folderMails(box, folder.id);
            for (Mail mail : mails) {
                if (mail.isNew()) {
                    unread++;
                }
            }
            listing.getNames().add(folder.name);
            listing.getIds().add(folder.id);
            listing.getParentIds().add(folder.parentId);
            listing.getTypes().add(folder.type.name());
            listing.getItemCount().add(String.valueOf(mails.size()));
            listing.getUnreadCount().add(String.valueOf(unread));
        }
        return listing;
    }

    /** Called as (0, folderId, offset, limit, includeContent, the client's mails of that page). */
    @Override
    public synchronized MailSyncResult downloadMails(int from, String folderId, int offset, int limit,
            boolean includeContent, List<Mail> clientMails) {
        List<Mail> mails = folderMails(mailbox(XmlRpcService.currentUser()), folderId);
        List<Mail> page = mails.subList(Math.min(offset, mails.size()), Math.min(offset + limit, mails.size()));
        return compare(page, clientMails, includeContent);
    }

    @Override
    public synchronized MailSyncResult downloadMailsInRange(String folderId, long from, long to, List<Mail> clientMails) {
        List<Mail> inRange = new ArrayList<Mail>();
        for (Mail mail : folderMails(mailbox(XmlRpcService.currentUser()), folderId)) {
            if (mail.getMailDate() >= from && mail.getMailDate() <= to) {
                inRange.add(mail);
            }
        }
        return compare(inRange, clientMails, false);
    }

    @Override
    public synchronized Mail getMail(Integer offset, String mailId, boolean loadAttachments) throws ContactException {
        return copy(find(mailbox(XmlRpcService.currentUser()), mailId));
    }

    /** The client passes (mail id, attachment id) or the other way round: both are accepted. */
    @Override
    public synchronized byte[] getAttachment(String first, String second) {
        Mailbox box = mailbox(XmlRpcService.currentUser());
        String attachmentId = box.mails.containsKey(first) ? second : first;
        byte[] data = box.attachmentData.get(attachmentId);
        if (data == null) {
            throw new IllegalArgumentException("No attachment " + attachmentId);
        }
        return data;
    }

    @Override
    public synchronized void sendMail(List<Mail> mails) {
        String user = XmlRpcService.currentUser();
        Mailbox sender = mailbox(user);
        for (Mail mail : mails) {
            String draftId = mail.getIdVersion().getId();
            if ("drafts".equals(sender.folderOf.get(draftId))) {
                remove(sender, draftId);
            }
            mail.setMailFrom(new MailRecipient(user, address(user)));
            mail.setMailDate(System.currentTimeMillis());
            // forwarded attachments come by id: the data is taken from the sender's store
            for (MailAttachment attachment : mail.getAttachments()) {
                if (!attachment.isDataEmbedded()) {
                    attachment.setFileData(sender.attachmentData.get(attachment.getIdVersion().getId()));
                }
            }
            List<MailRecipient> recipients = new ArrayList<MailRecipient>(mail.getToRecipents());
            recipients.addAll(mail.getCcRecipents());
            recipients.addAll(mail.getBccRecipents());
            for (MailRecipient recipient : recipients) {
                String address = recipient.getMail().toLowerCase(Locale.ROOT);
                if (address.endsWith("@" + DOMAIN)) {
                    Mail received = copy(mail);
                    received.setNew(true);
                    store(received, "inbox", mailbox(address.substring(0, address.indexOf('@'))));
                }
            }
            mail.setNew(false);
            store(mail, "sent", sender);
        }
    }

    @Override
    public synchronized void removeMail(String id, String folderId) throws ContactException {
        Mailbox box = mailbox(XmlRpcService.currentUser());
        find(box, id);
        remove(box, id);
    }

    @Override
    public synchronized List<Mail> getMails(List<String> mailIds) throws ContactException {
        Mailbox box = mailbox(XmlRpcService.currentUser());
        List<Mail> mails = new ArrayList<Mail>();
        for (String id : mailIds) {
            mails.add(copy(find(box, id)));
        }
        return mails;
    }

    @Override
    public boolean isOutboxDisabled() {
        return false;
    }

    /** Called as (folderId, query, count, offset): the mails of the folder whose subject, sender or text hold the query. */
    @Override
    public synchronized List<Mail> searchEmails(String folderId, String query, int count, int offset) {
        String needle = query.toLowerCase(Locale.ROOT);
        List<Mail> found = new ArrayList<Mail>();
        for (Mail mail : folderMails(mailbox(XmlRpcService.currentUser()), folderId)) {
            String from = mail.getMailFrom() != null ? mail.getMailFrom().getName() + " " + mail.getMailFrom().getMail() : "";
            String text = (mail.getSubject() + " " + from + " " + mail.getContent()).toLowerCase(Locale.ROOT);
            if (text.contains(needle)) {
                found.add(copy(mail));
            }
        }
        return found.subList(Math.min(offset, found.size()), Math.min(offset + count, found.size()));
    }

    @Override
    public synchronized void moveMails(List<String> mailIds, String fromFolderId, String toFolderId) throws ContactException {
        Mailbox box = mailbox(XmlRpcService.currentUser());
        if (!box.folders.containsKey(toFolderId)) {
            throw new ContactException();
        }
        for (String id : mailIds) {
            find(box, id);
            box.folderOf.put(id, toFolderId);
        }
    }

    /** {@code read} true marks the mails read, false unread. */
    @Override
    public synchronized void markAsRead(String[] mailIds, boolean read) {
        Mailbox box = mailbox(XmlRpcService.currentUser());
        for (String id : mailIds) {
            Mail mail = box.mails.get(id);
            if (mail != null) {
                mail.setNew(!read);
            }
        }
    }

    /** Moves the mails to the trash; mails already in the trash are deleted. */
    @Override
    public synchronized void removeAllMail(String folderId, List<String> mailIds) throws ContactException {
        Mailbox box = mailbox(XmlRpcService.currentUser());
        for (String id : mailIds) {
            find(box, id);
            if ("trash".equals(box.folderOf.get(id))) {
                remove(box, id);
            } else {
                box.folderOf.put(id, "trash");
            }
        }
    }

    /** Creates the draft (empty id) or replaces the stored one. */
    @Override
    public synchronized void saveMail(List<Mail> mails) {
        String user = XmlRpcService.currentUser();
        Mailbox box = mailbox(user);
        for (Mail mail : mails) {
            String id = mail.getIdVersion().getId();
            if (box.mails.containsKey(id)) {
                remove(box, id);
            }
            mail.setMailFrom(new MailRecipient(user, address(user)));
            mail.setMailDate(System.currentTimeMillis());
            mail.setNew(false);
            store(mail, "drafts", box);
        }
    }

    // --- store ---

    private Mailbox mailbox(String user) {
        if (user == null) {
            throw new IllegalStateException("No session user");
        }
        Mailbox box = mailboxes.get(user);
        if (box == null) {
            box = new Mailbox();
            for (Object[] row : FOLDERS) {
                StoredFolder folder = new StoredFolder();
                folder.id = (String) row[0];
                folder.name = (String) row[1];
                folder.type = (Folder.FolderType) row[2];
                box.folders.put(folder.id, folder);
            }
            mailboxes.put(user, box);
        }
        return box;
    }

    /** Stores the mail in {@code box} under a new id, its attachment bytes kept apart under new ids. */
    private static String store(Mail mail, String folderId, Mailbox box) {
        String id = UUID.randomUUID().toString();
        mail.getIdVersion().setId(id);
        mail.getIdVersion().setVersion("1");
        for (MailAttachment attachment : mail.getAttachments()) {
            byte[] data = attachment.getFileData() != null ? attachment.getFileData() : new byte[0];
            String attachmentId = UUID.randomUUID().toString();
            attachment.getIdVersion().setId(attachmentId);
            attachment.getIdVersion().setVersion("1");
            attachment.setFileData(null);
            attachment.setFileSize(data.length);
            attachment.setDataEmbedded(false);
            attachment.setAllowed(true);
            box.attachmentData.put(attachmentId, data);
        }
        mail.setHasAttachment(!mail.getAttachments().isEmpty());
        box.mails.put(id, mail);
        box.folderOf.put(id, folderId);
        return id;
    }

    private static void remove(Mailbox box, String id) {
        Mail mail = box.mails.remove(id);
        box.folderOf.remove(id);
        for (MailAttachment attachment : mail.getAttachments()) {
            box.attachmentData.remove(attachment.getIdVersion().getId());
        }
    }

    private static Mail find(Mailbox box, String id) throws ContactException {
        Mail mail = box.mails.get(id);
        if (mail == null) {
            throw new ContactException();
        }
        return mail;
    }

    private static List<Mail> folderMails(Mailbox box, String folderId) {
        List<Mail> mails = new ArrayList<Mail>();
        for (Map.Entry<String, String> entry : box.folderOf.entrySet()) {
            if (entry.getValue().equals(folderId)) {
                mails.add(box.mails.get(entry.getKey()));
            }
        }
        Collections.sort(mails, new Comparator<Mail>() {
            @Override
            public int compare(Mail a, Mail b) {
                return Long.compare(b.getMailDate(), a.getMailDate());
            }
        });
        return mails;
    }

    /** New: held here, not by the client; deleted: held by the client only; modified: read flag differs. */
    private static MailSyncResult compare(List<Mail> serverMails, List<Mail> clientMails, boolean includeContent) {
        Map<String, Mail> client = new HashMap<String, Mail>();
        for (Mail mail : clientMails) {
            client.put(mail.getIdVersion().getId(), mail);
        }
        MailSyncResult result = new MailSyncResult();
        result.setNewMails(new ArrayList<Mail>());
        result.setModifiedMails(new ArrayList<String>());
        result.setDeletedMails(new ArrayList<String>());
        for (Mail mail : serverMails) {
            Mail known = client.remove(mail.getIdVersion().getId());
            if (known == null) {
                Mail header = copy(mail);
                if (!includeContent) {
                    header.setContent(null);
                    header.setHtmlContent(null);
                }
                result.getNewMails().add(header);
            } else if (known.isNew() != mail.isNew()) {
                result.getModifiedMails().add(mail.getIdVersion().getId());
            }
        }
        result.getDeletedMails().addAll(client.keySet());
        return result;
    }

    private static List<Mail> copies(List<Mail> mails) {
        List<Mail> copies = new ArrayList<Mail>();
        for (Mail mail : mails) {
            copies.add(copy(mail));
        }
        return copies;
    }

    private static Mail copy(Mail mail) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(mail);
            out.close();
            return (Mail) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
