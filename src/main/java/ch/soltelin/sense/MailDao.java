/*
 * Persists mail folders, mails, their recipients and attachments, and a list of frequent contact
 * addresses in an SQLCipher database, and writes embedded attachment bytes to files. Folders and
 * mails are looked up by their string ids, but rows are linked by integer row ids. A mail's
 * folder_id holds the folder's _id, recipient and attachment rows hold the mail's _id, and an
 * attached mail holds its parent's _id in attached_to_id. Writers open transactions, often nested
 * inside the caller's, and most public methods synchronize on the instance so calls share the one
 * connection in turn.
 */
package ch.soltelin.sense;

import org.apache.commons.io.FilenameUtils;
import android.content.ContentValues;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MailDao {
    /**
     * Opened once in the constructor and shared by every method; close releases it and nothing
     * here reopens it.
     */
    private final SQLiteDatabase database;
    /**
     * Supplies the files directory, the user-key check, temp files and file deletion used for
     * attachment data, and is handed to the helper and the file streams.
     */
    private final SenseContext context;
    private final Logger logger = LoggerFactory.getLogger(MailDao.class);

    /**
     * Opening is eager, so constructing the DAO already opens a writable database through
     * MailDatabaseHelper.
     */
    public MailDao(SenseContext context) {
        super();
        MailDatabaseHelper mailDatabaseHelper = new MailDatabaseHelper(context);
        database = mailDatabaseHelper.openWritableDatabase();
        this.context = context;
    }

    /**
     * Every later query or write on this instance would use the closed database, so this belongs
     * at the end of the DAO's life.
     */
    public synchronized void close() {
        database.close();
    }

    /**
     * Inserts the folder if no row carries its id, otherwise overwrites that row with all columns
     * from folderToValues. The returned number depends on the path: on update it is the count of
     * changed rows (1 for one match), on insert it is the new row id, or -1 if the insert fails.
     */
    public synchronized long saveFolder(Folder folder) {
        ContentValues values = folderToValues(folder);
        long id = -1;
        database.beginTransaction();
        try {
            // getFolder throws MailException when no row has the folder id, which sends control to
            // the insert branch; otherwise the id read back is resolved to the row's _id.
            long idVersion = getFolderRowId(getFolder(folder.getIdVersion().getId()).getIdVersion().getId());
            id = database.update("folders", values, "_id=?", new String[]{String.valueOf(idVersion)});
        } catch (MailException e) {
            // Folder not stored yet
            id = database.insert("folders", null, values);
        } finally {
            // The transaction is marked successful in the finally block, so it commits on both the
            // update and the insert path.
            database.setTransactionSuccessful();
            database.endTransaction();
        }
        return id;
    }

    /**
     * Returns the first row whose folder_id matches; an unknown id raises MailException instead of
     * returning null, which saveFolder uses as its existence test.
     */
    public synchronized Folder getFolder(String folderId) throws MailException {
        Cursor cursor = database.query("folders", null,
                "folder_id=?",
                new String[]{folderId}, null, null, null);
        try {
            if (cursor.getCount() == 0) {
                throw new MailException("Folder with type \"" + folderId + "\" not found");
            }
            cursor.moveToFirst();
            return readFolder(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * Expects the cursor to be positioned on a folders row; columns are looked up by name, so a
     * missing column throws IllegalArgumentException from getColumnIndexOrThrow.
     */
    private Folder readFolder(Cursor cursor) {
        Folder folder = new Folder();
        ContactIdVersion idVersion = new ContactIdVersion();
        idVersion.setId(cursor.getString(cursor.getColumnIndexOrThrow("folder_id")));
        idVersion.setVersion(cursor.getString(cursor.getColumnIndexOrThrow("folder_version")));
        folder.setIdVersion(idVersion);
        folder.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        folder.setParentId(cursor.getString(cursor.getColumnIndexOrThrow("parent_id")));
        // The type column holds the enum ordinal written by folderToValues, so reordering or
        // inserting FolderType constants changes the meaning of rows already stored, and a stored
        // value outside the constant range throws ArrayIndexOutOfBoundsException.
        folder.setType(Folder.FolderType.values()[cursor.getInt(cursor.getColumnIndexOrThrow("type"))]);
        folder.setItemsCount(cursor.getInt(cursor.getColumnIndexOrThrow("items_count")));
        folder.setUnreadItems(cursor.getInt(cursor.getColumnIndexOrThrow("unread_items")));
        return folder;
    }

    /**
     * _id is not set, so the same values serve for insert, where SQLite assigns the row id, and
     * for update, where the row id stays.
     */
    private ContentValues folderToValues(Folder folder) {
        ContentValues values = new ContentValues();
        values.put("folder_id", folder.getIdVersion().getId());
        values.put("folder_version", folder.getIdVersion().getVersion());
        values.put("name", folder.getName());
        values.put("parent_id", folder.getParentId());
        values.put("type", folder.getType().ordinal());
        values.put("items_count", folder.getItemsCount());
        values.put("unread_items", folder.getUnreadItems());
        return values;
    }

    /**
     * Turns the string folder id into the integer _id that mails.folder_id refers to; the
     * folder-scoped mail methods convert its MailException into IllegalArgumentException, except
     * moveMails, which lets it propagate.
     */
    private long getFolderRowId(String folderId) throws MailException {
        Cursor cursor = database.query("folders", null,
                "folder_id=?",
                new String[]{folderId}, null, null, null);
        try {
            if (cursor.getCount() == 0) {
                throw new MailException("Folder with id \"" + folderId + "\" not found");
            }
            cursor.moveToFirst();
            return cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        } finally {
            cursor.close();
        }
    }

    /**
     * Adds add to the stored unread count by reading it and writing back the sum, e.g. stored 3
     * with add -1 gives 2; add may be negative and the sum is not clamped. Returns the number of
     * updated rows, or -1 when the folder id matches no row or more than one.
     */
    public synchronized int addUnreadItems(String folderId, int add) {
        int updated = -1;
        ContentValues values = new ContentValues();
        Cursor cursor = database.query("folders", null,
                "folder_id=?",
                new String[]{folderId}, null, null, null);
        database.beginTransaction();
        try {
            // Returning here still runs the finally block, so the cursor is closed and the empty
            // transaction is committed.
            if (cursor.getCount() != 1) {
                return updated;
            }
            cursor.moveToFirst();
            int unread = cursor.getInt(cursor.getColumnIndexOrThrow("unread_items"));
            // Read and write both happen under the instance lock, so no other synchronized DAO
            // method can change the count between them.
            values.put("unread_items", unread + add);
            updated = database.update("folders", values, "folder_id=?",
                    new String[]{folderId});
        } finally {
            cursor.close();
            database.setTransactionSuccessful();
            database.endTransaction();
        }
        return updated;
    }

    /**
     * For an empty table moveToFirst leaves the cursor after the last row, so the loop never runs
     * and an empty list comes back; no ORDER BY is given, so the list order is whatever the query
     * yields.
     */
    public synchronized List<Folder> getFolders() {
        List<Folder> folders = new ArrayList<Folder>();
        Cursor cursor = database.query("folders", null, null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            folders.add(readFolder(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return folders;
    }

    /**
     * Returns the number of folders rows removed, 0 when the id is unknown.
     */
    public synchronized int deleteFolder(String folderId) {
        return database.delete("folders",
                "folder_id=?",
                new String[]{folderId});
    }

    /**
     * Returns the folder_id of the first folder whose stored type ordinal matches, throwing
     * MailException when no folder has that type; unlike the other folder readers it does not
     * synchronize on the instance.
     */
    public String getFolderIdByType(Folder.FolderType type) throws MailException {
        Cursor cursor = database.query("folders", null,
                "type=?",
                new String[]{String.valueOf(type.ordinal())}, null, null, null);
        try {
            if (cursor.getCount() == 0) {
                throw new MailException("Folder with type \"" + type + "\" not found");
            }
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex("folder_id"));
        } finally {
            cursor.close();
        }
    }

    /**
     * Upserts each mail in its own transaction. A mail whose mail_id matches exactly one row is
     * updated in place, with its recipients rebuilt, its attachments updated and its attached
     * mails stored; otherwise it is inserted into folderId, but only when folderId is not empty.
     * Passing null for folderId therefore updates existing mails and attachments and never inserts
     * new ones, which is how the recursive call for attached mails uses it.
     */
    public synchronized void storeMails(List<Mail> mails, String folderId) {
        for (Mail mail : mails) {
            database.beginTransaction();
            try {
                ContentValues values = mailToValues(mail);
                // Update an already stored mail, otherwise insert it into the folder
                if (database.update("mails", values, "mail_id=?",
                        new String[]{mail.getIdVersion().getId()}) == 1) {
                    // mailToValues carries no folder_id, so the update keeps the mail in its
                    // current folder; the row id is needed because recipients and attachments
                    // reference the integer _id, not mail_id.
                    long mailId = getMailRowId(mail.getIdVersion().getId());
                    // Recipient rows are not matched one by one: all rows of the mail are dropped
                    // and inserted again from the current lists, replacing rather than merging.
                    database.delete("recipients", "mail_id=?",
                            new String[]{String.valueOf(mailId)});
                    insertRecipients(mailId, mail);
                    if (mail.getAttachments() != null) {
                        for (MailAttachment attachment : mail.getAttachments()) {
                            ContentValues attachmentValues = attachmentToValues(mailId, attachment);
                            // The update rewrites attachment metadata by attachment_id but leaves
                            // storage_path untouched, since attachmentToValues does not include
                            // it; an update count of 0 means the attachment is new.
                            if (database.update("attachments", attachmentValues, "attachment_id=?",
                                    new String[]{attachment.getIdVersion().getId()}) == 0) {
                                // New attachments are only inserted when a target folder is known,
                                // so the null folderId of a recursive attached-mail update skips
                                // them.
                                if (folderId != null) {
                                    insertAttachments(mail.getIdVersion().getId(), mailId, Collections.singletonList(attachment));
                                }
                            }
                        }
                    }
                    if (mail.getAttachedMails() != null) {
                        for (Mail attachedMail : mail.getAttachedMails()) {
                            // getMailRowId returns -1 for an unknown id, so a positive row id
                            // means the attached mail is already stored.
                            long attachedMailId = getMailRowId(attachedMail.getIdVersion().getId());
                            if (attachedMailId > 0) {
                                // Empty strings rather than NULL keep attached mails out of
                                // getMailIdsWithoutContent, which selects rows where both content
                                // columns are NULL; insertAttachedMails applies the same rule on
                                // insert.
                                if (attachedMail.getContent() == null && attachedMail.getHtmlContent() == null) {
                                    attachedMail.setContent("");
                                    attachedMail.setHtmlContent("");
                                }
                                // Recursing with a null folder updates the attached mail and its
                                // own children without inserting anything new; the nested
                                // transaction runs inside the current one, under the same lock.
                                storeMails(Collections.singletonList(attachedMail), null);
                            } else {
                                if (folderId != null) {
                                    insertAttachedMails(Collections.singletonList(attachedMail), mailId);
                                }
                            }
                        }
                    }
                } else {
                    // A mail whose update matched zero rows, or more than one, reaches this
                    // branch; with a folder it is inserted as a new row, without one it is
                    // skipped.
                    if (StringUtils.isNotEmpty(folderId)) {
                        storeMail(mail, folderId);
                    }
                }
                // Marking success only at the end of the try means an exception from any step
                // above leaves this mail's transaction unsuccessful, so its changes roll back
                // while mails already handled stay committed when storeMails is not itself inside
                // another transaction.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * Single-mail form of insertMails; an unknown folder id throws IllegalArgumentException from
     * there.
     */
    public synchronized void storeMail(Mail mail, String folderId) {
        insertMails(Collections.singletonList(mail), folderId);
    }

    /**
     * Inserts every mail as a new row, with no check for an existing mail_id; the folder's string
     * id is resolved to its row id once and stored in each mail's folder_id column.
     */
    public synchronized void insertMails(List<Mail> mails, String folderId) {
        long folderRowId = -1;
        try {
            folderRowId = getFolderRowId(folderId);
        } catch (MailException e) {
            throw new IllegalArgumentException("Folder id \"" + folderId + "\" is invalid", e);
        }
        for (Mail mail : mails) {
            ContentValues values = mailToValues(mail);
            // This column is what folder queries filter on; attached mails inserted through
            // insertAttachedMails do not get it, so they never appear in folder listings or
            // counts.
            values.put("folder_id", folderRowId);
            insertMail(mail, values);
        }
    }

    /**
     * Writes the mail row and, only if that insert returns a row id, its recipients, attachments
     * and attached mails, all in one transaction. When the insert returns -1 the transaction ends
     * without being marked successful, so nothing is committed and an enclosing transaction is
     * rolled back as well.
     */
    private void insertMail(Mail mail, ContentValues values) {
        database.beginTransaction();
        try {
            long mailId = database.insert("mails", null, values);
            if (mailId != -1) {
                insertRecipients(mailId, mail);
                if (mail.getAttachments() != null) {
                    insertAttachments(mail.getIdVersion().getId(), mailId, mail.getAttachments());
                }
                if (mail.getAttachedMails() != null) {
                    insertAttachedMails(mail.getAttachedMails(), mailId);
                }
                database.setTransactionSuccessful();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts each attached mail as its own mails row linked to the parent through attached_to_id,
     * recursing through insertMail so attached mails of attached mails are stored too. The passed
     * Mail objects are changed in place: missing content becomes "" and a missing id becomes a
     * random UUID.
     */
    private void insertAttachedMails(List<Mail> attachedMails, long attachedToId) {
        for (Mail attachedMail : attachedMails) {
            if (attachedMail.getContent() == null && attachedMail.getHtmlContent() == null) {
                attachedMail.setContent("");
                attachedMail.setHtmlContent("");
            }
            // A generated id is needed because getMail and getMailRowId look mails up by mail_id;
            // it stays on the object, so the caller can find the stored row.
            if (StringUtils.isEmpty(attachedMail.getIdVersion().getId())) {
                attachedMail.getIdVersion().setId(UUID.randomUUID().toString());
            }
            ContentValues contentValues = mailToValues(attachedMail);
            // Holds the parent's integer row id, which loadAttachedMails queries to rebuild the
            // attached mail list.
            contentValues.put("attached_to_id", attachedToId);
            insertMail(attachedMail, contentValues);
        }
    }

    /**
     * Builds the columns shared by insert and update; folder_id and attached_to_id are left out,
     * so an update never relinks a mail. A null version is stored as "", and booleans become 1 or
     * 0, which readMail turns back into true for any value above 0.
     */
    private ContentValues mailToValues(Mail mail) {
        ContentValues values = new ContentValues();
        values.put("mail_id", mail.getIdVersion().getId());
        if (mail.getIdVersion().getVersion() == null) {
            values.put("mail_version", "");
        } else {
            values.put("mail_version", mail.getIdVersion().getVersion());
        }
        values.put("mail_date", mail.getMailDate());
        values.put("mail_subject", mail.getSubject());
        values.put("mail_content", mail.getContent());
        values.put("mail_html_content", mail.getHtmlContent());
        values.put("is_new", mail.isNew() ? 1 : 0);
        values.put("is_meeting_request", mail.isMeetingRequest() ? 1 : 0);
        values.put("is_deleted", mail.isDeleted() ? 1 : 0);
        values.put("has_attachment", mail.getHasAttachment() ? 1 : 0);
        values.put("has_associated_calendar_item", mail.getHasAssociatedCalendarItem() ? 1 : 0);
        values.put("original_email_id", mail.getOriginalEmailID());
        values.put("url", mail.getUrl());
        return values;
    }

    /**
     * Writes the sender as a one-element list and each non-null recipient list under its own type
     * ordinal, which loadRecipients uses to sort the rows back into the matching fields.
     */
    private void insertRecipients(long mailId, Mail mail) {
        if (mail.getMailFrom() != null) {
            insertRecipientList(mailId, Collections.singletonList(mail.getMailFrom()), MailContract.RecipientType.FROM);
        }
        if (mail.getToRecipents() != null) {
            insertRecipientList(mailId, mail.getToRecipents(), MailContract.RecipientType.TO);
        }
        if (mail.getCcRecipents() != null) {
            insertRecipientList(mailId, mail.getCcRecipents(), MailContract.RecipientType.CC);
        }
        if (mail.getBccRecipents() != null) {
            insertRecipientList(mailId, mail.getBccRecipents(), MailContract.RecipientType.BCC);
        }
    }

    /**
     * Each recipient becomes one row, so the same person in two lists gets two rows with different
     * types.
     */
    private void insertRecipientList(long mailId, List<MailRecipient> recipients, MailContract.RecipientType type) {
        for (MailRecipient recipient : recipients) {
            ContentValues values = recipientToValues(mailId, recipient, type);
            database.insert("recipients", null, values);
        }
    }

    private ContentValues recipientToValues(long mailId, MailRecipient recipient, MailContract.RecipientType type) {
        ContentValues values = new ContentValues();
        values.put("recipient_id", recipient.getIdVersion().getId());
        values.put("recipient_version", recipient.getIdVersion().getVersion());
        values.put("name", recipient.getName());
        values.put("mail", recipient.getMail());
        values.put("type", type.ordinal());
        values.put("mail_id", mailId);
        return values;
    }

    /**
     * Inserts a row per attachment under mailRowId, giving attachments without an id a random UUID
     * first, then writes the bytes of embedded attachments to a file. mailId is the string id
     * because saveAttachment resolves it again, and that lookup sees the mail row inserted earlier
     * in the same transaction.
     */
    private void insertAttachments(String mailId, long mailRowId, List<MailAttachment> attachments) {
        for (MailAttachment attachment : attachments) {
            if (StringUtils.isEmpty(attachment.getIdVersion().getId())) {
                attachment.getIdVersion().setId(UUID.randomUUID().toString());
            }
            ContentValues values = attachmentToValues(mailRowId, attachment);
            database.insert("attachments", null, values);
            // A failed file write is only logged: the attachment row stays, without a
            // storage_path, and the mail insert goes on.
            if (attachment.isDataEmbedded()) {
                try {
                    saveAttachment(attachment, mailId);
                } catch (IOException e) {
                    logger.error("Error while saving attachment data ", e);
                }
            }
        }
    }

    /**
     * storage_path is not among these values, so only setAttachmentStoragePath ever sets it, and
     * updates here keep the stored path.
     */
    private ContentValues attachmentToValues(long mailId, MailAttachment attachment) {
        ContentValues values = new ContentValues();
        values.put("attachment_id", attachment.getIdVersion().getId());
        values.put("attachment_version", attachment.getIdVersion().getVersion());
        values.put("name", attachment.getName());
        values.put("is_allowed", attachment.isAllowed() ? 1 : 0);
        values.put("file_size", attachment.getFileSize());
        values.put("data_embedded", attachment.isDataEmbedded() ? 1 : 0);
        values.put("mail_id", mailId);
        return values;
    }

    /**
     * Writes the is_new column of the mail with this mail_id, but only if it lies in the given
     * folder, and returns the number of changed rows, 0 when the mail is elsewhere or unknown. An
     * unknown folder throws IllegalArgumentException.
     */
    public synchronized int setMailRead(String mailId, String folderId, boolean isNew) {
        database.beginTransaction();
        try {
            long folderRowId = getFolderRowId(folderId);
            ContentValues values = new ContentValues();
            values.put("is_new", isNew);

            return database.update("mails", values, "mail_id=? AND folder_id=?",
                    new String[]{mailId, String.valueOf(folderRowId)});
        } catch (MailException e) {
            throw new IllegalArgumentException("Folder id \"" + folderId + "\" is invalid", e);
        } finally {
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    /**
     * Deletes the given mail ids from the folder in one transaction and returns how many rows
     * went; ids not in that folder are ignored. An empty list returns 0 before any folder lookup,
     * so an invalid folder id goes unnoticed then.
     */
    public synchronized int deleteMails(List<String> mailIds, String folderId) {
        if (mailIds.isEmpty()) {
            return 0;
        }
        database.beginTransaction();
        int updated = 0;
        try {
            long folderRowId = getFolderRowId(folderId);

            List<String> subList;
            // The offset advances by the chunk just processed; for 1200 ids the chunks are 0..500,
            // 500..1000 and 1000..1200, and the loop stops when offset reaches 1200.
            for (int offset = 0; offset < mailIds.size(); offset += subList.size()) {
                // Process the ids in chunks of at most 500
                subList = mailIds.subList(offset, offset + Math.min(500, mailIds.size() - offset));
                String questionMarksClause = StringUtils.repeat("?", ",", subList.size());
                // Only the ids are bound as arguments; the folder row id is a long read from the
                // database and concatenated into the clause.
                updated += database.delete("mails", "mail_id IN (" + questionMarksClause + ")" + " AND " +
                                "folder_id=" + folderRowId,
                        subList.toArray(new String[0]));
            }
        } catch (MailException e) {
            throw new IllegalArgumentException("Folder id \"" + folderId + "\" is invalid", e);
        } finally {
            database.setTransactionSuccessful();
            database.endTransaction();
        }
        return updated;
    }

    /**
     * Counts only rows whose folder_id is this folder's row id, so attached mails are excluded.
     * COUNT(*) always yields one row, so reading column 0 after moveToFirst holds even for an
     * empty folder. Unlike most methods here it is not synchronized.
     */
    public long countMails(String folderId) {
        long folderRowId = -1;
        try {
            folderRowId = getFolderRowId(folderId);
        } catch (MailException e) {
            throw new IllegalArgumentException("Folder id \"" + folderId + "\" is invalid", e);
        }
        String query = "SELECT COUNT(*) FROM mails WHERE folder_id=?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(folderRowId)});
        try {
            cursor.moveToFirst();
            return cursor.getLong(0);
        } finally {
            cursor.close();
        }
    }

    /**
     * Lists ids of mails in the folder whose plain and HTML content are both NULL, newest first by
     * mail_date; a mail with either body present, even "", is not listed.
     */
    public synchronized List<String> getMailIdsWithoutContent(String folderId) {
        long folderRowId = -1;
        try {
            folderRowId = getFolderRowId(folderId);
        } catch (MailException e) {
            throw new IllegalArgumentException("Folder id \"" + folderId + "\" is invalid", e);
        }
        Cursor cursor = database.query("mails", new String[]{"mail_id"},
                "folder_id=? AND mail_content is NULL AND mail_html_content is NULL",
                new String[]{String.valueOf(folderRowId)}, null, null, "mail_date DESC");
        List<String> mailIds;
        cursor.moveToFirst();
        try {
            mailIds = new ArrayList<String>();
            while (!cursor.isAfterLast()) {
                mailIds.add(cursor.getString(cursor.getColumnIndexOrThrow("mail_id")));
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return mailIds;
    }

    /**
     * Integer.MAX_VALUE as the limit returns every mail of the folder as one page.
     */
    public synchronized List<Mail> getMails(String folderId) {
        return getMailPage(folderId, 0, Integer.MAX_VALUE);
    }

    /**
     * Returns an empty list for a null or empty folder id and throws IllegalArgumentException for
     * an unknown one. The folder type picks the query: drafts and sent items load all recipients
     * of each mail, any other type joins only the sender row. offset and limit go into the LIMIT
     * clause as "offset,limit", so offset 20 with limit 20 returns the 21st to 40th newest mails.
     */
    public synchronized List<Mail> getMailPage(String folderId, int offset, long limit) {
        if (StringUtils.isEmpty(folderId)) {
            return Collections.emptyList();
        }
        try {
            long folderRowId = getFolderRowId(folderId);
            Folder folder = getFolder(folderId);
            if (folder.getType() == Folder.FolderType.DRAFT_FOLDER_TYPE || folder.getType() == Folder.FolderType.SENTITEM_FOLDER_TYPE) {
                return queryMailPage(folderRowId, offset, limit);
            } else {
                return queryMailPageWithSender(folderRowId, offset, limit);
            }
        } catch (MailException e) {
            throw new IllegalArgumentException("Folder id \"" + folderId + "\" is invalid", e);
        }
    }

    /**
     * Reads one page without bodies, then runs one recipient query per mail to fill the FROM, TO,
     * CC and BCC fields. The surrounding transaction only reads and is committed in finally.
     */
    private synchronized List<Mail> queryMailPage(long folderRowId, int offset, long limit) {
        List<Mail> mails = new ArrayList<Mail>();

        database.beginTransaction();
        Cursor cursor = database.query("mails", mailColumns,
                "folder_id=?",
                new String[]{String.valueOf(folderRowId)}, null, null, "mail_date DESC", offset + "," + limit);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Mail mail = readMail(cursor, false);
                long mailId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));

                loadRecipients(mail, mailId);
                mails.add(mail);
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
            database.setTransactionSuccessful();
            database.endTransaction();
        }
        return mails;
    }

    /**
     * Column list for page queries; it leaves out mail_content and mail_html_content, so rows read
     * with it must go through readMail with withContent false.
     */
    private final static String mailColumns[] = {"_id",
            "mail_id",
            "mail_version",
            "mail_date",
            "mail_subject",
            "is_new",
            "is_meeting_request",
            "is_deleted",
            "has_attachment",
            "has_associated_calendar_item",
            "original_email_id",
            "url",
            "folder_id"
    };
    /**
     * The mail columns of mailColumns, prefixed by table because mail_id exists in both tables
     * with different meanings, followed by the recipient columns that readRecipient and the type
     * lookup read.
     */
    private final static String mailJoinColumns[] = {"mails._id",
            "mails.mail_id",
            "mails.mail_version",
            "mails.mail_date",
            "mails.mail_subject",
            "mails.is_new",
            "mails.is_meeting_request",
            "mails.is_deleted",
            "mails.has_attachment",
            "mails.has_associated_calendar_item",
            "mails.original_email_id",
            "mails.url",
            "mails.folder_id",
            "recipients.mail",
            "recipients.type",
            "recipients.name",
            "recipients.recipient_id",
            "recipients.recipient_version"
    };

    /**
     * The cursor must be on a row with every named column. When withContent is false the content
     * fields stay unset, so page entries carry no bodies and getMail is the path that loads them.
     */
    private Mail readMail(Cursor cursor, boolean withContent) {
        Mail mail = new Mail();
        ContactIdVersion idVersion = new ContactIdVersion();
        idVersion.setId(cursor.getString(cursor.getColumnIndexOrThrow("mail_id")));
        idVersion.setVersion(cursor.getString(cursor.getColumnIndexOrThrow("mail_version")));
        mail.setIdVersion(idVersion);
        mail.setMailDate(cursor.getLong(cursor.getColumnIndexOrThrow("mail_date")));
        mail.setSubject(cursor.getString(cursor.getColumnIndexOrThrow("mail_subject")));
        mail.setNew(cursor.getInt(cursor.getColumnIndexOrThrow("is_new")) > 0);
        mail.setMeetingRequest(cursor.getInt(cursor.getColumnIndexOrThrow("is_meeting_request")) > 0);
        mail.setDeleted(cursor.getInt(cursor.getColumnIndexOrThrow("is_deleted")) > 0);
        mail.setHasAttachment(cursor.getInt(cursor.getColumnIndexOrThrow("has_attachment")) > 0);
        mail.setHasAssociatedCalendarItem(cursor.getInt(cursor.getColumnIndexOrThrow("has_associated_calendar_item")) > 0);
        mail.setOriginalEmailID(cursor.getString(cursor.getColumnIndexOrThrow("original_email_id")));
        mail.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
        if (withContent) {
            mail.setContent(cursor.getString(cursor.getColumnIndexOrThrow("mail_content")));
            mail.setHtmlContent(cursor.getString(cursor.getColumnIndexOrThrow("mail_html_content")));
        }
        return mail;
    }

    /**
     * Reads every recipient row of the mail row id and files it by type; addRecipient only creates
     * a list once a recipient of that type appears.
     */
    private void loadRecipients(Mail mail, long mailId) {
        Cursor cursor = database.query("recipients", null,
                "mail_id=?",
                new String[]{String.valueOf(mailId)}, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            MailRecipient recipient = readRecipient(cursor);
            // Same ordinal mapping as on write, so the RecipientType order must match what was
            // stored.
            MailContract.RecipientType type = MailContract.RecipientType.values()[cursor.getInt(cursor.getColumnIndexOrThrow("type"))];
            addRecipient(mail, recipient, type);
            cursor.moveToNext();
        }
        cursor.close();
    }

    private MailRecipient readRecipient(Cursor cursor) {
        MailRecipient recipient = new MailRecipient();
        ContactIdVersion idVersion = new ContactIdVersion();
        idVersion.setId(cursor.getString(cursor.getColumnIndexOrThrow("recipient_id")));
        idVersion.setVersion(cursor.getString(cursor.getColumnIndexOrThrow("recipient_version")));
        recipient.setIdVersion(idVersion);
        recipient.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        recipient.setMail(cursor.getString(cursor.getColumnIndexOrThrow("mail")));
        return recipient;
    }

    /**
     * A FROM row replaces the single sender, so a second one overwrites the first; other types
     * append to lists created on first use.
     */
    private void addRecipient(Mail mail, MailRecipient recipient, MailContract.RecipientType type) {
        if (type == MailContract.RecipientType.FROM) {
            mail.setMailFrom(recipient);
        } else if (type == MailContract.RecipientType.TO) {
            if (mail.getToRecipents() == null) {
                mail.setToRecipents(new ArrayList<MailRecipient>());
            }
            mail.getToRecipents().add(recipient);
        } else if (type == MailContract.RecipientType.CC) {
            if (mail.getCcRecipents() == null) {
                mail.setCcRecipents(new ArrayList<MailRecipient>());
            }
            mail.getCcRecipents().add(recipient);
        } else if (type == MailContract.RecipientType.BCC) {
            if (mail.getBccRecipents() == null) {
                mail.setBccRecipents(new ArrayList<MailRecipient>());
            }
            mail.getBccRecipents().add(recipient);
        } else {
            // Reachable only for a RecipientType constant not handled above.
            throw new IllegalStateException("Invalid recipient type :" + type);
        }
    }


    /**
     * Inner join on the sender row: a mail appears once per FROM row, and a mail without one is
     * missing from the page, so paging counts joined rows. TO, CC and BCC lists are not loaded
     * here.
     */
    private synchronized List<Mail> queryMailPageWithSender(long folderRowId, int offset, long limit) {
        List<Mail> mails = new ArrayList<Mail>();

        database.beginTransaction();
        // Join each mail with its sender row only
        Cursor cursor = database.query("mails as mails INNER JOIN recipients as recipients ON mails._id=recipients.mail_id",
                mailJoinColumns,
                "folder_id=? AND type=?",
                new String[]{String.valueOf(folderRowId), String.valueOf(MailContract.RecipientType.FROM.ordinal())},
                null, null, "mail_date DESC", offset + "," + limit);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Mail mail = readMail(cursor, false);
                MailRecipient recipient = readRecipient(cursor);
                MailContract.RecipientType type = MailContract.RecipientType.values()[cursor.getInt(cursor.getColumnIndexOrThrow("type"))];
                addRecipient(mail, recipient, type);

                mails.add(mail);
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
            database.setTransactionSuccessful();
            database.endTransaction();
        }
        return mails;
    }

    /**
     * Loads one mail by its string id with bodies, all recipients, attachments and attached mails,
     * and returns null when no row has that id. Attached mails are found by this mail's row id and
     * each loaded through getMail again, so the depth follows the stored chain.
     */
    public synchronized Mail getMail(String id) {
        Mail mail;
        database.beginTransaction();
        Cursor cursor = database.query("mails", null,
                "mail_id=?",
                new String[]{id}, null, null, null);
        try {
            if (cursor.getCount() == 0) {
                return null;
            }
            cursor.moveToFirst();
            long mailId = cursor.getLong(cursor.getColumnIndex("_id"));
            mail = readMail(cursor, true);
            loadRecipients(mail, mailId);
            mail.setAttachments(loadAttachments(mailId));
            // The recursion reenters this synchronized method on the same thread, which Java
            // allows, and opens nested transactions inside the current one.
            mail.setAttachedMails(loadAttachedMails(mailId));
            database.setTransactionSuccessful();
        } finally {
            cursor.close();
            database.endTransaction();
        }
        return mail;
    }

    /**
     * Returns attachment metadata only; neither file bytes nor storage_path are read here.
     */
    private List<MailAttachment> loadAttachments(long mailRowId) {
        List<MailAttachment> attachments = new ArrayList<MailAttachment>();
        Cursor cursor = database.query("attachments", null,
                "mail_id=?",
                new String[]{String.valueOf(mailRowId)}, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            MailAttachment attachment = readAttachment(cursor);

            attachments.add(attachment);
            cursor.moveToNext();
        }
        cursor.close();
        return attachments;
    }

    /**
     * Returns an immutable empty list when nothing is attached; ids that getMail cannot find are
     * skipped.
     */
    private List<Mail> loadAttachedMails(long mailRowId) {
        Cursor cursor = database.query("mails",
                new String[]{"mail_id"},
                "attached_to_id=?",
                new String[]{String.valueOf(mailRowId)}, null, null, null);
        try {
            if (cursor.getCount() == 0) {
                return Collections.emptyList();
            }
            cursor.moveToFirst();
            List<Mail> mails = new ArrayList<Mail>();
            while (!cursor.isAfterLast()) {
                Mail nextMail = getMail(cursor.getString(0));
                if (nextMail != null) {
                    mails.add(nextMail);
                }
                cursor.moveToNext();
            }
            return mails;
        } finally {
            cursor.close();
        }
    }

    /**
     * Moves the given ids from the source folder to the destination by rewriting folder_id, in
     * chunks within one transaction, and returns the count of rows moved; ids not in the source
     * folder stay where they are. An unknown folder throws MailException here rather than
     * IllegalArgumentException, and an empty list returns 0 without checking either folder.
     */
    public synchronized int moveMails(List<String> mailIds, String sourceFolderId, String destFolderId) throws MailException {
        if (mailIds.isEmpty()) {
            return 0;
        }
        database.beginTransaction();
        int updated = 0;
        try {
            long sourceFolderRowId = getFolderRowId(sourceFolderId);
            long destFolderRowId = getFolderRowId(destFolderId);
            List<String> subList;
            for (int offset = 0; offset < mailIds.size(); offset += subList.size()) {
                // Process the ids in chunks of at most 500
                subList = mailIds.subList(offset, offset + Math.min(500, mailIds.size() - offset));
                String questionMarksClause = StringUtils.repeat("?", ",", subList.size());
                ContentValues values = new ContentValues();
                values.put("folder_id", destFolderRowId);
                // Same chunking and argument layout as deleteMails; the source row id in the
                // clause keeps mails outside the source folder from being moved.
                updated += database.update("mails", values, "mail_id IN (" + questionMarksClause + ")" + " AND " +
                                "folder_id=" + sourceFolderRowId,
                        subList.toArray(new String[0]));
            }
        } finally {
            database.setTransactionSuccessful();
            database.endTransaction();
        }
        return updated;
    }

    /**
     * Reads metadata only; file data stays unset, and data_embedded becomes true for any stored
     * value above 0.
     */
    private MailAttachment readAttachment(Cursor cursor) {
        MailAttachment attachment = new MailAttachment();
        ContactIdVersion idVersion = new ContactIdVersion();
        idVersion.setId(cursor.getString(cursor.getColumnIndexOrThrow("attachment_id")));
        idVersion.setVersion(cursor.getString(cursor.getColumnIndexOrThrow("attachment_version")));
        attachment.setIdVersion(idVersion);
        attachment.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        attachment.setAllowed(cursor.getInt(cursor.getColumnIndexOrThrow("is_allowed")) > 0);
        attachment.setFileSize(cursor.getLong(cursor.getColumnIndexOrThrow("file_size")));
        attachment.setDataEmbedded(cursor.getInt(cursor.getColumnIndexOrThrow("data_embedded")) > 0);
        return attachment;
    }

    /**
     * Returns the file path recorded for the attachment, or null when the mail id is unknown, the
     * attachment is not linked to that mail, or no path has been set.
     */
    public synchronized String getAttachmentStoragePath(String mailId, String attachmentId) {
        long mailRowId = getMailRowId(mailId);
        if (mailRowId == -1L) {
            return null;
        }
        database.beginTransaction();
        Cursor cursor = database.query("attachments", null,
                "mail_id=? AND attachment_id=?",
                new String[]{String.valueOf(mailRowId), attachmentId}, null, null, null);
        try {
            if (cursor.getCount() == 0) {
                return null;
            }
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndexOrThrow("storage_path"));
        } finally {
            cursor.close();
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    /**
     * Returns the integer _id for a string mail id, or -1 when no row has it; storeMails,
     * getAttachmentStoragePath and setAttachmentStoragePath branch on that -1.
     */
    private synchronized long getMailRowId(String mailId) {
        database.beginTransaction();
        Cursor cursor = database.query("mails", null,
                "mail_id=?",
                new String[]{mailId}, null, null, null);
        try {
            if (cursor.getCount() == 0) {
                return -1L;
            }
            cursor.moveToFirst();
            return cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        } finally {
            cursor.close();
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    /**
     * Writes the attachment bytes to a new file, records its absolute path on the attachment row
     * and returns that path. The row is found by mailId and the attachment id, so it must already
     * exist for the path to be recorded.
     */
    public synchronized String saveAttachment(MailAttachment attachment, String mailId) throws IOException {
        File outFile = createAttachmentFile(StringUtils.toFileName(attachment.getName()), 0);
        EncryptedFileOutputStream fos = new EncryptedFileOutputStream(outFile.getAbsoluteFile(), context);
        try {
            fos.write(attachment.getFileData());
        } finally {
            // Closing in finally releases the stream even when the write throws.
            fos.close();
        }
        setAttachmentStoragePath(mailId, attachment.getIdVersion().getId(), outFile.getAbsolutePath());
        return outFile.getAbsolutePath();
    }

    /**
     * Picks the file for an attachment name. With a user key the file goes in the files directory
     * and a taken name is retried with a numbered suffix; without one, the context creates a
     * temporary file with a .tmp suffix.
     */
    private File createAttachmentFile(String attachmentName, int index) throws IOException {
        String filename;
        if (index == 0) {
            filename = attachmentName;
        } else {
            // The number goes before the extension, e.g. "report.pdf" with index 2 becomes
            // "report-2.pdf".
            filename = FilenameUtils.getBaseName(attachmentName) + "-" + index + "." + FilenameUtils.getExtension(attachmentName);
        }
        if (context.hasUserKey()) {
            SandboxedFile outFile = new SandboxedFile(context.getFilesDir().getAbsolutePath() + SandboxedFile.separator + filename, context);
            // A name counts as taken when the file exists or createNewFile reports false; index
            // then grows by one per call until a free name is found.
            if (!outFile.exists() && outFile.createNewFile()) {
                return outFile;
            }
            // Name already taken: retry with the next index
            return createAttachmentFile(attachmentName, index + 1);
        } else {
            File outFile = context.createTempFile(filename, ".tmp");
            return outFile;
        }
    }

    /**
     * Not synchronized itself, but both calls it makes are. With a user key the file is removed
     * through the context by its bare name, otherwise through its full path.
     */
    public void deleteAttachmentData(MailAttachment attachment, String mailId) {
        // Deletes the file at the stored path, then clears the stored path.
        String storagePath = getAttachmentStoragePath(mailId, attachment.getIdVersion().getId());
        if (storagePath != null) {
            if (context.hasUserKey()) {
                context.deleteFile(new File(storagePath).getName());
            } else {
                new File(storagePath).delete();
            }
        }
        // The path is cleared even when none was stored, so later lookups return null.
        setAttachmentStoragePath(mailId, attachment.getIdVersion().getId(), null);
    }

    /**
     * Returns -1 for an unknown mail id, otherwise the number of attachment rows updated; a null
     * storagePath writes NULL into the column.
     */
    private synchronized int setAttachmentStoragePath(String id, String attachmentId, String storagePath) {
        long mailRowId = getMailRowId(id);
        if (mailRowId == -1L) {
            return -1;
        }
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("storage_path", storagePath);
            return database.update("attachments", values,
                    "mail_id=? AND attachment_id=?",
                    new String[]{String.valueOf(mailRowId), attachmentId});
        } finally {
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    /**
     * Adds each address not yet in the table. The known list is read once and not extended in the
     * loop, so an address repeated within contacts is inserted once per occurrence; no transaction
     * groups the inserts.
     */
    public void addFrequentContacts(List<String> contacts) {
        List<String> knownFrequentContacts = getFrequentContacts();
        for (String contact : contacts) {
            if (!knownFrequentContacts.contains(contact)) {
                ContentValues values = new ContentValues();
                values.put("email", contact);
                database.insert("frequentContacts", null, values);
            }
        }
    }

    /**
     * Returns every stored address, duplicates included, in query order.
     */
    public List<String> getFrequentContacts() {
        Cursor cursor = database.query("frequentContacts", null, null, null, null, null, null);
        cursor.moveToFirst();
        List<String> contacts = new ArrayList<String>();
        while (!cursor.isAfterLast()) {
            contacts.add(cursor.getString(cursor.getColumnIndexOrThrow("email")));
            cursor.moveToNext();
        }
        cursor.close();
        return contacts;
    }

    /**
     * The pattern matches the text anywhere in an address, not only at its start; SQLite's LIKE
     * ignores ASCII case, and % or _ inside the text act as wildcards. DISTINCT collapses
     * duplicate rows and the result is sorted by address.
     */
    public List<String> searchFrequentContacts(String startsWith) {
        String queryParam = "%" + startsWith + "%";
        String query = "SELECT DISTINCT email FROM frequentContacts WHERE email LIKE ? ORDER BY email";
        Cursor cursor = database.rawQuery(query, new String[]{queryParam});
        cursor.moveToFirst();
        List<String> contacts = new ArrayList<String>();
        while (!cursor.isAfterLast()) {
            contacts.add(cursor.getString(0));
            cursor.moveToNext();
        }
        cursor.close();
        return contacts;
    }

    /**
     * A null where clause deletes every row of frequentContacts.
     */
    public void clearFrequentContacts() {
        database.delete("frequentContacts", null, null);
    }
}
