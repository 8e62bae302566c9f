/*
 * Shows one calendar event's details and lets the user answer a meeting request, edit the event or
 * delete it. onCreate takes the event from saved state or from the arguments. For a non-temporary
 * event in professional mode, it replaces that object with the full local copy held by the
 * calendar sync. populateViews fills the layout from the event field on every resume and every
 * visibility change. If the event is not synced and the activity is online, populateViews starts
 * reloadEvent, which fills the views again when the load returns an event. The reply, delete and
 * reload tasks are stored in loadTask, and onDestroyView cancels it. isLoading and isAccepted
 * decide which toolbar content onCreateOptionsMenu builds.
 */
package ch.soltelin.sense;

import android.support.v7.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ch.soltelin.sense.android.pim.calendar.ui.EventEditorActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The fragment who displays an event details
 */
public class EventDetailsFragment extends BaseFragment {
    private static final Logger LOG = LoggerFactory.getLogger(EventDetailsFragment.class);

    /**
     * The event being displayed. onCreate, reloadEvent and an accepted meeting reply can each
     * replace it. When it is null, populateViews only shows an error toast and onCreateOptionsMenu
     * adds no items.
     */
    private CachedEvent event;
    /**
     * Starts true, so an event that is not a pending request gets the classic menu. After a
     * decline it stays false, and a synced event then shows neither the response view nor the
     * classic menu.
     */
    private boolean isAccepted = true;
    /**
     * Defaults to true when the argument is missing. When false, onCreate skips the full local
     * load and the menu hides edit and delete.
     */
    private boolean isProfessional = true;
    /**
     * Set in onStart and cleared in onFinished of the reply and delete tasks. While it is true and
     * the activity is online, the menu shows only the progress item.
     */
    private boolean isLoading;

