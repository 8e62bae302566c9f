package ch.soltelin.sense;

import android.support.v7.app.ActionBar;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import ch.soltelin.sense.android.pim.calendar.ui.EventDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Event list fragment with a sticky search header, based on
 * {@link AbstractStickySearchFragment}.
 */
public class EventSearchFragment extends AbstractStickySearchFragment {

	private List<CachedEvent> events;

	private EventsLoadTask loadTask;

	/**
	 * Asynchronous task loading events locally or from the server.
	 */
	class EventsLoadTask extends AsyncTask<String, Integer, Void> {

		private List<CachedEvent> result;

		private EventsLoadTask() {
		}

		@Override
		public Void doInBackground(String... params) {
			return fetchEvents(params);
		}

		@Override
		public void onPostExecute(Void aVoid) {
			onEventsFetched(aVoid);
		}

		@Override
		public void onPreExecute() {
			// Only tab 1 searches the server, so only that tab shows a loading indicator.
			if (selectedTab == 1) {
				showLoading();
			}
		}

		/**
		 * Fetches filtered and current events.
		 *
		 * @return nothing
		 */
		public Void fetchEvents(String... params) {
			// Runs on a worker thread and keeps the results for onEventsFetched. Tab 0 searches
			// local data; any other tab searches the server.
			if (isAdded()) {
				// search local or server events depending on the selected tab
				result = ((ServiceBoundActivity) getActivity()).getCalendarSync().searchEvents(params[0], (selectedTab == 0 ? CalendarSync.SearchLocation.LOCAL : CalendarSync.SearchLocation.SERVER));
			}
			return null;
		}

		/**
		 * Called after all events were fetched.
		 *
		 * @param aVoid nothing
		 */
		public void onEventsFetched(Void aVoid) {
			if (isAdded()) {
				if (selectedTab == 1) {
					hideLoading();
				}
				if (result != null) {
					events = result;
				}
				refresh();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		events = new ArrayList<>();
	}

	@Override
	public void search(String term) {
		// A previous search is cancelled here; only the latest task is kept for cancellation
		// on a tab change.
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		loadTask = new EventsLoadTask();
		// THREAD_POOL_EXECUTOR lets searches run in parallel instead of queuing on the serial
		// default executor.
		loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, term);
	}

	@Override
	public void refresh() {
		if (events.isEmpty()) {
			// With no results the adapter is cleared rather than given an empty list.
			setListAdapter((ListAdapter) null);
		}
		else {
			setListAdapter(new CalendarListAdapter(getActivity(), events));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// open details view
		Intent detailIntent = EventDetailsActivity.newIntent(getActivity());
		// The id is used as an index into events, so it must match the item's position there.
		detailIntent.putExtra("ch.soltelin.sense.android.pim.calendar.ui.EventDetailsFragment.MEETING", events.get((int) id));
		startActivity(detailIntent);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);
		((ToolbarActivity) getActivity()).getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		if (((ServiceBoundActivity) getActivity()).isOffline()) {
			tabLayout.removeTabAt(1);
		}
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		// Only a real tab change clears results and cancels the running search. This keeps the old
		// tab's result from reaching onPostExecute.
		if (selectedTab != tab.getPosition()) {
			selectedTab = tab.getPosition();
			events.clear();
			if (loadTask != null) {
				loadTask.cancel(true);
			}
		}
		super.onTabSelected(tab);
	}
}
