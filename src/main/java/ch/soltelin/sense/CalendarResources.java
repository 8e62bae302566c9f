package ch.soltelin.sense;

/**
 * Resource ids of the calendar lists, copied from R. Every field copies the R constant of
 * the same name, so the ids stay those of the generated resource table.
 */
public final class CalendarResources {
    /** Layout resource ids (R.layout). */
    public static final class layout {
        public static final int calendar_listview_item = R.layout.calendar_listview_item;
        public static final int calendar_listview_loading = R.layout.calendar_listview_loading;
        public static final int calendar_listview_no_events_today = R.layout.calendar_listview_no_events_today;
        public static final int calendar_listview_section = R.layout.calendar_listview_section;
    }

    /** View and menu item resource ids (R.id). */
    public static final class id {
        public static final int calendar_loading_layout = R.id.calendar_loading_layout;
        public static final int header_date = R.id.header_date;
        public static final int textview_event_location = R.id.textview_event_location;
        public static final int textview_event_subject = R.id.textview_event_subject;
        public static final int textview_event_time = R.id.textview_event_time;
    }

    /** String resource ids (R.string). */
    public static final class string {
        public static final int calendar_key_alldayevent = R.string.calendar_key_alldayevent;
        public static final int calendar_key_multidays = R.string.calendar_key_multidays;
    }

    /** Color resource ids (R.color). */
    public static final class color {
        public static final int sense_accent = R.color.sense_accent;
        public static final int sense_primary = R.color.sense_primary;
        public static final int sense_secondary_text = R.color.sense_secondary_text;
    }
}
