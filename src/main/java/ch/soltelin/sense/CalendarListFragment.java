package ch.soltelin.sense;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;

import ch.soltelin.sense.android.pim.calendar.ui.MainActivity;

/**
 * The list of calendars.
 * <p>
 * It shows the professional calendar and, once personal events have been imported, the personal
 * calendar.
 */

public class CalendarListFragment extends AbstractListFragment {

    public CalendarListFragment() {
    }

    @Override
    public void onFragmentCreate(Bundle savedInstanceState) {
        super.onFragmentCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Initial single tab, rebuilt on every resume.
        items = new String[]{getStringResource(AppResources.StringResources.calendar_calendars_professional)};
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        MainActivity activity = (MainActivity) getHostActivity();
        // Rebuilt on each resume so the personal tab appears or disappears as imports change. This
        // relies on getCalendarSync() returning a non-null value by now.
        if (activity.getCalendarSync().getImportedEvents().isEmpty()) {
            // No personal events have been imported
            items = new String[]{
                    getStringResource(AppResources.StringResources.calendar_calendars_professional)
            };
        } else {
            // Personal events have been imported as well
            items = new String[]{
                    getStringResource(AppResources.StringResources.calendar_calendars_professional),
                    getStringResource(AppResources.StringResources.calendar_calendars_personal)
            };
        }
        // The adapter is rebuilt to match the new tab count.
        setupAdapter();
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        ((ToolbarActivity) getHostActivity()).getSupportActionBar()
                .setTitle(getStringResource(AppResources.StringResources.calendar_calendars_name));
        ((ToolbarActivity) getHostActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((ToolbarActivity) getHostActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        ((ToolbarActivity) getHostActivity()).getSupportActionBar().setHomeAsUpIndicator(
                AppResources.DrawableResources.sense_ic_menu_dashboard);
    }

    /**
     * The professional tab is always first. Any other position, the personal tab at 1, passes
     * false.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Handle calendar item selection
        ((MainActivity) getHostActivity()).openCalendar(position == 0); // 0 for professionnal
    }
}
