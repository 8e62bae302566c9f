/*
 * Feeds a sticky-header list with one row per day that each cached event covers. buildEntries
 * pairs each date with the event's index, expanding multi-day events into one entry per day, and
 * sorts the entries by date. Rows are drawn from the event behind each entry. getHeaderId turns an
 * entry's date into a day number, so rows of the same day share one header, which getHeaderView
 * draws. notifyDataSetChanged rebuilds the entries from the events list before notifying, so
 * changes to that list appear only after it is called.
 */
package ch.soltelin.sense;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.time.DateUtils;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class CalendarListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * The list that every entry's position indexes into.
     */
    private List<CachedEvent> events;
    private Context context;
    /**
     * The sorted rows; each entry holds a date and the event index, not the event itself.
     */
    private List<DateEntry> entries;
    private LayoutInflater inflater;
    
    public CalendarListAdapter(Context context, List<CachedEvent> events) {
        this.inflater = LayoutInflater.from(context);
        this.events = events;
        this.context = context;
        this.entries = buildEntries();
    }

    /**
     * An event spanning Monday to Wednesday yields three entries with the same index, dated
     * Monday, Tuesday and Wednesday at the start's time of day. The loop stops on the first day
     * that matches the end date's day.
     */
    private List<DateEntry> buildEntries() {
        List<DateEntry> dates = new ArrayList<>();
        for (int i = 0; i < this.events.size(); i++) {
            CachedEvent event = events.get(i);
            dates.add(new DateEntry(event.getStartDate(), i));

            //for multi-day events we add an entry for each day of the event
            if (EventUtils.isMultiDay(event)) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(event.getStartDate());
                while (!DateUtils.isSameDay(calendar.getTime(), event.getEndDate())) {
                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                    dates.add(new DateEntry(calendar.getTime(), i));
                }
            }
        }

        //sort by date ascending
        Collections.sort(dates, new Comparator<DateEntry>() {
            @Override
            public int compare(DateEntry lhs, DateEntry rhs) {
                return lhs.getDate().compareTo(rhs.getDate());
            }
        });

        return dates;
    }

    @Override
    public void notifyDataSetChanged() {
        // The entries are rebuilt before the base class notifies the list, so the list never reads
        // entries that don't match events.
        this.entries = buildEntries();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        // Resolves through the entry, so every position of a multi-day event returns the same
        // event object.
        return events.get(entries.get(position).getPosition());
    }

    @Override
    public long getItemId(int position) {
        // The id is the event's index, so all rows of one multi-day event share an id.
        return entries.get(position).getPosition();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EventHolder holder;

        // A new view is inflated and its text views are cached in the tag only when there is no
        // view to recycle. Otherwise the cached holder is reused.
        if (convertView == null) {
            holder = new EventHolder();
            convertView = inflater.inflate(CalendarResources.layout.calendar_listview_item, parent, false);
            holder.titleView = (TextView) convertView.findViewById(CalendarResources.id.textview_event_subject);
            holder.timeView = (TextView) convertView.findViewById(CalendarResources.id.textview_event_time);
            holder.locationView = (TextView) convertView.findViewById(CalendarResources.id.textview_event_location);
            convertView.setTag(holder);
            convertView.setId(position);
        } else {
            holder = (EventHolder) convertView.getTag();
        }

        CachedEvent event = events.get(entries.get(position).getPosition());
        holder.titleView.setText(event.getSubject());
        String timeString;
        // The multi-day label takes priority over the all-day label; otherwise the row shows start
        // and end times joined by " - ".
        if (EventUtils.isMultiDay(event)) {
            timeString = context.getString(CalendarResources.string.calendar_key_multidays);
        } else if (event.isAllDayEvent()) {
            timeString = context.getString(CalendarResources.string.calendar_key_alldayevent);
        } else {
            timeString = DateFormatter.formatTime(context, event.getStartDate()) + " - "
                    + DateFormatter.formatTime(context, event.getEndDate());
        }
        holder.timeView.setText(timeString);
        // Both branches set visibility, so a recycled view drops a previous event's location.
        if (StringUtils.isNotBlank(event.getLocation())) {
            holder.locationView.setVisibility(View.VISIBLE);
            holder.locationView.setText(event.getLocation());
        } else {
            holder.locationView.setVisibility(View.GONE);
        }
        // Request events are drawn faded grey. All three colours are set in both branches, so
        // recycled views don't keep old colours.
        if (event.isRequest()) {
            holder.locationView.setTextColor(context.getResources().getColor(android.R.color.tertiary_text_light));
            holder.timeView.setTextColor(context.getResources().getColor(android.R.color.tertiary_text_light));
            holder.titleView.setTextColor(context.getResources().getColor(android.R.color.tertiary_text_light));
        } else {
            holder.locationView.setTextColor(context.getResources().getColor(android.R.color.black));
            holder.timeView.setTextColor(context.getResources().getColor(android.R.color.black));
            holder.titleView.setTextColor(context.getResources().getColor(android.R.color.black));
        }


        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        //return the beginning of the day so all entries of a day have the same id
        Date day = DateUtils.truncate(entries.get(position).getDate(), Calendar.DATE);
        //return the number of days since the epoch as header id
        return TimeUnit.MILLISECONDS.toDays(day.getTime());
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        SectionHolder holder;

        if (convertView == null) {
            holder = new SectionHolder();
            convertView = inflater.inflate(CalendarResources.layout.calendar_listview_section, parent, false);
            holder.dateView = (TextView) convertView.findViewById(CalendarResources.id.header_date);
            convertView.setTag(holder);
        } else {
            holder = (SectionHolder) convertView.getTag();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(entries.get(position).getDate());
        // Today's header gets the accent colour; every other day gets the primary colour.
        if (DateUtils.isSameDay(calendar, Calendar.getInstance())) {
            holder.dateView.setTextColor(context.getResources().getColor(CalendarResources.color.sense_accent));
        } else {
            holder.dateView.setTextColor(context.getResources().getColor(CalendarResources.color.sense_primary));
        }
        holder.dateView.setText(DateFormatter.formatDate(calendar.getTime()));
        // Header views are set focusable on every bind.
        convertView.setFocusable(true);
        return convertView;
    }

    class EventHolder {
        TextView titleView;
        TextView timeView;
        TextView locationView;
    }

    class SectionHolder {
        TextView dateView;
    }

    /**
     * One row of the list: the date it is shown under and the event's index in events.
     */
    class DateEntry {
        Date date;
        int position;

        DateEntry(Date date, int position) {
            this.date = date;
            this.position = position;
        }

        Date getDate() {
            return date;
        }

        int getPosition() {
            return position;
        }
    }


}
