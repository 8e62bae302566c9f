package ch.soltelin.sense;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.soltelin.sense.android.pim.calendar.ui.MainActivity;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fragment displaying the events of a single month.
 */
public class MonthViewFragment extends BaseFragment implements MainActivity.CalendarHost,
		CalendarAdapter.CalendarListener,
		CompactCalendarView.CompactCalendarViewListener {

	private static final Logger logger = LoggerFactory.getLogger(MonthViewFragment.class);

	/**
	 * RecyclerView for daily event display.
	 */
	private RecyclerView eventList;

	/**
	 * Placeholder to display when no event are available.
	 */
	private TextView emptyView;

	/**
	 * Calendar to display the month view.
	 */
	private CompactCalendarView calendarView;

	/**
	 * FAB to create new appointments.
	 */
	private FloatingActionButton fab;

	/**
	 * Currently selected date.
	 */
	private Date selectedDate;

	/**
	 * Creates a new fragment instance.
	 *
	 * @return the newly created fragment
	 */
	public static MonthViewFragment newInstance() {
		return new MonthViewFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		setHasOptionsMenu(true);
		View layout = inflater.inflate(R.layout.calendar_fragment_view_month, container, false);

		eventList = (RecyclerView) layout.findViewById(R.id.calendar_month_view_list);
		eventList.setLayoutManager(new LinearLayoutManager(getContext()));
		emptyView = (TextView) layout.findViewById(R.id.calendar_month_view_list_empty);

		calendarView = (CompactCalendarView) layout.findViewById(R.id.calendar_month_view);
		calendarView.setListener(this);
		calendarView.setUseThreeLetterAbbreviation(true);

		fab = (FloatingActionButton) layout.findViewById(R.id.calendar_fab);
		fab.setOnClickListener(v -> {
			Calendar cal = Calendar.getInstance();
			// Calendar.setTime throws on null, so selectedDate must already be set when the button
			// is pressed.
			cal.setTime(selectedDate);
			((MainActivity) getActivity()).createEvent(cal);
		});
		fab.setVisibility((((MainActivity) getActivity()).canCreateEvents()) ? View.VISIBLE : View.GONE);

		// Set before goToToday so the FAB handler never sees null; goToToday then replaces it
		// through onDayClick.
		selectedDate = new Date();
		scrollToToday();

		return layout;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Evaluated again here so the FAB follows later changes of canCreateEvents; fab is set
		// only once onCreateView has run.
		fab.setVisibility((((MainActivity) getActivity()).canCreateEvents()) ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
		getActivity().invalidateOptionsMenu();
		((MainActivity) getActivity()).refreshToolbar();
	}

	@Override
	public void scrollToToday() {
		Date day = new Date();
		calendarView.setCurrentDate(day);
		// The title follows the first day of the displayed month, not today.
		updateTitle(calendarView.getFirstDayOfCurrentMonth());
		onDayClick(day);
	}

	@Override
	public void refreshList(boolean onError) {
		if (isVisible()) {
			calendarView.removeAllEvents();
			calendarView.addEvents(getEventMarkers());
			// Re-selecting the same day rebuilds the list from the new event set.
			onDayClick(selectedDate);
			calendarView.invalidate();
		}
	}

	/**
	 * Extracts event markers from cached events to display in the calendar view.
	 *
	 * @return a list of {@link Event} to display in a {@link CompactCalendarView}
	 */
	private List<Event> getEventMarkers() {
		List<Event> markers = new ArrayList<>();
		for (CachedEvent e : ((MainActivity) getActivity()).getEvents()) {
			markers.add(new Event(getResources().getColor(R.color.sense_primary), e.getStartDate().getTime()));

			// for multi day events, display a marker for the remaining days
			if (EventUtils.isMultiDay(e)) {
				Calendar from = Calendar.getInstance();
				from.setTime(e.getStartDate());
				Calendar to = Calendar.getInstance();
				to.setTime(e.getEndDate());
				// Steps one day at a time until both day-of-year and year match the end, so the
				// walk crosses a year boundary. For example, an event from the second-to-last day
				// of a year to the second day of the next adds three markers: the last day, then
				// days one and two. The loop ends only because isMultiDay rejects an end before
				// the start. Each marker keeps the start's time of day.
				while (from.get(Calendar.DAY_OF_YEAR) != to.get(Calendar.DAY_OF_YEAR) || from.get(Calendar.YEAR) != to.get(Calendar.YEAR)) {
					from.add(Calendar.DAY_OF_YEAR, 1);
					markers.add(new Event(getResources().getColor(R.color.sense_primary), from.getTimeInMillis()));
				}
			}
		}
		return markers;
	}

	@Override
	public void onDayClick(Date date) {
		selectedDate = date;
		List<CachedEvent> events = getEventsForDay(date);
		CalendarAdapter adapter = new CalendarAdapter(getActivity(), events, false, this);
		if (!((MainActivity) getActivity()).isOffline() && ((MainActivity) getActivity()).isWritable()) {
			adapter.setLongClickEnabled(true);
		}
		eventList.setAdapter(adapter);

		// display an empty placeholder if there is no events to display
		emptyView.setVisibility((events.isEmpty() ? View.VISIBLE : View.GONE));
		// The loading text takes priority over the no-event text. When events are present and
		// nothing is loading, the text is left unchanged, but the view is hidden.
		if (((MainActivity) getActivity()).isLoading()) {
			emptyView.setText(getString(R.string.calendar_loading_data));
		}
		else if (events.isEmpty()) {
			emptyView.setText(getString(R.string.calendar_no_event_on, DateFormatter.formatDate(date)));
		}

		//set current date color
		int color = DateUtils.isToday(date.getTime()) ? R.color.sense_accent : R.color.calendar_month_view_today_background;
		calendarView.setCurrentDayBackgroundColor(getResources().getColor(color));
	}

	/**
	 * Extracts all events happening on a given date from the current cache.
	 *
	 * @param date the date to extract the events for
	 * @return a list a CachedEvent happening on the given date
	 */
	private List<CachedEvent> getEventsForDay(Date date) {
		List<CachedEvent> events = new ArrayList<>();
		Calendar from = Calendar.getInstance();
		from.setTime(date);
		from.set(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		Calendar to = Calendar.getInstance();
		// The range ends at 23:59:59 of the same day, read from the field maxima.
		to.set(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH), from.getActualMaximum(Calendar.HOUR_OF_DAY), from.getActualMaximum(Calendar.MINUTE), from.getActualMaximum(Calendar.SECOND));
		for (CachedEvent e : ((MainActivity) getActivity()).getEvents()) {
			// This includes events that start before the day and run into it, and events touching
			// either bound.
			if (EventUtils.overlapsRange(e, from.getTime(), to.getTime())) {
				events.add(e);
			}
		}

		return events;
	}

	@Override
	public void onMonthScroll(Date date) {
		updateTitle(date);
		Calendar month = Calendar.getInstance();
		month.setTime(date);
		// Calendar.MONTH is zero-based, so adding one gives 1 to 12; for example, March is 2 and
		// becomes 3.
		int m = month.get(Calendar.MONTH) + 1;
		int y = month.get(Calendar.YEAR);
		// Loading needs all three: the month is not yet loaded, the session is online and the
		// calendar is writable. The else branch is also reached when the month is already loaded.
		if (!((MainActivity) getActivity()).getCalendarSync().isMonthLoaded(m, y) && !((MainActivity) getActivity()).isOffline() && ((MainActivity) getActivity()).isWritable()) {
			logger.debug("Events for month {}/{} must be loaded.", m, y);
			((MainActivity) getActivity()).loadMonth(m, y);
		}
		else {
			logger.debug("Events for month {}/{} cannot be loaded in read-only mode.", m, y);
		}
		onDayClick(date);
	}

	/**
	 * Updates the activity title to match the displayed month.
	 *
	 * @param date the date to use to extract the month name
	 */
	private void updateTitle(Date date) {
		Calendar today = Calendar.getInstance();
		Calendar monthYear = Calendar.getInstance();
		monthYear.setTime(date);
		String month = monthYear.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
		// The year is shown only when it differs from the current year.
		String title = (today.get(Calendar.YEAR) != monthYear.get(Calendar.YEAR) ? month + " " + monthYear.get(Calendar.YEAR) : month);
		((MainActivity) getActivity()).setToolbarTitle(title);
	}

	@Override
	public void onEventClicked(CachedEvent event) {
		((MainActivity) getActivity()).showEvent(event);
	}

	@Override
	public void onEventLongClicked(CachedEvent event) {
		((MainActivity) getActivity()).showEventOptions(event);
	}

	@Override
	public void loadPrevious() {
		// Month navigation goes through the calendar view, so list-style paging is rejected.
		throw new IllegalStateException("Action not allowed for MonthView");
	}

	@Override
	public void loadNext() {
		throw new IllegalStateException("Action not allowed for MonthView");
	}
}
