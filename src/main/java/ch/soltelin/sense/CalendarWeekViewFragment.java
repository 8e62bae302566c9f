package ch.soltelin.sense;

import android.graphics.RectF;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.soltelin.sense.android.pim.calendar.ui.MainActivity;

import com.alamkanak.weekview.DateTimeInterpreter;
import com.alamkanak.weekview.MonthLoader;
import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Week view of the events held by MainActivity. Editing and month loading are only enabled when
 * the session is not active and the host is editable.
 */
public class CalendarWeekViewFragment extends BaseFragment implements MainActivity.CalendarHost,
        MonthLoader.MonthChangeListener, WeekView.EventClickListener, WeekView.EventLongPressListener, WeekView.EmptyViewLongPressListener {
    private static final Logger logger = LoggerFactory.getLogger(CalendarWeekViewFragment.class);
    private WeekView weekView;
    private FloatingActionButton addEventButton;

    public CalendarWeekViewFragment() {
    }

    /**
     * @return An instance of this fragment
     */
    public static CalendarWeekViewFragment newInstance() {
        return new CalendarWeekViewFragment();
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        super.onCreateContentView(inflater, container, savedInstanceState);
        setMenuVisible(true);
        ((MainActivity) getHostActivity()).setToolbarTitle(getStringResource(AppResources.StringResources.calendar_app_name));

        View view = inflater.inflate(
                AppResources.LayoutResources.calendar_fragment_view_day, container, false);

        weekView = (WeekView) view.findViewById(AppResources.IdResources.calendar_weekView);

        // Set listeners for various actions.
        weekView.setOnEventClickListener(this);
        weekView.setMonthChangeListener(this);
        weekView.setDateTimeInterpreter(new WeekDateTimeInterpreter());

        // Same condition as for loading missing months in loadMonthEvents.
        if (!((MainActivity) getHostActivity()).isOffline() && ((MainActivity) getHostActivity()).isWritable()) {
            weekView.setEventLongPressListener(this);
            weekView.setEmptyViewLongPressListener(this);
        }

        addEventButton = (FloatingActionButton) view.findViewById(
                AppResources.IdResources.calendar_fab);
        addEventButton.setOnClickListener(v -> ((MainActivity) getHostActivity()).createEvent(weekView.getFirstVisibleDay()));
        addEventButton.setVisibility(((MainActivity) getHostActivity()).canCreateEvents() ? View.VISIBLE : View.GONE);


        scrollToToday();
        return view;
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater inflater) {
        super.onCreateMenu(menu, inflater);
        // Recomputed here because the host's permission to create events may have changed since
        // the view was built.
        addEventButton.setVisibility(((MainActivity) getHostActivity()).canCreateEvents() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        getHostActivity().invalidateOptionsMenu(); // Rebuild the overflow menu
        ((MainActivity) getHostActivity()).refreshToolbar();
    }

    @Override
    public void scrollToToday() {
        weekView.goToToday();
        weekView.goToHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
    }

    @Override
    public void refreshList(boolean updateAll) {
        if (isFragmentVisible()) {
            weekView.notifyDatasetChanged();
        }
    }

    @Override
    public List<? extends WeekViewEvent> onMonthChange(int newYear, int newMonth) {
        List<WeekViewEvent> list = new ArrayList<>();
        if (((MainActivity) getHostActivity()).getCalendarSync().isMonthLoaded(newMonth, newYear)) {
            logger.debug("Events for month {}/{} are already loaded.", newMonth, newYear);
            Calendar start = Calendar.getInstance();
            // Calendar months are 0-based, so month 3 becomes 2.
            start.set(newYear, newMonth - 1, 1, 0, 0, 0);
            Calendar end = DateFormatter.toEndCalendar(start.getTime());
            for (CachedEvent event : ((MainActivity) getHostActivity()).getEvents()) {
                // An event crossing a month boundary is listed for both months, and
                // toWeekViewEvent clips it to each one.
                if (EventUtils.overlapsRange(event, start.getTime(), end.getTime())) {
                    list.add(toWeekViewEvent(event, start, end));
                }
            }
        } else if (!((MainActivity) getHostActivity()).isOffline() && ((MainActivity) getHostActivity()).isWritable()) {
            // The events of this month are not loaded yet: let the MainActivity load them.
            logger.debug("Events for month {}/{} must be loaded.", newMonth, newYear);
            ((MainActivity) getHostActivity()).loadMonth(newMonth, newYear);
        } else {
            logger.debug("Events for month {}/{} cannot be loaded in read-only mode.", newMonth, newYear);
        }
        return list;
    }

    /**
     * Create an event for the WeekView from a calendar event.
     *
     * @param event The event which needs to be converted.
     * @param start The calendar instance set to the first day of the month at time 0.
     * @param end   The end of the displayed month range.
     * @return The event created
     */
    // The hash code of the event ID serves as the ID of the WeekView event.
    private WeekViewEvent toWeekViewEvent(CachedEvent event, Calendar start, Calendar end) {

        Calendar startTime = Calendar.getInstance();
        startTime.setTimeInMillis(event.getStartDate().getTime());
        Calendar endTime = Calendar.getInstance();
        endTime.setTimeInMillis(event.getEndDate().getTime());

        WeekViewEvent weekViewEvent = new WeekViewEvent();
        // findEventById matches on this same hash, so the two must stay in step.
        weekViewEvent.setId((long) event.getIdVersion().getId().hashCode());
        weekViewEvent.setName(event.getSubject());

        // If the event spans several days, keep its start and end inside the given range.
        if (EventUtils.isMultiDay(event)) {
            // Clipped to the month range, e.g. an event starting on the 28th of the previous month
            // starts on the 1st here.
            if (startTime.before(start)) {
                startTime.setTime(start.getTime());
            }
            if (endTime.after(end)) {
                endTime.setTime(end.getTime());
            }
            // If the end of the event is at midnight, show it at the end of the day instead
            if (endTime.get(Calendar.HOUR_OF_DAY) == 0 && endTime.get(Calendar.MINUTE) == 0) {
                // For example, an end of 00:00 on the 5th becomes 23:59 on the 4th.
                endTime.add(Calendar.MINUTE, -1);
            }
        }
        // If it is an all-day event, let the end time be at the end of the day
        if (event.isAllDayEvent()) {
            // Sets the end to 23:59:59 of its day; milliseconds are left as they are.
            endTime.set(Calendar.HOUR_OF_DAY, endTime.getMaximum(Calendar.HOUR_OF_DAY));
            endTime.set(Calendar.MINUTE, endTime.getMaximum(Calendar.MINUTE));
            endTime.set(Calendar.SECOND, endTime.getMaximum(Calendar.SECOND));
            // WeekView 1.2.6 has no all-day flag: the event spans the whole day set above.
        }
        // If the event lasts less than 30 minutes, treat the minimum as 30 minutes.
        if (endTime.getTimeInMillis() - startTime.getTimeInMillis() < 30 * 60 * 1000) {
            endTime.setTime(startTime.getTime());
            endTime.add(Calendar.MILLISECOND, 30 * 60 * 1000);
            // For example, a start of 23:50 would end at 00:20 the next day. Instead the end
            // becomes 23:59 and the start moves back to 23:29.
            if (endTime.get(Calendar.DAY_OF_YEAR) != startTime.get(Calendar.DAY_OF_YEAR)) {
                // Do not span over midnight, pad backward instead
                endTime.set(startTime.get(Calendar.YEAR), startTime.get(Calendar.MONTH), startTime.get(Calendar.DATE),
                        startTime.getMaximum(Calendar.HOUR_OF_DAY), startTime.getMaximum(Calendar.MINUTE));
                startTime.setTime(endTime.getTime());
                startTime.add(Calendar.MILLISECOND, -30 * 60 * 1000);
            }
        }

        weekViewEvent.setStartTime(startTime);
        weekViewEvent.setEndTime(endTime);
        weekViewEvent.setLocation(event.getLocation());
        weekViewEvent.setColor(getFragmentResources().getColor(AppResources.ColorResources.sense_accent));
        return weekViewEvent;
    }

    @Override
    public void onEventClick(WeekViewEvent event, RectF arg1) {
        try {
            // The event may have left the host's list since it was drawn. Then it is logged and
            // the view refreshed rather than opened.
            CachedEvent selectedEvent = findEventById(event.getId());
            ((MainActivity) getHostActivity()).showEvent(selectedEvent);
        } catch (EventNotFoundException e) {
            logger.error("Selected event not found", e);
            refreshList(false);
        }
    }

    @Override
    public void onEmptyViewLongPress(Calendar newTime) {
        ((MainActivity) getHostActivity()).createEvent(newTime);
    }

    @Override
    public void onEventLongPress(WeekViewEvent event, RectF context) {
        try {
            // Same lookup as for a click, but hands the event to the long-press handler.
            CachedEvent selectedEvent = findEventById(event.getId());
            ((MainActivity) getHostActivity()).showEventOptions(selectedEvent);
        } catch (EventNotFoundException e) {
            logger.error("Selected event not found", e);
            refreshList(false);
        }
    }

    /**
     * Linear scan over the host's events. It throws rather than returning null when no hash
     * matches.
     */
    private CachedEvent findEventById(long id) throws EventNotFoundException {
        for (CachedEvent event : ((MainActivity) getHostActivity()).getEvents()) {
            if (id == event.getIdVersion().getId().hashCode()) {
                return event;
            }
        }
        throw new EventNotFoundException("Event with ID " + id + " not found");
    }

    /**
     * This class formats the way the dates need to be displayed.
     */
    class WeekDateTimeInterpreter implements DateTimeInterpreter {

        @Override
        public String interpretDate(Calendar date) {
            return DateFormatter.formatDate(date.getTime());
        }

        @Override
        public String interpretTime(int hour) {
            Calendar time = Calendar.getInstance();
            time.set(Calendar.HOUR_OF_DAY, hour);
            time.set(Calendar.MINUTE, 0);
            return DateFormatter.formatTime(getHostActivity(), time.getTime());
        }
    }
}
