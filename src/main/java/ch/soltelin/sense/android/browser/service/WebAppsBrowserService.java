/*
 * Answers a GET_WEB_APPS start request. It binds a SENSE client, reads the stored SERVER_WEBAPP
 * and WEBAPP bookmarks on a background task into an id-to-name map, and sends that map back
 * through the client's intent launcher before stopping. A start intent with any other action, or a
 * null intent, stops the service at once. The started flag and the connection field are shared by
 * onStartCommand, the bind callback and the task; onDestroy unbinds and clears the flag.
 */
package ch.soltelin.sense.android.browser.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import ch.soltelin.sense.Bookmark;
import ch.soltelin.sense.BookmarkStore;
import ch.soltelin.sense.ClientRegistry;
import ch.soltelin.sense.StringUtils;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebAppsBrowserService extends Service {
	
	private Logger logger = LoggerFactory.getLogger(WebAppsBrowserService.class);
	
	/**
	 * Set on the first GET_WEB_APPS request so that further requests arriving while the service is
	 * alive start no second bind; it is reset in onDestroy.
	 */
	private boolean started = false; 
	private ClientRegistry.SenseClient connection;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId) {
		
		logger.debug("Start service with id {}", startId);
		
		if(intent != null && StringUtils.equal(intent.getAction(), "ch.soltelin.sense.android.webapp.action.GET_WEB_APPS")) {
		
			if (!started) {
				started = true;
				
				ClientRegistry.bind(this, new ClientRegistry.ClientCallback() {
					@Override
					public void onClientReady(final ClientRegistry.SenseClient client) {
						logger.debug("SenseCore SDK bound");
						connection = client;
						// The task keeps the original intent and startId so that deliverResult can
						// reply to that request and stop the service for that start.
						new WebAppsLoadTask(intent, startId).execute();
					}
				});
			}
		} else {
			logger.debug("Service not started by SENSE component");
			stopSelf();
		}
		
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		ClientRegistry.unbind(this);
		started = false;
		super.onDestroy();
	}
	
	/**
	 * Holds either a value or an error; a null error marks success and is the case deliverResult
	 * checks.
	 */
	class Result<T> {
		
		public final T value;
		public final Exception error;
		
		public Result(T value) {
			this.value = value;
			this.error = null;
		}
		
		public Result(Exception error) {
			this.value = null;
			this.error = error;
		}
		
		public T getValue() {
			return value;
		}
		
		public Exception getError() {
			return error;
		}
	}
	
	class WebAppsLoadTask extends AsyncTask<Void, Void, Result<HashMap<Long, String>>> {

		private Intent intent;
		private int startId;
		
		public WebAppsLoadTask(Intent intent, int startId) {
			this.intent = intent;
			this.startId = startId;
		}

		@Override
		protected void onPostExecute(Result<HashMap<Long, String>> result) {
			deliverResult(result);
		}

		@Override
		protected Result<HashMap<Long, String>> doInBackground(Void... params) {

			Result<HashMap<Long, String>> result = null;
			
			// Without a client, or when the store throws IllegalStateException, result stays null
			// and is replaced below by an error result.
			if(connection != null) {
				try{
					BookmarkStore bookmarkStore = new BookmarkStore(connection.getSenseContext());
					HashMap<Long, String> apps = new HashMap<Long, String>();

					for (final Bookmark bookmark : bookmarkStore.getBookmarks(Bookmark.BookmarkType.SERVER_WEBAPP)) {
						apps.put(bookmark.getId(), bookmark.getName());
					}
					// WEBAPP entries are put after the SERVER_WEBAPP ones, so if both types share
					// an id, the map keeps the WEBAPP name.
					for (final Bookmark bookmark : bookmarkStore.getBookmarks(Bookmark.BookmarkType.WEBAPP)) {
						apps.put(bookmark.getId(), bookmark.getName());
					}
					bookmarkStore.close();
					
					result = new Result<HashMap<Long, String>>(apps);
				}catch (IllegalStateException ex) {
					logger.error("Invalid SENSE State.", ex);
				}
			}
			
			if(result == null) {
				result = new Result<HashMap<Long,String>>(new RuntimeException("SENSE services not available."));
			}
			
			return result;
		}
		
		protected void deliverResult(Result<HashMap<Long, String>> result) {
			if(result.getError() == null && connection != null) {
				final Intent i = new Intent();
				// The HashMap travels as a Serializable extra on the reply intent.
				i.putExtra("ch.soltelin.sense.android.webapp.EXTRA_WEB_APPS_FOUND", result.getValue());
				connection.getIntentLauncher().startActivityForResultWithFallback(Activity.RESULT_OK, intent, i);
				// stopSelfResult stops the service only if startId is the most recent start, so a
				// newer start request keeps it running; the error path calls stopSelf
				// unconditionally instead.
				stopSelfResult(startId);
			} else {
				stopSelf();
			}
		}
	}

}
