/*
 * Shows calendar events in a RecyclerView list, loads more months on demand and refreshes from the
 * calendar sync. onCreate sets a date window from one month before today to three months ahead.
 * refreshList creates the adapter on its first call and afterwards feeds it getEventsInRange,
 * whose source depends on professional mode and offline state. RefreshEventsTask reloads the
 * sync's default range; the first time it finishes, it sets the paging flags and scrolls to today.
 * LoadAdjacentEventsTask widens fromDate or toDate in three-month steps when the adapter asks for
 * more. Both tasks hold weak references and drop their results once the fragment is detached or
 * the activity is inactive.
 */
package ch.soltelin.sense;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import ch.soltelin.sense.android.pim.calendar.ui.MainActivity;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EventListFragment extends BaseFragment implements MainActivity.CalendarHost, CalendarAdapter.CalendarListener {
    private static final Logger LOG = LoggerFactory.getLogger(EventListFragment.class);

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private CalendarAdapter adapter;

    private FloatingActionButton addButton;

    /**
     * Bounds of the date range queried in professional online mode. LoadAdjacentEventsTask widens
     * them from a background thread.
     */
    private Calendar fromDate;
    private Calendar toDate;
    /**
     * Each is non-null only while a load in that direction is running. loadNext and loadPrevious
     * use this to refuse a second concurrent load, and onPostExecute resets it to null.
     */
    private LoadAdjacentEventsTask loadNextTask;
    private LoadAdjacentEventsTask loadPreviousTask;
    /**
     * Set by the first completed RefreshEventsTask. Only that first refresh sets the paging flags
     * and scrolls to today.
     */
    private boolean isInitialized = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Current events are from one month before today...
        fromDate = DateFormatter.toStartCalendar(new Date());
        // fromDate is the start of today moved back one month. toDate is the current moment plus
        // three months, passed through toEndCalendar. Today is therefore inside the window.
        fromDate.add(Calendar.MONTH, -1);
        // ...to three months after today
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, 3);
        toDate = DateFormatter.toEndCalendar(end.getTime());

        // Retaining the instance keeps the adapter, dates, task fields and isInitialized across
        // configuration changes. refreshList must therefore reattach the retained adapter to a
        // newly created RecyclerView.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        ((MainActivity) getActivity()).setToolbarTitle(getString(AppResources.StringResources.calendar_app_name));
        View rootLayout = inflater.inflate(AppResources.LayoutResources.calendar_fragment_view_list, container, false);

        recyclerView = (RecyclerView) rootLayout.findViewById(AppResources.IdResources.event_list_recyclerView);
        recyclerView.setHasFixedSize(false);
        recyclerView.setClickable(true);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        return rootLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        addButton = (FloatingActionButton) getView().findViewById(AppResources.IdResources.calendar_fab);
        // New events start at the date of the first visible list item, or at the current time when
        // no item is at that position. The adapter must already exist when the button is tapped.
        addButton.setOnClickListener(view -> {
            Calendar now = Calendar.getInstance();
            int currentElementPosition = layoutManager.findFirstVisibleItemPosition();
            CalendarAdapter.CalendarItem currentItem = adapter.getItem(currentElementPosition);
            if (currentItem != null) {
                now.setTime(currentItem.date);
            }
            ((MainActivity) getActivity()).createEvent(now);
        });
        // Visibility is recomputed here and again in onCreateOptionsMenu, because canCreateEvents
        // is asked each time rather than cached.
        addButton.setVisibility(((MainActivity) getActivity()).canCreateEvents() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        addButton.setVisibility(((MainActivity) getActivity()).canCreateEvents() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == AppResources.IdResources.action_refresh) {
            refreshEvents();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().invalidateOptionsMenu();
        ((MainActivity) getActivity()).refreshToolbar();
        refreshList(false);
    }

    @Override
    public void refreshList(boolean scrollToToday) {
        // Does nothing while the fragment is not visible; a later call has to redo the work.
        if (!isVisible()) {
            return;
        }

        // On the first call, the adapter is created and the list scrolls to today. Long-click is
        // enabled only when syncing, and a refresh is started. Later calls reattach the adapter if
        // the view was recreated, replace its events and scroll only when asked.
        if (adapter == null) {
            adapter = new CalendarAdapter(getContext(), getEventsInRange(), true, this);
            recyclerView.setAdapter(adapter);
            layoutManager.scrollToPositionWithOffset(adapter.findTodayPosition(), 0);
            adapter.setLongClickEnabled(shouldSync());
            refreshEvents();
        } else {
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
                adapter.setLongClickEnabled(shouldSync());
            }

            adapter.updateEvents(getEventsInRange());

            if (scrollToToday) {
                layoutManager.scrollToPositionWithOffset(adapter.findTodayPosition(), 0);
            }
        }
    }

    private void refreshEvents() {
        if (shouldSync()) {
            // THREAD_POOL_EXECUTOR lets this refresh run alongside adjacent loads instead of
            // waiting behind them on AsyncTask's serial executor.
            new RefreshEventsTask(new WeakReference<>(this), new WeakReference<>((MainActivity) getActivity())).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Offline professional mode returns every stored event, ignoring the date window. Online
     * professional mode returns local events within fromDate..toDate. Personal mode returns
     * imported events.
     */
    private List<CachedEvent> getEventsInRange() {
        // In professional mode, we should display saved calendar events
        if (((MainActivity) getActivity()).isProfessionalMode() && ((ServiceBoundActivity) getActivity()).isOffline()) {
            return ((MainActivity) getActivity()).getCalendarSync().getAllLocalEvents();
        }

        // In professional mode we display all events
        if (((MainActivity) getActivity()).isProfessionalMode()) {
            return ((MainActivity) getActivity()).getCalendarSync().getLocalEvents(fromDate, toDate);
        }

        // In personal mode, we should display only recorded calendar events
        return ((MainActivity) getActivity()).getCalendarSync().getImportedEvents();
    }

    private boolean shouldSync() {
        // If ProfessionalMode :
        //    if professionalSession is not started, show all differents events and download new events
        //    if professionalSession is started, show saved events and don't sync.
        // If not ProfessionalMode :
        //    show records when they exist and don't sync
        return ((MainActivity) getActivity()).isProfessionalMode() && !((ServiceBoundActivity) getActivity()).isOffline();
    }

    @Override
    public void scrollToToday() {
        if (adapter == null) {
            return;
        }
        layoutManager.scrollToPositionWithOffset(adapter.findTodayPosition(), 0);
    }

    @Override
    public void onEventClicked(CachedEvent target) {
        ((MainActivity) getActivity()).showEvent(target);
    }

    @Override
    public void onEventLongClicked(CachedEvent target) {
        ((MainActivity) getActivity()).showEventOptions(target);
    }

    @Override
    public void loadNext() {
        // A tap while a forward load is still running is ignored instead of starting a second
        // task.
        if (loadNextTask == null) {
            loadNextTask = new LoadAdjacentEventsTask(new WeakReference<>(this), new WeakReference<>((MainActivity) getActivity()), true);
            loadNextTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void loadPrevious() {
        if (loadPreviousTask == null) {
            loadPreviousTask = new LoadAdjacentEventsTask(new WeakReference<>(this), new WeakReference<>((MainActivity) getActivity()), false);
            loadPreviousTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Asynchronously load more events before or after current list
     */
    static class LoadAdjacentEventsTask extends AsyncTask<Void, Void, Integer> {
        private final WeakReference<EventListFragment> fragmentRef;
        private final WeakReference<MainActivity> activityRef;
        private boolean isNext;

        LoadAdjacentEventsTask(WeakReference<EventListFragment> fragmentRef, WeakReference<MainActivity> activityRef, boolean isNext) {
            this.fragmentRef = fragmentRef;
            this.activityRef = activityRef;
            this.isNext = isNext;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            // preliminary checks
            if (activityRef.get() == null || fragmentRef.get() == null || !fragmentRef.get().isAdded() || !activityRef.get().isActive()) {
                LOG.debug("AsyncTask container is not valid anymore. Do not start task");
                return 0;
            }

            int count = 0;
            try {
                // load earlier or later events, 3 months at a time, until results are found or the retries run out
                if (isNext) {
                    Calendar prevDate = (Calendar) fragmentRef.get().toDate.clone();
                    Calendar searchEnd = (Calendar) fragmentRef.get().toDate.clone();
                    int tries = 0;

                    do {
                        // add 3 months at each loop
                        searchEnd.add(Calendar.MONTH, 3);
                        activityRef.get().getCalendarSync().loadEvents(prevDate, searchEnd);
                        count = activityRef.get().getCalendarSync().getLocalEvents(prevDate, searchEnd).size();
                        prevDate.add(Calendar.MONTH, 3);
                    } while (count == 0 && tries++ < 3 && fragmentRef.get().isAdded() && !isCancelled());
                    fragmentRef.get().toDate = searchEnd;
                } else {
                    // Mirror of the forward search: each pass covers the three months before
                    // searchEnd, and fromDate ends at the earliest slice start reached.
                    Calendar prevDate = (Calendar) fragmentRef.get().fromDate.clone();
                    Calendar searchEnd = (Calendar) fragmentRef.get().fromDate.clone();
                    int tries = 0;

                    do {
                        // subtract 3 months at each loop
                        prevDate.add(Calendar.MONTH, -3);
                        activityRef.get().getCalendarSync().loadEvents(prevDate, searchEnd);
                        count = activityRef.get().getCalendarSync().getLocalEvents(prevDate, searchEnd).size();
                        searchEnd.add(Calendar.MONTH, -3);
                    } while (count == 0 && tries++ < 3 && fragmentRef.get().isAdded() && !isCancelled());
                    fragmentRef.get().fromDate = prevDate;
                }
            } catch (RuntimeException e) {
                LOG.error("Error while retrieving next / previous events ", e);
                if (activityRef.get() == null || !activityRef.get().isActive()) {
                    return count;
                }
                throw e;
            }

            return count;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // preliminary checks
            if (activityRef.get() == null || fragmentRef.get() == null || !fragmentRef.get().isAdded() || !activityRef.get().isActive()) {
                LOG.debug("AsyncTask result received after normal behaviour. Do not refresh view");
                if (fragmentRef.get() != null) {
                    if (isNext) {
                        fragmentRef.get().loadNextTask = null;
                    } else {
                        fragmentRef.get().loadPreviousTask = null;
                    }
                }
                return;
            }

            // Zero means the last slice searched was empty, and the adapter is told there is
            // nothing more in that direction.
            if (result == 0) {
                if (isNext) {
                    fragmentRef.get().adapter.setHasMoreBottom(false);
                } else {
                    fragmentRef.get().adapter.setHasPrevious(false);
                }
            }

            // The item count before the update is kept so that prepended items do not shift what
            // the user sees.
            int oldItemCount = fragmentRef.get().adapter.getItemCount();
            fragmentRef.get().adapter.updateEvents(fragmentRef.get().getEventsInRange());

            if (isNext) {
                fragmentRef.get().loadNextTask = null;
            } else {
                fragmentRef.get().loadPreviousTask = null;
                // Scrolls to the count of newly added items, which is the old first item's new
                // position. For example, growing from 40 to 55 items scrolls to position 15.
                fragmentRef.get().layoutManager.scrollToPositionWithOffset(fragmentRef.get().adapter.getItemCount() - oldItemCount, 0);
            }
        }
    }

    /**
     * Asynchronously refresh the events and then update the list
     */
    static class RefreshEventsTask extends AsyncTask<Void, Void, Integer> {
        private final WeakReference<EventListFragment> fragmentRef;
        private final WeakReference<MainActivity> activityRef;

        RefreshEventsTask(WeakReference<EventListFragment> fragmentRef, WeakReference<MainActivity> activityRef) {
            this.fragmentRef = fragmentRef;
            this.activityRef = activityRef;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background load, so the progress indicator appears
            // first.
            if (activityRef.get() != null) {
                activityRef.get().showProgress();
            }
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            if (activityRef.get() != null) {
                try {
                    activityRef.get().getCalendarSync().loadDefaultRange();
                } catch (RuntimeException e) {
                    LOG.error("Error while refreshing events : ", e);
                    // As with adjacent loads, errors are only swallowed once the activity is gone
                    // or inactive.
                    if (activityRef.get() == null || !activityRef.get().isActive()) {
                        return null;
                    }
                    throw e;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // On a stale result, progress is hidden only while the activity is still active, and
            // the list is not refreshed.
            if (activityRef.get() == null || fragmentRef.get() == null || !fragmentRef.get().isAdded() || !activityRef.get().isActive()) {
                LOG.debug("AsyncTask result received after normal behaviour. Do not refresh view");
                if (activityRef.get() != null && activityRef.get().isActive()) {
                    activityRef.get().hideProgress();
                }
                return;
            }

            activityRef.get().hideProgress();

            // The first refresh enables paging in both directions only when syncing, then scrolls
            // to today. Later refreshes keep the scroll position.
            if (!fragmentRef.get().isInitialized) {
                fragmentRef.get().isInitialized = true;

                boolean shouldSync = fragmentRef.get().shouldSync();
                fragmentRef.get().adapter.setHasMoreBottom(shouldSync);
                fragmentRef.get().adapter.setHasPrevious(shouldSync);
                fragmentRef.get().refreshList(true);
            } else {
                fragmentRef.get().refreshList(false);
            }
        }
    }

}
