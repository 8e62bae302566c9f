/*
 * Shows bookmarks as a vertical list of rows. For each bookmark it inflates one row, writes the
 * bookmark's name and URL into it, makes the row's delete area visible, attaches click handlers
 * that pass the bookmark to the given listener, and appends the row to this layout. Nothing clears
 * existing rows first, so calling addBookmarks twice appends a second set of rows.
 */
package ch.soltelin.sense.android.browser.bookmarks;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.soltelin.sense.Bookmark;
import ch.soltelin.sense.BookmarksDialog;
import ch.soltelin.sense.ResourceIds;

import java.util.List;

public class BookmarksLayout extends LinearLayout {

	/**
	 * Stored by every constructor so that addBookmarks can build a LayoutInflater from it.
	 */
	private Context context;

	public BookmarksLayout(final Context context) {
		super(context);
		this.context = context;
	}

	public BookmarksLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public BookmarksLayout(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public void addBookmarks(final BookmarksDialog.BookmarksListener listener, final List<Bookmark> bookmarks) {
		
		final LayoutInflater inflater = LayoutInflater.from(context);
		
		// A null or empty list adds nothing and leaves existing rows in place.
		if (bookmarks != null && !bookmarks.isEmpty()) {
			for (final Bookmark bookmark : bookmarks) {
				
				// Passing this as the parent with attachToRoot false gives the row this layout's
				// layout params without attaching it; the addView call at the end of the loop
				// attaches it.
				final View item = inflater.inflate(ResourceIds.LayoutIds.browser_bookmark_item, this, false);
				((TextView) item.findViewById(ResourceIds.ViewIds.textViewBookmarkName)).setText(bookmark.getName());
				((TextView) item.findViewById(ResourceIds.ViewIds.textViewBookmarkUrl)).setText(bookmark.getUrl().toString());
				
				final LinearLayout l = ((LinearLayout) item.findViewById(ResourceIds.ViewIds.deleteBookmarkLayout));
				l.setVisibility(View.VISIBLE);
				l.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(final View v) {
						listener.onBookmarkOpen(bookmark);
						BookmarksLayout.this.removeView(item);
					}
				});

				item.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(final View v) {
						if (listener != null) {
							listener.onBookmarkDelete(bookmark);
						}
					}
				});
				BookmarksLayout.this.addView(item);
			}
		}
	}
}
