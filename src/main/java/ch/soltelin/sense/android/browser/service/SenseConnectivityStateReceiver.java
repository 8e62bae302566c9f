/*
 * Handles a SENSE connectivity-change broadcast by binding a SENSE client and then, on a
 * background task, fetching the browser settings. The task saves the homepage and replaces the
 * stored server web-app bookmarks with the ones in those settings. goAsync keeps the broadcast
 * open across the asynchronous bind and the task. Once the task runs, its finally block unbinds
 * and finishes the pending result whether loading succeeded or failed.
 */
package ch.soltelin.sense.android.browser.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import org.apache.commons.lang3.BooleanUtils;
import ch.soltelin.sense.Bookmark;
import ch.soltelin.sense.BookmarkStore;
import ch.soltelin.sense.BrowserConfig;
import ch.soltelin.sense.ClientRegistry;
import ch.soltelin.sense.StringUtils;
import ch.soltelin.sense.desk.browser.model.BrowserSettings;
import ch.soltelin.sense.desk.browser.model.WebApp;
import ch.soltelin.sense.desk.browser.service.BrowserSettingsService;

import java.lang.ref.WeakReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reloads browser settings from the SENSE service when a connectivity-change broadcast carries the
 * no-connectivity extra set to false (the session is connected).
 */
public class SenseConnectivityStateReceiver extends BroadcastReceiver {

	private static final Logger logger = LoggerFactory.getLogger(SenseConnectivityStateReceiver.class);

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// The extra defaults to false, so a matching broadcast that lacks the extra is treated as
		// connected and triggers a reload.
		if (StringUtils.equal(intent.getAction(), "ch.soltelin.sense.android.ACTION_SENSE_CONNECTIVITY_CHANGE")
				&& BooleanUtils.isFalse(intent.getBooleanExtra("ch.soltelin.sense.android.EXTRA_NO_SENSE_CONNECTIVITY", false))) {
			// goAsync lets onReceive return while the bind and the load continue; the
			// PendingResult it returns must be finished later, which the task does in its finally
			// block.
			final PendingResult pendingResult = goAsync();

			ClientRegistry.bind(context, new ClientRegistry.ClientCallback() {
				@Override
				public void onClientReady(final ClientRegistry.SenseClient client) {
					logger.debug("SenseCore is bound, loading browser settings");
					new SettingsLoadTask(context, pendingResult, client).execute();
				}
			}, "ios-web-browser");
		}
	}

	static class SettingsLoadTask extends AsyncTask<Void, Void, Void> {

		/**
		 * The task holds the context only weakly; if the reference has been cleared by the time
		 * the finally block runs, the unbind call is skipped.
		 */
		private final WeakReference<Context> contextRef;

		private final ClientRegistry.SenseClient connection;

		private final BroadcastReceiver.PendingResult pendingResult;

		SettingsLoadTask(final Context context, final BroadcastReceiver.PendingResult pendingResult, final ClientRegistry.SenseClient connection) {
			this.contextRef = new WeakReference<>(context);
			this.pendingResult = pendingResult;
			this.connection = connection;
		}

		@Override
		protected Void doInBackground(final Void... voids) {
			try {
				final BrowserSettings browserSettings
						= this.connection.getService(BrowserSettingsService.class, "BrowserSettingsService").getBrowserSettings();
				logger.debug("Homepage URL loaded : {}", browserSettings.getHomepage());
				BrowserConfig.setHomepage(this.connection.getSenseContext(), browserSettings.getHomepage());

				// Replace the stored server web apps with the ones from the current settings
				final BookmarkStore bookmarkStore = new BookmarkStore(this.connection.getSenseContext());
				// Every existing SERVER_WEBAPP bookmark is deleted first, so web apps no longer in
				// the server settings disappear locally; bookmarks of other types are left
				// untouched.
				for (final Bookmark bookmark : bookmarkStore.getBookmarks(Bookmark.BookmarkType.SERVER_WEBAPP)) {
					bookmarkStore.deleteBookmark(bookmark.getId());
				}

				// A null web-app list leaves no server entries after the deletion above; for
				// example, two old server entries and no list end with zero.
				if (browserSettings.getWebApps() != null) {
					for (final WebApp webApp : browserSettings.getWebApps()) {
						bookmarkStore.addBookmark(Bookmark.BookmarkType.SERVER_WEBAPP, webApp.getName(), webApp.getUrl());
					}
				}

				bookmarkStore.close();

				logger.debug("Browser's configuration has been stored...");
			} catch (final Exception e) {
				// Any failure is only logged; because the homepage is saved before the bookmark
				// steps, it may already be updated when a later step throws.
				logger.warn("Impossible to retrieve browser settings. This service is maybe unavailable server-side (server version below 3.17.0)");
				logger.debug("Error while getting browser settings ", e);
			} finally {
				if (this.contextRef.get() != null) {
					ClientRegistry.unbind(this.contextRef.get());
				}
				// Finishing here ends the broadcast's asynchronous handling on every path out of
				// the try block.
				this.pendingResult.finish();
			}
			return null;
		}
	}
}
