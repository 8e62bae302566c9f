/*
 * Shows the stored BOOKMARK-type entries in a dialog with a close button. newInstance puts the
 * listener and store into fields, and onCreateDialog reads the list fresh from the store each time
 * the dialog is built. It then hands the list and the listener on to BookmarksLayout, which
 * receives every open or delete request through that listener.
 */
package ch.soltelin.sense;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import ch.soltelin.sense.android.browser.bookmarks.BookmarksLayout;

import java.util.List;

/**
 * shows a list of all bookmarks
 */
public class BookmarksDialog extends BaseDialogFragment {

    /**
     * Implementations receive the Bookmark object read from the store, including its id, for
     * example to pass to BookmarkStore.deleteBookmark.
     */
    public interface BookmarksListener {
        /**
         * user wants to open the given bookmark
         */
        void onBookmarkOpen(Bookmark item);

        /**
         * user wants to delete the given bookmark
         */
        void onBookmarkDelete(Bookmark item);

    }

    private BookmarksListener listener;

    private BookmarkStore store;

    /**
     * Listener and store are kept in plain fields, not in arguments. When the fragment is
     * recreated without them, onCreateDialog closes the dialog.
     */
    public static BookmarksDialog newInstance(BookmarksListener listener, BookmarkStore store) {
        BookmarksDialog dialogFragment = new BookmarksDialog();
        dialogFragment.listener = listener;
        dialogFragment.store = store;
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only the store is checked here; the listener is passed on even when it is null.
        if (this.store == null) {
            dismiss();
            // A Dialog must still be returned after the dismiss request, so the base class
            // supplies one.
            return super.onCreateDialog(savedInstanceState);
        }
        // Only BOOKMARK rows are read, sorted by name because of the store's "name ASC" order.
        // WEBAPP and SERVER_WEBAPP entries never appear here.
        List<Bookmark> bookmarks = this.store.getBookmarks(Bookmark.BookmarkType.BOOKMARK);
        View layout = getActivity().getLayoutInflater().inflate(ResourceIds.LayoutIds.browser_layout_bookmarks_container, null);
        int emptyTextResource;

        // Whichever text is chosen becomes the dialog title: the empty-list message for zero
        // bookmarks, otherwise the plain bookmarks label.
        if (bookmarks.isEmpty()) {
            emptyTextResource = ResourceIds.StringIds.browser_empty_bookmark_list;
        } else {
            emptyTextResource = ResourceIds.StringIds.browser_label_bookmarks;
        }
        BookmarksLayout listView = (BookmarksLayout) layout.findViewById(ResourceIds.ViewIds.bookmarks_container);
        listView.addBookmarks(this.listener, bookmarks);

        return new AlertDialog.Builder(getActivity()).setTitle(emptyTextResource).setCancelable(true).setView(layout).setPositiveButton(ResourceIds.StringIds.browser_label_bookmarks_close,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The close button only dismisses; it does not notify the listener.
                    dismiss();
                }
            }).create();
    }
}
