/*
 * Turns a list of cached calendar events into rows for a RecyclerView. buildItems gives each event
 * one item per day it covers, adds a placeholder for today when today has no event, sorts
 * everything by date and, when headers are on, inserts a day header wherever the day changes. The
 * adapter wraps those items with one loading row at the top and one at the bottom, so each adapter
 * position is one more than its index in items. Binding a loading row while hasPrevious or
 * hasMoreBottom is set asks the listener for more data. Event rows pass clicks to the same
 * listener, with the CachedEvent found through the item's stored index.
 */
package ch.soltelin.sense;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.lang3.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.ItemViewHolder> {

    private final static Logger log = LoggerFactory.getLogger(CalendarAdapter.class);
    private final Context context;
    private final CalendarListener listener;
    private final boolean showHeaders;
    /**
     * The list that every EventItem index points into; an item's index is only valid against the
     * list it was built from, so this field and items are replaced together.
     */
    private List<CachedEvent> events;
    /**
     * Both flags are read only when a loading row is bound, so changing them takes effect on the
     * next bind.
     */
    private boolean hasPrevious;
    private boolean hasMoreBottom;
    /**
     * The built rows, without the two loading rows. The list is created once here and later
     * refilled in place by updateEvents.
     */
    private List<CalendarItem> items;
    private boolean longClickEnabled;


    /**
     * showHeaders must be assigned before buildItems runs, because buildItems reads it to decide
     * on placeholders and section headers.
     */
    public CalendarAdapter(Context context, List<CachedEvent> events, boolean showHeaders, CalendarListener listener) {
        this.events = events;
        this.context = context;
        this.showHeaders = showHeaders;
        this.listener = listener;
        this.items = buildItems();
    }

    /**
     * Rebuilds the rows against the new list, then redraws every position, since one event can
     * add, remove or move several rows and headers.
     */
    public void updateEvents(List<CachedEvent> events) {
        this.events = events;
        this.items.clear();
        this.items.addAll(buildItems());
        notifyDataSetChanged();
    }

    /**
     * Builds the row list in four steps: one item per event day, an optional placeholder for
     * today, a sort by date, and optional headers. For example, with headers on, one event today
     * at 09:00 and another tomorrow give [header today, event, header tomorrow, event].
     */
    private List<CalendarItem> buildItems() {
        List<CalendarItem> items = new ArrayList<>();
        // The moment used to decide whether any item falls on today, in the default time zone.
        Calendar now = Calendar.getInstance(TimeZone.getDefault());
        boolean hasToday = false;
        for (int i = 0; i < events.size(); i++) {
            CachedEvent event = events.get(i);
            // Every event gets an item on its start date; the index i ties the row back to events
            // for binding and clicks.
            items.add(new EventItem(event.getStartDate(), i));

            //keep track if we have events for today
            if (DateUtils.isSameDay(now.getTime(), event.getStartDate())) {
                hasToday = true;
            }

            //for multi-day events we add an entry for each day of the event
            if (showHeaders && EventUtils.isMultiDay(event)) {
                // Walks forward one day at a time until it reaches the end date's day. An event
                // from Monday 10:00 to Wednesday 09:00 adds items at Tuesday 10:00 and Wednesday
                // 10:00, after the Monday item added above.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(event.getStartDate());
                while (!DateUtils.isSameDay(calendar.getTime(), event.getEndDate())) {
                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                    items.add(new EventItem(calendar.getTime(), i));
                    // Multi-day events that began earlier but cover today also count as events for
                    // today.
                    if (DateUtils.isSameDay(now.getTime(), calendar.getTime())) {
                        hasToday = true;
                    }
                }
            }
        }

        //add a no events item if there are no events for today
        if (showHeaders && !hasToday) {
            // The placeholder carries the current moment, so sorting puts it between earlier and
            // later days and it gets today's header.
            items.add(new NoEventsItem(new Date()));
        }

        // This branch is reached only with headers off and no events: with headers on and nothing
        // today, the placeholder was already added. Returning early keeps the header branch from
        // reading items.get(0) on an empty list.
        if (items.isEmpty()) {
            return new ArrayList<>();
        }

        //sort by date ascending
        Collections.sort(items, new Comparator<CalendarItem>() {
            @Override
            public int compare(CalendarItem lhs, CalendarItem rhs) {
                return lhs.date.compareTo(rhs.date);
            }
        });

        if (showHeaders) {
            //finally build our list with section headers
            List<CalendarItem> listWithSections = new ArrayList<>();
            // The first item always starts a new section, dated with that item's date.
            listWithSections.add(new SectionItem(items.get(0).date));
            listWithSections.add(items.get(0));
            for (int i = 1; i < items.size(); i++) {
                CalendarItem current = items.get(i);
                CalendarItem previous = items.get(i - 1);
                // A header goes in only where the day changes. Items at 09:00 and 14:00 on the
                // same day share one header; the next day's first item gets its own.
                if (!DateUtils.isSameDay(previous.date, current.date)) {
                    listWithSections.add(new SectionItem(current.date));
                }
                listWithSections.add(current);
            }
            return listWithSections;
        } else {
            return items;
        }
    }

    @Override
    public int getItemViewType(int position) {
        //first and last positions are the loading rows
        if (position == 0 || position == items.size() + 1) {
            return 4;
        } else {
            // Shifts by one to skip the top loading row. View types: 1 is an event, 2 a section
            // header, 3 the no-events placeholder, 4 a loading row.
            CalendarItem item = items.get(position - 1);
            if (item instanceof SectionItem) {
                return 2;
            } else if (item instanceof NoEventsItem) {
                return 3;
            } else {
                return 1;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds the top and bottom loading rows to the built items.
        return items.size() + 2;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates a layout for each view type from getItemViewType. Types 3 and 4 need no field
        // lookups, so they use the plain holder.
        if (viewType == 1) {
            return new EventViewHolder(LayoutInflater.from(parent.getContext()).inflate(CalendarResources.layout.calendar_listview_item, parent, false));
        } else if (viewType == 3) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(CalendarResources.layout.calendar_listview_no_events_today, parent, false));
        } else if (viewType == 2) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(CalendarResources.layout.calendar_listview_section, parent, false));
        } else if (viewType == 4) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(CalendarResources.layout.calendar_listview_loading, parent, false));
        } else {
            throw new IllegalStateException("Invalid viewType :" + viewType);
        }
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            final EventViewHolder eventViewHolder = (EventViewHolder) holder;
            // getItem applies the same position minus one mapping; for type 1 the item is always
            // an EventItem, and its index selects the event.
            final CachedEvent event = events.get(((EventItem) getItem(position)).getIndex());
            eventViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onEventClicked(event);
                }
            });
            // The long-click listener is attached only while long clicks are enabled.
            if (longClickEnabled) {
                eventViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        listener.onEventLongClicked(event);
                        return true;
                    }
                });
            }
            eventViewHolder.itemView.setVisibility(View.VISIBLE);
            eventViewHolder.title.setText(event.getSubject());
            String timeString;
            // The multi-day check runs first, so a multi-day all-day event shows the multi-day
            // label. Otherwise timed events show their start and end times, for example "09:00 -
            // 10:30".
            if (EventUtils.isMultiDay(event)) {
                timeString = context.getString(CalendarResources.string.calendar_key_multidays);
            } else if (event.isAllDayEvent()) {
                timeString = context.getString(CalendarResources.string.calendar_key_alldayevent);
            } else {
                timeString = DateFormatter.formatTime(context, event.getStartDate()) + " - "
                        + DateFormatter.formatTime(context, event.getEndDate());
            }
            eventViewHolder.time.setText(timeString);
            // Both branches set visibility, so a recycled row never keeps the previous event's
            // location state.
            if (StringUtils.isNotBlank(event.getLocation())) {
                eventViewHolder.location.setVisibility(View.VISIBLE);
                eventViewHolder.location.setText(event.getLocation());
            } else {
                eventViewHolder.location.setVisibility(View.GONE);
            }
            // Request events are drawn in a faded grey on all three fields; other events use the
            // regular colours. Both branches set every colour, so recycled rows are overwritten.
            if (event.isRequest()) {
                eventViewHolder.location.setTextColor(context.getResources().getColor(android.R.color.tertiary_text_light));
                eventViewHolder.time.setTextColor(context.getResources().getColor(android.R.color.tertiary_text_light));
                eventViewHolder.title.setTextColor(context.getResources().getColor(android.R.color.tertiary_text_light));
            } else {
                eventViewHolder.location.setTextColor(context.getResources().getColor(CalendarResources.color.sense_secondary_text));
                eventViewHolder.time.setTextColor(context.getResources().getColor(android.R.color.black));
                eventViewHolder.title.setTextColor(context.getResources().getColor(android.R.color.black));
            }

        } else if (viewType == 2) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(getItem(position).date);
            // Today's header uses the accent colour and other days the primary colour; the
            // comparison uses the default time zone of both calendars.
            if (DateUtils.isSameDay(calendar, Calendar.getInstance())) {
                headerViewHolder.date.setTextColor(context.getResources().getColor(CalendarResources.color.sense_accent));
            } else {
                headerViewHolder.date.setTextColor(context.getResources().getColor(CalendarResources.color.sense_primary));
            }
            headerViewHolder.date.setText(DateFormatter.formatDate(calendar.getTime()));
        } else if (viewType == 4) {
            // Loading is triggered by binding, so a loading row asks the listener for more as it
            // scrolls into view, and again on each later bind while the flag stays set.
            if (hasPrevious && position == 0) {
                holder.itemView.findViewById(CalendarResources.id.calendar_loading_layout).setVisibility(View.VISIBLE);
                listener.loadPrevious();
            } else if (hasMoreBottom && position == items.size() + 1) {
                holder.itemView.findViewById(CalendarResources.id.calendar_loading_layout).setVisibility(View.VISIBLE);
                listener.loadNext();
            } else {
                // Without more data in that direction, the row stays in the list but its loading
                // layout is hidden.
                holder.itemView.findViewById(CalendarResources.id.calendar_loading_layout).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns null for the two loading rows and for any position outside the items.
     */
    public CalendarItem getItem(int position) {
        if (position >= 1 && position <= items.size()) {
            return items.get(position - 1);
        }
        return null;
    }

    /**
     * Looks only at section headers, so without headers it always returns 0, the top loading row.
     * If items is [header yesterday, event, header today, event], the match is at i = 2 and the
     * method returns adapter position 3.
     */
    public int findTodayPosition() {
        Calendar now = Calendar.getInstance(TimeZone.getDefault());
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof SectionItem) {
                if (DateUtils.isSameDay(now.getTime(), items.get(i).date)) {
                    log.debug("Today is at position {}", i);
                    return i + 1;
                }
            }
        }
        return 0;
    }

    /**
     * None of these setters refresh the list; their values are read at the next bind.
     */
    public void setHasPrevious(boolean hasPrevious) {
        this.hasPrevious = hasPrevious;
    }

    public void setHasMoreBottom(boolean hasMoreBottom) {
        this.hasMoreBottom = hasMoreBottom;
    }

    public void setLongClickEnabled(boolean longClickEnabled) {
        this.longClickEnabled = longClickEnabled;
    }

    public interface CalendarListener {
        void loadPrevious();

        void loadNext();

        void onEventClicked(CachedEvent event);

        void onEventLongClicked(CachedEvent event);
    }

    /**
     * Base of every row. Its date drives both the sort and the header splitting in buildItems.
     */
    public abstract class CalendarItem {

        public Date date;

        CalendarItem(Date date) {
            this.date = date;
        }
    }

    class SectionItem extends CalendarItem {

        SectionItem(Date date) {
            super(date);
        }
    }

    class EventItem extends CalendarItem {
        /**
         * The event's index in events at build time; several items share an index when an event
         * spans several days.
         */
        int index;

        EventItem(Date date, int index) {
            super(date);
            this.index = index;
        }

        int getIndex() {
            return index;
        }
    }

    class NoEventsItem extends CalendarItem {
        NoEventsItem(Date date) {
            super(date);
        }
    }

    class HeaderViewHolder extends ItemViewHolder {
        TextView date;

        HeaderViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(CalendarResources.id.header_date);
            // Header rows are made non-focusable.
            itemView.setFocusable(false);
        }
    }

    class EventViewHolder extends ItemViewHolder {
        TextView title;
        TextView time;
        TextView location;

        EventViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(CalendarResources.id.textview_event_subject);
            time = (TextView) itemView.findViewById(CalendarResources.id.textview_event_time);
            location = (TextView) itemView.findViewById(CalendarResources.id.textview_event_location);
        }
    }

    /**
     * The plain holder, also used as is for the placeholder and loading rows.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
