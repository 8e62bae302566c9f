package ch.soltelin.sense;

import java.net.URL;

import lombok.Data;

/**
 * a website, or a webapp on device or a webapp on remote server
 */
@Data
public class Bookmark {

    /**
     * Stored by name() in the type column, so renaming a constant breaks reading existing rows.
     */
    public enum BookmarkType {
        BOOKMARK, WEBAPP, SERVER_WEBAPP
    }

    private long id;

    private String name;

    private URL url;

    private BookmarkType type;

}
