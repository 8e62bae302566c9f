package ch.soltelin.sense;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A mail folder as listed by the server. The type is stored as its ordinal, so the order of
 * FolderType must not change.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class Folder extends MailObject {
    private static final long serialVersionUID = 1L;
    private String name;
    private String parentId;
    private FolderType type;
    private int itemsCount;
    private int unreadItems;

    public Folder() {
        super();
    }

    public Folder(String name, String id, String parentId, Integer itemsCount, Integer unreadItems, FolderType type) {
        super(id, "");
        this.name = name;
        this.parentId = parentId;
        this.itemsCount = itemsCount;
        this.unreadItems = unreadItems;
        this.type = type;
    }

    public enum FolderType {
        INBOX_FOLDER_TYPE,
        DRAFT_FOLDER_TYPE,
        OUTBOX_FOLDER_TYPE,
        TRASH_FOLDER_TYPE,
        JUNK_EMAIL_FOLDER_TYPE,
        SENTITEM_FOLDER_TYPE,
        // any other (user) folder
        DEFAULT_FOLDER_TYPE
    }
}