    /**
     * The activity captured in onAttach. Background callbacks cast it to ServiceBoundActivity to
     * reach the calendar sync.
     */
    private Context context;
    /**
     * Holds only the most recent task. Each reply, delete or reload overwrites it, so
     * onDestroyView can cancel only the latest one.
     */
    private ActivityCallbackAsyncTask loadTask;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments. When it is used, the event is kept as stored and is
        // not reloaded from the local database.
        if (savedInstanceState != null && savedInstanceState.containsKey("ch.soltelin.sense.android.pim.calendar.ui.EventDetailsFragment.MEETING")) {
            event = (CachedEvent) savedInstanceState.getSerializable("ch.soltelin.sense.android.pim.calendar.ui.EventDetailsFragment.MEETING");
            isProfessional = savedInstanceState.getBoolean("ch.soltelin.sense.android.pim.calendar.ui.EventDetailsFragment.IS_PROFESSIONAL", true);
        } else {
            // The arguments must carry the event: a null value would throw at the isTemporary
            // check below.
            event = (CachedEvent) getArguments().getSerializable("ch.soltelin.sense.android.pim.calendar.ui.EventDetailsFragment.MEETING");
            isProfessional = getArguments().getBoolean("ch.soltelin.sense.android.pim.calendar.ui.EventDetailsFragment.IS_PROFESSIONAL", true);
            //load full event data
            if (!event.isTemporary() && isProfessional) {
                // If the local record is missing, the hosting activity is finished. The passed-in
                // event remains in the field, so later callbacks still see a non-null object.
                try {
                    event = ((ServiceBoundActivity) getActivity()).getCalendarSync().getLocalEvent(event.getIdVersion().getId());
                } catch (EventNotFoundException enfe) {
                    LOG.error("Event with ID {} not found in database, closing details view", event.getIdVersion().getId());
                    this.closeView();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Enabling the options menu here is what makes the framework call onCreateOptionsMenu for
        // this fragment.
        setHasOptionsMenu(true);
        return inflater.inflate(AppResources.LayoutResources.calendar_fragment_details, container, false);
    }

    @Override
    public void onDestroyView() {
        // After the framework teardown, the latest task is cancelled. The meeting response view,
        // if onCreateOptionsMenu installed one, is then removed from the shared toolbar so it does
        // not stay on the next screen. Every onCancelled callback is empty, so a cancelled task
        // triggers no UI update.
        super.onDestroyView();
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        //take away the possible meeting response view from the toolbar
        ((ToolbarActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(false);
        ((ToolbarActivity) getActivity()).getSupportActionBar().setCustomView((View) null);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Views are looked up through getActivity().findViewById, so they are filled once the
        // fragment's layout is part of the activity. This runs again on each resume.
        populateViews();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs for both hiding and showing; a null event will show the error toast on either
        // change.
        populateViews();
    }

    /**
     * Fills the details layout from event. Subject and location rows are hidden when empty.
     * Creator, description, attendees and recurrence are made visible only when the event is
     * synced. An unsynced event with the activity online starts reloadEvent, and its onFinished
     * calls this method again once a non-null event has loaded.
     */
    private void populateViews() {
        if (event == null) {
            Toast.makeText(getActivity(), AppResources.StringResources.calendar_error_loading_event, Toast.LENGTH_LONG).show();
            return;
        }
        LOG.debug("event {} is fully loaded : {}", event.getSubject(), event.isSynced());
        if (StringUtils.isEmpty(event.getSubject())) {
            ((TextView) getActivity().findViewById(AppResources.IdResources.textView_eventSubject)).setVisibility(View.GONE);
        } else {
            setTextViewText(AppResources.IdResources.textView_eventSubject, event.getSubject());
        }

        if (StringUtils.isEmpty(event.getLocation())) {
            ((LinearLayout) getActivity().findViewById(AppResources.IdResources.layout_eventLocation)).setVisibility(View.GONE);
        } else {
            setTextViewText(AppResources.IdResources.textView_eventLocation, event.getLocation());
        }

        // Both dates use the all-day flag, so an all-day event shows no time of day.
        setDateText(AppResources.IdResources.textView_eventStart, event.getStartDate(), event.isAllDayEvent());
        setDateText(AppResources.IdResources.textView_eventEnd, event.getEndDate(), event.isAllDayEvent());
        // Shows the device's default zone ID, which is also the zone the SimpleDateFormat in
        // setDateText formats in.
        setTextViewText(AppResources.IdResources.textView_eventTimezone, TimeZone.getDefault().getID());

        ((SwitchCompat) getActivity().findViewById(AppResources.IdResources.privateSwitchDetails)).setChecked(event.isPrivate());

        // The reminder offset is described only when the reminder is enabled; otherwise the "none"
        // label is shown.
        setTextViewText(
                AppResources.IdResources.textView_eventReminder,
                event.isReminderEnabled() ?
                        ReminderScheduler.describeReminder(getResources(), event.getReminderOffset()) :
                        getString(AppResources.StringResources.calendar_label_reminder_none));

        if (event.isSynced()) { //if not synced, we load different data
            // getFrom() must be non-null here. The row displays getFromEmail(), not the value that
            // was tested.
            if (!event.getFrom().isEmpty()) {
                ((LinearLayout) getActivity().findViewById(AppResources.IdResources.layout_eventCreator)).setVisibility(View.VISIBLE);
                setTextViewText(AppResources.IdResources.textView_eventCreator, event.getFromEmail());
            }

            if (StringUtils.isNotEmpty(event.getDescription())) {
                ((LinearLayout) getActivity().findViewById(AppResources.IdResources.layout_description)).setVisibility(View.VISIBLE);
                setTextViewText(AppResources.IdResources.textview_eventDescription, event.getDescription());
            }

            ((LinearLayout) getActivity().findViewById(AppResources.IdResources.layout_attendees)).setVisibility(View.VISIBLE);
            LinearLayout attendeeListLayout = ((LinearLayout) getActivity().findViewById(AppResources.IdResources.layout_attendees_list));
            // Clearing first keeps repeated populateViews calls (resume, visibility change,
            // reload) from stacking duplicate attendee rows.
            attendeeListLayout.removeAllViews();

            LOG.debug("There is {} attendees to this event", event.getParticipants().size());
            // With an empty participant list, only the no-attendee label is made visible and no
            // rows are inflated.
            if (event.getParticipants().size() == 0) {
                getActivity().findViewById(AppResources.IdResources.textview_noAttendee).setVisibility(View.VISIBLE);
            } else {
                for (Participant participant : event.getParticipants()) {
                    // Each participant gets its own inflated row, showing the email and an icon
                    // for its disponibility.
                    LinearLayout attendeeLayout = ((LinearLayout) getActivity().getLayoutInflater().inflate(AppResources.LayoutResources.calendar_layout_attendee, null));
                    ((TextView) attendeeLayout.findViewById(AppResources.IdResources.textview_attendee_email)).setText(participant.getEmail());

                    ImageView imageview_attendee_disponibility = ((ImageView) attendeeLayout.findViewById(AppResources.IdResources.imageview_attendee_disponibility));
                    // Each of the three disponibility values maps to its own drawable.
                    switch (participant.getDisponibility()) {
                        case NOT_PRESENT:
                            imageview_attendee_disponibility.setImageResource(AppResources.DrawableResources.calendar_notpresent);
                            break;
                        case PRESENT:
                            imageview_attendee_disponibility.setImageResource(AppResources.DrawableResources.calendar_present);
                            break;
                        case UNKNOWN:
                            imageview_attendee_disponibility.setImageResource(AppResources.DrawableResources.calendar_unknow);
                            break;
                    }
                    attendeeListLayout.addView(attendeeLayout);
                }
            }

            if (event.isRecurrent()) {
                getActivity().findViewById(AppResources.IdResources.container_eventRepeat).setVisibility(View.VISIBLE);
                ((TextView) getActivity().findViewById(AppResources.IdResources.textView_eventRepeat)).setText(EventUtils.getRecurrenceText(getActivity(), event.getRecurrence()));
                // The series end row appears only when both the recurrence and its end date are
                // present. It is formatted with the event's all-day flag, like start and end.
                if (event.getRecurrence() != null && event.getRecurrence().getEndDate() != null) {
                    getActivity().findViewById(AppResources.IdResources.container_eventEndRepeat).setVisibility(View.VISIBLE);
                    setDateText(AppResources.IdResources.textView_eventEndRepeat, event.getRecurrence().getEndDate(), event.isAllDayEvent());
                }
            }
        } else if (!((ServiceBoundActivity) getActivity()).isOffline()) { //if we ARE in a session, we shouldn't show loading for an unisynced event
            // When offline, an unsynced event keeps only the basic fields filled above.
            reloadEvent();
        }
    }

    /**
     * All-day events use the pattern with day-of-week, day, month and four-digit year; other
     * events add 24-hour HH:mm. A new formatter is built per call, using the default locale and
     * time zone.
     */
    private void setDateText(int textViewId, Date date, boolean isAllDayEvent) {
        SimpleDateFormat format = isAllDayEvent ?
                new SimpleDateFormat("EEE, d MMM yyyy") :
                new SimpleDateFormat("EEE, d MMM yyyy HH:mm");
        setTextViewText(textViewId, format.format(date));
    }

    /**
     * The id must resolve to a TextView in the activity's current layout, or the cast or setText
     * fails.
     */
    private void setTextViewText(int textViewId, String text) {
        ((TextView) getActivity().findViewById(textViewId)).setText(text);
    }

    /**
     * Each rebuild first clears the title and enables up navigation, then picks one branch. A
     * synced request when online shows the accept/decline view. An accepted synced event shows the
     * classic menu. An unsynced or loading event when online shows only a spinner item. For
     * example, tapping accept sets isLoading and invalidates, which gives the spinner; onFinished
     * clears request and isLoading, which gives the classic menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        ((ToolbarActivity) getActivity()).getSupportActionBar().setTitle("");
        ((ToolbarActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((ToolbarActivity) getActivity()).getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        if (event == null) {
            //don't inflate menu if there's no event data loaded
            return;
        }
        // A temporary event falls through both branches and gets no menu items.
        if (!event.isTemporary() && event.isSynced() && !isLoading) {
            if (event.isRequest() && !((ServiceBoundActivity) getActivity()).isOffline()) {
                LOG.debug("inflate event request menu");

                // The throwaway LinearLayout only supplies layout params for the inflated root;
                // attachToRoot is false, so the view is placed in the action bar instead.
                View container = getActivity().getLayoutInflater().inflate(AppResources.LayoutResources.common_toolbar_meeting_response, new LinearLayout(context), false);

                View decline = container.findViewById(AppResources.IdResources.action_decline);
                View accept = container.findViewById(AppResources.IdResources.action_accept);

                // Both buttons share one listener, which tells them apart by view id.
                decline.setOnClickListener(responseClickListener);
                accept.setOnClickListener(responseClickListener);

                ((ToolbarActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
                ((ToolbarActivity) getActivity()).getSupportActionBar().setCustomView(container);

            } else if (isAccepted) {
                inflater.inflate(AppResources.MenuResources.calendar_ab_menu_details, menu);
                LOG.debug("inflate classic menu");

                // Offline or personal mode keeps the rest of the inflated menu but hides edit and
                // delete.
                if (((ServiceBoundActivity) getActivity()).isOffline() || !isProfessional) {
                    menu.findItem(AppResources.IdResources.action_edit).setVisible(false);
                    menu.findItem(AppResources.IdResources.action_delete).setVisible(false);
                }
            }

        } else if ((!event.isSynced() || isLoading) && !((ServiceBoundActivity) getActivity()).isOffline()) {
            inflater.inflate(AppResources.MenuResources.sen_menu_shallow_details, menu);
            MenuItemCompat.setActionView(menu.findItem(AppResources.IdResources.action_load_item), AppResources.LayoutResources.common_actionbar_indeterminate_progress);
        }
    }

    /**
     * Sets isAccepted from the tapped button, removes the response view from the toolbar, then
     * sends the reply in the background. Ids other than accept and decline return before any task
     * starts.
     */
    private final View.OnClickListener responseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            isAccepted = false;

            int id = v.getId();
            if (id == AppResources.IdResources.action_accept) {
                isAccepted = true;
            } else if (id == AppResources.IdResources.action_decline) {
                isAccepted = false;
            } else {
                return;
            }
            ((ToolbarActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(false);
            ((ToolbarActivity) getActivity()).getSupportActionBar().setCustomView((View) null);

            // onStart switches the menu to the spinner. doInBackground sends the reply and, on
            // accept, reloads the default range and swaps in the matching local event. onFinished
            // clears the request flag, refreshes the menu and redraws the details only after an
            // accept.
            loadTask = new ActivityCallbackAsyncTask((ToolbarActivity) getActivity(), new AsyncTaskCallback() {
                @Override
                public void onStart() {
                    isLoading = true;
                    getActivity().supportInvalidateOptionsMenu();
                }

                @Override
                public String doInBackground(Object... params) {
                    // The Boolean comes from execute(isAccepted) below. This local name shadows
                    // the field, which is therefore read by its qualified name on the next check.
                    Boolean isAccepted = (Boolean) params[0];
                    ((ServiceBoundActivity) context).getCalendarSync().replyToMeeting(event.getIdVersion().getId(), isAccepted);

                    if (EventDetailsFragment.this.isAccepted) {
                        ((ServiceBoundActivity) context).getCalendarSync().loadDefaultRange();
                        // Matching uses subject plus exact start and end, not an ID. If several
                        // local events match, the last one iterated replaces event. If none match,
                        // the shown event is kept. Candidate start and end dates must be non-null
                        // for equals.
                        for (CachedEvent candidateEvent : ((ServiceBoundActivity) context).getCalendarSync().getAllLocalEvents()) {
                            if (StringUtils.areEqual(candidateEvent.getSubject(), event.getSubject()) &&
                                    candidateEvent.getStartDate().equals(event.getStartDate()) &&
                                    candidateEvent.getEndDate().equals(event.getEndDate())) {
                                event = candidateEvent;
                            }
                        }
                    }
                    return null;
                }

                @Override
                public void onFinished(String message) {
                    // Clearing the request flag stops onCreateOptionsMenu from offering the
                    // response view again. It applies to whichever object event holds now,
                    // possibly the swapped-in one.
                    event.setRequest(false);
                    isLoading = false;

                    ((ToolbarActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(false);
                    ((ToolbarActivity) getActivity()).getSupportActionBar().setCustomView((View) null);
                    getActivity().supportInvalidateOptionsMenu();

                    // After a decline the details stay as they were and only the menu is rebuilt,
                    // which now shows nothing for this synced event.
                    if (EventDetailsFragment.this.isAccepted) {
                        populateViews();
                    }

                }

                @Override
                public void onCancelled() {

                }
            });
            loadTask.execute(isAccepted);
        }
    };

    /**
     * Up navigation finishes the activity. Edit opens the editor with a new CachedEvent built from
     * event, with synced set on that new object only. Delete only opens a dialog; the deletion
     * starts when the user confirms.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            closeView();
            return true;
        } else if (id == AppResources.IdResources.action_edit) {
            Intent intent = EventEditorActivity.createIntent(getActivity());
            CachedEvent copy = new CachedEvent(event);
            copy.setSynced(true);
            intent.putExtra("ch.soltelin.sense.android.pim.calendar.ui.EventEditorFragment.PIM_EVENT", copy);
            // Started through the activity with request code 0, so the result goes to the
            // activity's onActivityResult, not this fragment's.
            getActivity().startActivityForResult(intent, 0);
            return true;
        } else if (id == AppResources.IdResources.action_delete) {
            // A recurrent event with recurrence data offers two choices. Index 0 deletes this
            // occurrence and index 1 deletes the whole series. Any other event gets a yes/cancel
            // dialog that deletes one instance; its title depends on the recurrent flag.
            if (event.isRecurrent() && event.getRecurrence() != null) {
                // disambiguation needed, ask user whether (s)he wants to delete this event in the series or the whole series
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getString(AppResources.StringResources.calendar_action_delete));
                builder.setItems(new CharSequence[] {
                        getString(AppResources.StringResources.calendar_action_delete_single_event),
                        getString(AppResources.StringResources.calendar_action_delete_all_event_recurrences)
                }, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int selectedItem) {
                        // selectedItem is the index position of the chosen entry
                        switch (selectedItem) {
                            case 0:
                                deleteEvent(event, false);
                                break;
                            case 1:
                                deleteEvent(event, true);
                                break;
                        }
                    }
                });
                builder.show();
            } else {
                String title = event.isRecurrent() ?
                        getActivity().getString(AppResources.StringResources.calendar_action_delete_single_event) :
                        getActivity().getString(AppResources.StringResources.calendar_action_delete_confirmation);
                // only need to delete one instance of this event
                new AlertDialog.Builder(getActivity())
                        .setTitle(title)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteEvent(event, false);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
        } else {
            return super.onOptionsItemSelected(item);
        }
        // Both dialog paths return true right away; cancelling a dialog deletes nothing.
        return true;
    }

    /**
     * Deletes the event by id in the background, passing allInstances through to deleteMeeting.
     * The reload check reads the fragment's field rather than the parameter. Both refer to the
     * same object when called from onOptionsItemSelected. onStart and onFinished bracket
     * isLoading, and on completion the hosting activity is finished.
     */
    private void deleteEvent(final CachedEvent event, final boolean allInstances) {
        loadTask = new ActivityCallbackAsyncTask((ToolbarActivity) getActivity(), new AsyncTaskCallback() {

            @Override
            public String doInBackground(Object... params) {
                // Receives the id given as the single execute argument at the end of deleteEvent.
                String eventGuid = (String) params[0];

                ((ServiceBoundActivity) context).getCalendarSync().deleteMeeting(eventGuid, allInstances);
                if (EventDetailsFragment.this.event.isRecurrent()) {  //reload events after recursive delete action
                    ((ServiceBoundActivity) context).getCalendarSync().loadDefaultRange();
                }

                return null;
            }

            @Override
            public void onFinished(String message) {
                isLoading = false;
                getActivity().supportInvalidateOptionsMenu();
                closeView();
            }

            @Override
            public void onStart() {
                isLoading = true;
                getActivity().supportInvalidateOptionsMenu();
            }

            @Override
            public void onCancelled() {

            }
        });
        // The id is read on the calling thread and handed to the task, so doInBackground does not
        // need to dereference the parameter.
        loadTask.execute(event.getIdVersion().getId());
    }

    /**
     * Close the current view and go back to previous
     */
    private void closeView() {
        // Finishes the whole hosting activity rather than popping this fragment.
        getActivity().finish();
    }

    /**
     * Load event full details
     */
    private void reloadEvent() {
        // Fetches the event again by id and replaces the field with the result. If the result is
        // null, populateViews is skipped, and the menu rebuild then adds nothing because event is
        // null. The menu is invalidated either way, so it follows the new synced state.
        loadTask = new ActivityCallbackAsyncTask((ToolbarActivity) getActivity(), new AsyncTaskCallback() {
            @Override
            public String doInBackground(Object... params) {
                event = ((ServiceBoundActivity) context).getCalendarSync().loadEvent(event.getIdVersion().getId());
                return null;
            }

            @Override
            public void onFinished(String message) {
                if (event != null) {
                    populateViews();
                }
                getActivity().supportInvalidateOptionsMenu();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onCancelled() {

            }
        });
        loadTask.execute();
    }
}
