/*
 * Edits one calendar event, either one passed in the fragment arguments or a new blank one,
 * through text fields, date and time pickers, a repeat chooser, a reminder menu and a participant
 * token field. onCreate sets up the working state: the event plus three Calendar objects for
 * start, end and series end. initViews, run from onActivityCreated, binds the views and, for
 * existing events or the create-event action, copies the event into them. The picker callbacks
 * keep the start before the end and push the series end forward in step. On save,
 * readFieldsIntoEvent copies the form back into the event, the recurrence state picks a single or
 * an all-recurrence update, and saveEvent runs the calendar sync call in a background task that
 * closes the editor when done.
 */
package ch.soltelin.sense;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import ch.soltelin.sense.android.pim.calendar.ui.EventEditorActivity;
import ch.soltelin.sense.android.pim.calendar.ui.PIMEventParticipantEditText;

import com.tokenautocomplete.TokenCompleteTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class EventEditorFragment extends BaseFragment implements View.OnFocusChangeListener, TokenCompleteTextView.TokenListener {

	/**
	 * The event being edited. After a save of an existing event it is replaced by the value
	 * updateMeeting returns, and every picker callback that touches the recurrence reads it.
	 */
	public CachedEvent event;

	private Button startDateButton;
	private Button endDateButton;
	private Button startTimeButton;
	private Button endTimeButton;
	private Button reminderButton;

	private CheckBox allDayCheckBox;

	private LinearLayout endRepeatContainer;
	/**
	 * Series end. It starts at the event end for new events and at the stored recurrence end for
	 * recurrent events that have one. Otherwise it keeps the current time from
	 * Calendar.getInstance().
	 */
	private Calendar repeatEndCalendar;
	private Button endRepeatDateButton;

	/**
	 * True when no event was passed in or the arguments flag it as new. It chooses createMeeting
	 * over updateMeeting, keeps the all-day controls for new events only, and guards the
	 * participant rules.
	 */
	private boolean isNewEvent = false;
	private boolean isLoading = false;
	/**
	 * Reminder choice from the popup menu, held apart from the event until readFieldsIntoEvent
	 * writes it in. The offset is the menu item id, the same number that is passed to
	 * describeReminder.
	 */
	private boolean reminderEnabled = false;
	private int reminderOffset = 0;
	/**
	 * Recurrence state as loaded, taken before any edit. A save uses it to decide whether to ask
	 * about recurrences and whether to reload the default range.
	 */
	private boolean wasRecurrent = false;

	private Calendar startCalendar;
	private Calendar endCalendar;
	private SwitchCompat privateSwitch;
	private PIMEventParticipantEditText participantsEditText;
	/**
	 * Held so that onStop and onDestroy can cancel a save that is still running.
	 */
	private ActivityCallbackAsyncTask saveTask;

	/**
	 * Activity captured in onAttach. doInBackground casts it to ServiceBoundActivity to reach the
	 * calendar sync off the main thread.
	 */
	private Context hostContext;
	/**
	 * Last dialog shown by showSaveChangesDialog; onStop dismisses it if it is still showing.
	 */
	private AlertDialog saveDialog;

	// Lifecycle Methods ------------------------------------------------------

	@Override
	public void onAttach(Activity activity) {

		// saveEvent calls getCalendarSync() for every insert, update and sync. When it returns
		// null, the process is ended and super.onAttach is never reached.
		ServiceBoundActivity serviceBoundActivity = (ServiceBoundActivity) getHostActivity();

		if (serviceBoundActivity.getCalendarSync() == null) {
			android.os.Process.killProcess(android.os.Process.myPid());
		} else {

			super.onAttach(activity);

			hostContext = activity;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// All three calendars start at the current instant in the default time zone, and the
		// branches below overwrite them from the event when one is given.
		startCalendar = Calendar.getInstance();
		endCalendar = Calendar.getInstance();
		repeatEndCalendar = Calendar.getInstance();

		// The event arrives as a Serializable argument under this key. With it the editor edits
		// that event; without it a blank event is built.
		if (getArguments() != null && getArguments().getSerializable("ch.soltelin.sense.android.pim.calendar.ui.EventEditorFragment.PIM_EVENT") != null) {

			event = (CachedEvent) getArguments().getSerializable("ch.soltelin.sense.android.pim.calendar.ui.EventEditorFragment.PIM_EVENT");

			startCalendar.setTime(event.getStartDate());
			endCalendar.setTime(event.getEndDate());

			isNewEvent = getArguments().getBoolean("ch.soltelin.sense.android.pim.calendar.ui.EventEditorFragment.PIM_EVENT_NEW", false);

			// A passed-in new event has no series end yet, so the series end defaults to the event
			// end. An existing event keeps its stored end only when it recurs and has one.
			if (isNewEvent) {
				repeatEndCalendar.setTime(endCalendar.getTime());
			} else if (event.isRecurrent() && event.getRecurrence() != null && event.getRecurrence().getEndDate() != null) {
				repeatEndCalendar.setTime(event.getRecurrence().getEndDate());
			}

		} else {

			event = new CachedEvent();

			// Default slot: the start at the top of the current hour and the end at the top of the
			// next hour. At 14:37 this gives 14:00 to 15:00, and at 23:37 it gives 23:00 to 00:00
			// on the next day.
			startCalendar.set(Calendar.MINUTE, 0);
			endCalendar.add(Calendar.HOUR_OF_DAY, 1);
			endCalendar.set(Calendar.MINUTE, 0);
			repeatEndCalendar.setTime(endCalendar.getTime());

			isNewEvent = true;

			// An optional attendee email seeds the new event's participant list. It reaches the
			// token field only if populateFields runs, which initViews decides.
			if (getArguments() != null && getArguments().getString("ch.soltelin.sense.android.pim.calendar.EXTRA_ATTENDEE_EMAIL") != null) {
				event.getParticipants().add(new Participant(getArguments().getString("ch.soltelin.sense.android.pim.calendar.EXTRA_ATTENDEE_EMAIL")));
			}
		}

		// Taken after the event is chosen and before any edit, because setRepeatOption later
		// changes isRecurrent.
		wasRecurrent = event.isRecurrent();

		setInitialized(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Without this call, onCreateOptionsMenu is never called for this fragment.
		setHasOptionsMenu(true);

		return inflater.inflate(R.layout.calendar_fragment_edit, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		// Views are looked up through the host activity, so binding waits until the activity's
		// layout, including this fragment's view, exists.
		initViews();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();

		if (saveTask != null) {
			saveTask.cancel(true);
		}
	}

	@Override
	public void onPause() {

		super.onPause();

		// Hides the soft keyboard of this fragment's window whenever the fragment pauses.
		InputMethodManager imm = (InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onStop() {
		super.onStop();

		// Both steps run on every stop, not only on destroy: a showing confirmation dialog is
		// dismissed and a running save is cancelled.
		if (saveDialog != null && saveDialog.isShowing()) {
			saveDialog.dismiss();
		}

		if (saveTask != null) {
			saveTask.cancel(true);
		}
	}

	// Options Menu Methods ---------------------------------------------------

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		// isLoading swaps the edit menu for a progress item. onStart() sets it and onFinished()
		// resets it, and both invalidate the menu.
		if (isLoading) {

			// While saving, the progress menu replaces the edit menu, and its load item shows an
			// indeterminate progress view.
			inflater.inflate(R.menu.sen_menu_shallow_details, menu);
			MenuItemCompat.setActionView(menu.findItem(R.id.action_load_item), R.layout.common_actionbar_indeterminate_progress);
		} else {

			inflater.inflate(R.menu.calendar_ab_menu_edit, menu);
		}

		// The title is set each time the menu is built, so it follows isNewEvent after every
		// invalidation.
		if (isNewEvent) {
			((ToolbarActivity) getHostActivity()).getSupportActionBar().setTitle(getString(R.string.calendar_action_add));
		} else {
			((ToolbarActivity) getHostActivity()).getSupportActionBar().setTitle(getString(R.string.calendar_action_edit));
		}

		((ToolbarActivity) getHostActivity()).getSupportActionBar().setHomeButtonEnabled(true);
		((ToolbarActivity) getHostActivity()).getSupportActionBar().setDisplayOptions(0);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

			// The up button does not close directly; it first asks for confirmation through
			// showSaveChangesDialog.
			case android.R.id.home:

				showSaveChangesDialog();

				return true;

			case R.id.action_save:

				// Form values must be in the event before the check below, which reads the event
				// and not the views.
				readFieldsIntoEvent();

				// A save needs at least a subject or a location. With both empty, only a toast is
				// shown and nothing is saved.
				if (StringUtils.isEmpty(event.getSubject()) && StringUtils.isEmpty(event.getLocation())) {

					Toast.makeText(getHostActivity(), getString(R.string.calendar_error_event_incomplete), Toast.LENGTH_LONG).show();
				} else {

					// New events always insert. The false passed here is ignored, because the
					// insert branch of doInBackground never reads allRecurrences.
					if (isNewEvent) {

						saveEvent(false);
					} else {

						// An event that was single when loaded has no series yet. If it now
						// recurs, the update covers all recurrences; if not, it covers just the
						// one event.
						if (!wasRecurrent) {
							if (event.isRecurrent()) {// If event is recurrent after it was edited

								saveEvent(true);
							} else {// If event is a single once

								saveEvent(false);
							}
						} else {// Only update for a reccurent event

							// A loaded series asks the user. Choice 0 updates only this occurrence
							// and choice 1 updates the whole series.
							AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());

							builder.setTitle(getString(R.string.calendar_action_save));

							if (event.isRecurrent() && event.getRecurrence() != null) {

								builder.setItems(new CharSequence[] { getString(R.string.calendar_action_save_single_event), getString(R.string.calendar_action_save_all_event_recurrences) }, new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog, int which) {

										switch (which) {
											case 0:
												saveEvent(false);
												break;

											case 1:
												saveEvent(true);
												break;

											default:
												break;
										}
									}
								});
							} else {

								// When the repeat was switched off (the event no longer recurs or
								// has no recurrence), only the single-event option is offered.
								builder.setItems(new CharSequence[] { getString(R.string.calendar_action_save_single_event) }, new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog, int which) {

										if (which == 0) {
											saveEvent(false);
										}
									}
								});
							}

							builder.show();
						}

					}
				}

				return true;

			default:

				return super.onOptionsItemSelected(item);
		}
	}

	// Public Methods -------------------------------------------------------

	public void showSaveChangesDialog() {

		// Yes calls closeEditor; no only dismisses the dialog. The dialog is kept in saveDialog so
		// that onStop can dismiss it.
		saveDialog = new AlertDialog.Builder(getHostActivity()).setTitle(getHostActivity().getString(R.string.calendar_action_ask_save_changes)).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				closeEditor();
			}
		}).setNegativeButton(android.R.string.no, null).show();
	}

	// Private Methods --------------------------------------------------------

	private void initViews() {

		// Clicking a token selects it, and deletion completes partially. Focus loss and token
		// removal go back to this fragment's handlers.
		participantsEditText = (PIMEventParticipantEditText) getHostActivity().findViewById(R.id.edittext_participants);
		participantsEditText.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Select);
		participantsEditText.setDeletionStyle(TokenCompleteTextView.TokenDeleteStyle.PartialCompletion);
		participantsEditText.setOnFocusChangeListener(this);
		participantsEditText.setTokenListener(this);

		// An existing event with no participants is treated as an appointment and cannot gain
		// participants here. The attendee search and onTokenRemoved keep the matching rules.
		if (!isNewEvent && event.getParticipants().size() == 0) {
			participantsEditText.setEnabled(false);
		}

		setSectionTitle(R.id.edit_section_infos, getString(R.string.calendar_header_info));
		setSectionTitle(R.id.edit_section_description, getString(R.string.calendar_header_description));
		setSectionTitle(R.id.edit_section_attendees, getString(R.string.calendar_header_attendees));

		setTextItem(R.id.edit_item_subject, getString(R.string.calendar_key_subject));
		setTextItem(R.id.edit_item_location, getString(R.string.calendar_key_location));
		setRepeatItem(R.id.edit_item_repeat, getString(R.string.calendar_key_repeat));
		setTimeZoneItem(R.id.edit_item_timezone, getString(R.string.calendar_key_timezone));

		setupAllDayCheckBox();

		// The contact search button is set visible and wired only if the service binding allows
		// the pick-contact action.
		ServiceBoundActivity serviceBoundActivity = (ServiceBoundActivity) getHostActivity();

		if (serviceBoundActivity.getBinding().isAllowed("ch.soltelin.sense.android.pim.contact.action.PICK_CONTACT")) {

			setupAttendeeSearch();
		}

		privateSwitch = (SwitchCompat) getHostActivity().findViewById(R.id.privateSwitch);

		// Must run before populateFields, which replaces the button's none text for events that
		// have a reminder.
		setupReminder();

		// The start row holds both a date button and a time button, which are bound from this same
		// item view by their ids.
		View startDateItem = getHostActivity().findViewById(R.id.edit_item_startDate);
		((TextView) startDateItem.findViewById(R.id.key)).setText(getString(R.string.calendar_key_startDate));
		// The start and end picker callbacks update each other's buttons. They read those fields
		// only when a dialog result arrives, by which time all four buttons are bound here.
		setupStartDatePicker(startDateItem);
		setupStartTimePicker(startDateItem);

		View endDateItem = getHostActivity().findViewById(R.id.edit_item_endDate);
		((TextView) endDateItem.findViewById(R.id.key)).setText(getString(R.string.calendar_key_endDate));
		setupEndDatePicker(endDateItem);
		setupEndTimePicker(endDateItem);

		// Fields are filled from the event for existing events and for the create-event action.
		// Any other new event keeps the blank form, though the date and time buttons already show
		// the default slot.
		if (!isNewEvent || "ch.soltelin.sense.android.pim.calendar.action.CREATE_EVENT".equals(getHostActivity().getIntent().getAction())) {
			populateFields();
		}
	}

	/**
	 * Binds the start date button. When compareDays returns a negative difference between the
	 * picked day and the current start, the end is moved by that many days before the start
	 * changes. The start then takes the picked day and keeps its time of day.
	 */
	private void setupStartDatePicker(View startDateItem) {

		startDateButton = (Button) startDateItem.findViewById(R.id.datePicker);

		startDateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				DatePickerDialog datePicker = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

						// A fresh Calendar set to the picked day, keeping the current time of day,
						// is used only for the day comparison with the old start.
						Calendar cal = Calendar.getInstance();
						cal.set(year, monthOfYear, dayOfMonth);

						int diff = DateFormatter.compareDays(cal.getTime(), startCalendar.getTime());
						if (diff < 0) {

							endCalendar.add(Calendar.DAY_OF_YEAR, diff);
							endDateButton.setText(new SimpleDateFormat("yyyy-MM-dd").format(endCalendar.getTime()));
						}

						// Calendar.set(year, month, day) leaves hour and minute as they are, so
						// only the date of the start changes.
						startCalendar.set(year, monthOfYear, dayOfMonth);
						startDateButton.setText(new SimpleDateFormat("yyyy-MM-dd").format(startCalendar.getTime()));

						// If the start now lies past the end, the end becomes start plus one hour.
						// Example: start moved to 10 June 09:00 while the end is still 8 June
						// 10:00 gives an end of 10 June 10:00.
						if (startCalendar.after(endCalendar)) {
							endCalendar.setTime(startCalendar.getTime());
							endCalendar.add(Calendar.HOUR_OF_DAY, 1);

							endDateButton.setText(new SimpleDateFormat("yyyy-MM-dd").format(endCalendar.getTime()));
							endTimeButton.setText(new SimpleDateFormat("HH:mm").format(endCalendar.getTime()));
						}

						// When the event end now lies past the end of a series that has one, the
						// series end is raised to the event end, shown on its button and written
						// into the recurrence.
						if (event.isRecurrent() && event.getRecurrence() != null && event.getRecurrence().getEndDate() != null && endCalendar.after(repeatEndCalendar)) {

							repeatEndCalendar.setTime(endCalendar.getTime());
							endRepeatDateButton.setText(new SimpleDateFormat("yyyy-MM-dd").format(endCalendar.getTime()));

							event.getRecurrence().setEndDate(repeatEndCalendar.getTime());
						}
					}

				}, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));

				datePicker.setCanceledOnTouchOutside(true);
				datePicker.setCancelable(true);

				// The dialog is its own listener for this button, so pressing it still reports the
				// date through onDateSet, only with this app's label.
				datePicker.setButton(DialogInterface.BUTTON_POSITIVE, getText(R.string.calendar_set), datePicker);

				datePicker.show();
			}
		});

		// Shows the initial start date before any pick.
		startDateButton.setText(new SimpleDateFormat("yyyy-MM-dd").format(startCalendar.getTime()));
	}

	/**
	 * Binds the end date button. A picked end day keeps its time of day. If the end then falls
	 * before the start, the start is moved to one hour before the new end, so the event becomes
	 * one hour long.
	 */
	private void setupEndDatePicker(View endDateItem) {

		endDateButton = (Button) endDateItem.findViewById(R.id.datePicker);

		endDateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				DatePickerDialog datePicker = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

						endCalendar.set(year, monthOfYear, dayOfMonth);
						endDateButton.setText(new SimpleDateFormat("yyyy-MM-dd").format(endCalendar.getTime()));

						if (endCalendar.before(startCalendar)) {
							startCalendar.setTime(endCalendar.getTime());
							startCalendar.add(Calendar.HOUR_OF_DAY, -1);

							startDateButton.setText(new SimpleDateFormat("yyyy-MM-dd").format(startCalendar.getTime()));
							startTimeButton.setText(new SimpleDateFormat("HH:mm").format(startCalendar.getTime()));
						}

						// Same series-end push as in the start date picker: the recurrence end
						// never stays behind the new event end.
						if (event.isRecurrent() && event.getRecurrence() != null && event.getRecurrence().getEndDate() != null && endCalendar.after(repeatEndCalendar)) {

							repeatEndCalendar.setTime(endCalendar.getTime());
							endRepeatDateButton.setText(new SimpleDateFormat("yyyy-MM-dd").format(endCalendar.getTime()));

							event.getRecurrence().setEndDate(repeatEndCalendar.getTime());
						}
					}

				}, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));

				datePicker.setCanceledOnTouchOutside(true);
				datePicker.setCancelable(true);

				datePicker.setButton(DialogInterface.BUTTON_POSITIVE, getText(R.string.calendar_set), datePicker);

				datePicker.show();
			}
		});

		endDateButton.setText(new SimpleDateFormat("yyyy-MM-dd").format(endCalendar.getTime()));
	}

	/**
	 * Binds the start time button to a 24-hour picker. Only hour and minute of the start change.
	 * If the end is now before the start, it becomes start plus one hour, which can roll it into
	 * the next day, so the end date button is refreshed too. Example: start set to 23:30 on 4 May
	 * gives an end of 00:30 on 5 May.
	 */
	private void setupStartTimePicker(View startDateItem) {

		startTimeButton = (Button) startDateItem.findViewById(R.id.timePicker);

		startTimeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				TimePickerDialog timePicker = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {

					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

						startCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
						startCalendar.set(Calendar.MINUTE, minute);
						startTimeButton.setText(new SimpleDateFormat("HH:mm").format(startCalendar.getTime()));

						if (endCalendar.before(startCalendar)) {
							endCalendar.setTime(startCalendar.getTime());
							endCalendar.add(Calendar.HOUR_OF_DAY, 1);

							endTimeButton.setText(new SimpleDateFormat("HH:mm").format(endCalendar.getTime()));
							endDateButton.setText(new SimpleDateFormat("yyyy-MM-dd").format(endCalendar.getTime()));
						}
					}

				}, startCalendar.get(Calendar.HOUR_OF_DAY), startCalendar.get(Calendar.MINUTE), true);

				timePicker.setCanceledOnTouchOutside(true);
				timePicker.setCancelable(true);

				timePicker.setButton(DialogInterface.BUTTON_POSITIVE, getText(R.string.calendar_set), timePicker);

				timePicker.show();
			}
		});

		startTimeButton.setText(new SimpleDateFormat("HH:mm").format(startCalendar.getTime()));
	}

	/**
	 * Binds the end time button. An end before the start pulls the start to one hour earlier. For
	 * a series with an end date, the series end takes the new time of day, is raised to the event
	 * end if that is still later, and is then written to the recurrence.
	 */
	private void setupEndTimePicker(View endDateItem) {

		endTimeButton = (Button) endDateItem.findViewById(R.id.timePicker);

		endTimeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				TimePickerDialog timePicker = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {

					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

						endCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
						endCalendar.set(Calendar.MINUTE, minute);
						endTimeButton.setText(new SimpleDateFormat("HH:mm").format(endCalendar.getTime()));

						if (endCalendar.before(startCalendar)) {
							startCalendar.setTime(endCalendar.getTime());
							startCalendar.add(Calendar.HOUR_OF_DAY, -1);

							startTimeButton.setText(new SimpleDateFormat("HH:mm").format(startCalendar.getTime()));
							startDateButton.setText(new SimpleDateFormat("yyyy-MM-dd").format(startCalendar.getTime()));
						}

						if (event.isRecurrent() && event.getRecurrence() != null && event.getRecurrence().getEndDate() != null) {

							// The series end keeps its own date but copies the hour and minute of
							// the event end, so both end at the same clock time.
							repeatEndCalendar.set(Calendar.HOUR_OF_DAY, endCalendar.get(Calendar.HOUR_OF_DAY));
							repeatEndCalendar.set(Calendar.MINUTE, endCalendar.get(Calendar.MINUTE));

							if (endCalendar.after(repeatEndCalendar)) {
								repeatEndCalendar.setTime(endCalendar.getTime());
							}

							event.getRecurrence().setEndDate(repeatEndCalendar.getTime());
						}
					}

				}, endCalendar.get(Calendar.HOUR_OF_DAY), endCalendar.get(Calendar.MINUTE), true);

				timePicker.setCanceledOnTouchOutside(true);
				timePicker.setCancelable(true);

				timePicker.setButton(DialogInterface.BUTTON_POSITIVE, getText(R.string.calendar_set), timePicker);

				timePicker.show();
			}
		});

		endTimeButton.setText(new SimpleDateFormat("HH:mm").format(endCalendar.getTime()));
	}

	/**
	 * Binds the reminder button to a popup menu of offsets. Group 0 holds only the none item.
	 * Group 1 holds the offsets, each with the offset itself as item id, so the click handler
	 * reads it from getItemId. The button starts as none.
	 */
	private void setupReminder() {

		reminderButton = (Button) getHostActivity().findViewById(R.id.button_reminder);

		reminderButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String none = getString(R.string.calendar_label_reminder_none);

				PopupMenu menu = new PopupMenu(reminderButton.getContext(), reminderButton);

				menu.getMenu().add(0, 0, 0, none);

				// Show a non-standard current offset as a separate item in the menu
				if (!isNewEvent && event.isReminderEnabled() && ReminderScheduler.isNonStandardOffset(event.getReminderOffset())) {
					// Order 1 places this item right after none and before the standard offsets.
					menu.getMenu().add(1, event.getReminderOffset(), 1, ReminderScheduler.describeReminder(getResources(), event.getReminderOffset()));
				}

				// Orders 2 to 10 fix the display order. Offset 0 is a real choice here and shares
				// id 0 with the none item, so the handler tells them apart by group and not by id.
				menu.getMenu().add(1, 0, 2, ReminderScheduler.describeReminder(getResources(), 0));
				menu.getMenu().add(1, 5, 3, ReminderScheduler.describeReminder(getResources(), 5));
				menu.getMenu().add(1, 15, 4, ReminderScheduler.describeReminder(getResources(), 15));
				menu.getMenu().add(1, 30, 5, ReminderScheduler.describeReminder(getResources(), 30));
				menu.getMenu().add(1, 60, 6, ReminderScheduler.describeReminder(getResources(), 60));
				menu.getMenu().add(1, 120, 7, ReminderScheduler.describeReminder(getResources(), 120));
				menu.getMenu().add(1, 1440, 8, ReminderScheduler.describeReminder(getResources(), 1440));
				menu.getMenu().add(1, 2880, 9, ReminderScheduler.describeReminder(getResources(), 2880));
				menu.getMenu().add(1, 10080, 10, ReminderScheduler.describeReminder(getResources(), 10080));

				menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(MenuItem menuItem) {

						if (menuItem.getGroupId() == 0) {
							reminderEnabled = false;
							reminderOffset = 0;
							reminderButton.setText(R.string.calendar_label_reminder_none);
						} else {
							reminderEnabled = true;
							reminderOffset = menuItem.getItemId();
							reminderButton.setText(ReminderScheduler.describeReminder(getResources(), reminderOffset));
						}

						return true;
					}
				});

				menu.show();
			}
		});

		reminderButton.setText(getString(R.string.calendar_label_reminder_none));
	}

	/**
	 * Shows the attendee search button and wires it to the contact picker. For an existing event
	 * with no participants it only shows a toast. Otherwise typed text is first turned into a
	 * token, the pick-contact intent goes out through the service binding with request code 0, and
	 * a callback set on the EventEditorActivity adds the returned email as a participant token.
	 */
	private void setupAttendeeSearch() {

		ImageButton searchButton = (ImageButton) getHostActivity().findViewById(R.id.button_search_attendee);
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!isNewEvent && event.getParticipants().size() == 0) {

					Toast.makeText(getHostActivity(), getString(R.string.calendar_invalid_modification_appointment_to_meeting_message), Toast.LENGTH_SHORT).show();
				} else {

					participantsEditText.performCompletion();

					Intent pickIntent = new Intent("ch.soltelin.sense.android.pim.contact.action.PICK_CONTACT");

					ServiceBoundActivity serviceBoundActivity = (ServiceBoundActivity) getHostActivity();

					serviceBoundActivity.getBinding().startServiceForResult(pickIntent, 0);

					((EventEditorActivity) (getHostActivity())).setListener(new ResultCallback() {

						@Override
						public void onResult(Intent data) {

							participantsEditText.requestFocus();

							// A pick without an email extra, or with null data, adds nothing.
							// Focus moves to the participant field either way.
							if (data != null && data.hasExtra("ch.soltelin.sense.android.pim.contact.EXTRA_EMAIL")) {

								participantsEditText.addObject(new Participant(data.getStringExtra("ch.soltelin.sense.android.pim.contact.EXTRA_EMAIL")));
							}
						}
					});
				}
			}
		});
	}

	/**
	 * Sets the label of a section header, found through its section_name child.
	 */
	private void setSectionTitle(int headerId, String title) {

		View header = getHostActivity().findViewById(headerId);
		TextView headerTitleTextView = (TextView) header.findViewById(R.id.section_name);
		headerTitleTextView.setText(title);
	}

	/**
	 * Labels a key/value row and uses the same label as the hint of its edit field.
	 */
	private void setTextItem(int itemId, String key) {

		View keyValueItem1 = getHostActivity().findViewById(itemId);
		TextView keyTextView = (TextView) keyValueItem1.findViewById(R.id.key);
		keyTextView.setText(key);
		EditText valueEditText = (EditText) keyValueItem1.findViewById(R.id.value);
		valueEditText.setHint(key);
	}

	/**
	 * Shows the long name of the start calendar's time zone in the default locale. This is the
	 * device default zone, which readFieldsIntoEvent writes unchanged into both start and end.
	 */
	private void setTimeZoneItem(int itemId, String key) {

		View keyValueItem1 = getHostActivity().findViewById(itemId);
		TextView keyTextView = (TextView) keyValueItem1.findViewById(R.id.key);
		keyTextView.setText(key);

		TextView value = (TextView) keyValueItem1.findViewById(R.id.value);
		value.setText(startCalendar.getTimeZone().getDisplayName(Locale.getDefault()));
	}

	/**
	 * Builds the repeat row and the series-end date button. The row opens a list of repeat choices
	 * whose index goes to setRepeatOption. Picking a series end before the event end moves the
	 * event so that it ends at the series end and starts one hour before it.
	 */
	private void setRepeatItem(int itemId, String key) {

		endRepeatContainer = (LinearLayout) getHostActivity().findViewById(R.id.edit_item_end_repeat_container);
		endRepeatDateButton = (Button) getHostActivity().findViewById(R.id.edit_item_end_repeat_date_picker);

		if (repeatEndCalendar != null) {
			endRepeatDateButton.setText(new SimpleDateFormat("yyyy-MM-dd").format(repeatEndCalendar.getTime()));
		}

		endRepeatDateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				DatePickerDialog datePicker = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

						repeatEndCalendar.set(year, monthOfYear, dayOfMonth);
						endRepeatDateButton.setText(new SimpleDateFormat("yyyy-MM-dd").format(repeatEndCalendar.getTime()));

						// Example: event on 12 June from 09:00 to 10:00, with the series end at
						// 10:00 and picked as 10 June. The start becomes 10 June 09:00 and the end
						// 10 June 10:00.
						if (repeatEndCalendar.before(endCalendar)) {

							startCalendar.setTime(repeatEndCalendar.getTime());
							startCalendar.add(Calendar.HOUR_OF_DAY, -1);

							startDateButton.setText(new SimpleDateFormat("yyyy-MM-dd").format(startCalendar.getTime()));
							startTimeButton.setText(new SimpleDateFormat("HH:mm").format(startCalendar.getTime()));
							endCalendar.setTime(repeatEndCalendar.getTime());
							endDateButton.setText(new SimpleDateFormat("yyyy-MM-dd").format(endCalendar.getTime()));
							endTimeButton.setText(new SimpleDateFormat("HH:mm").format(endCalendar.getTime()));
						}

						repeatEndCalendar.set(Calendar.HOUR_OF_DAY, endCalendar.get(Calendar.HOUR_OF_DAY));
						repeatEndCalendar.set(Calendar.MINUTE, endCalendar.get(Calendar.MINUTE));

						if (event.isRecurrent() && event.getRecurrence() != null) {
							event.getRecurrence().setEndDate(repeatEndCalendar.getTime());
						}
					}

				}, repeatEndCalendar.get(Calendar.YEAR), repeatEndCalendar.get(Calendar.MONTH), repeatEndCalendar.get(Calendar.DAY_OF_MONTH));

				datePicker.setCanceledOnTouchOutside(true);
				datePicker.setCancelable(true);

				datePicker.setButton(DialogInterface.BUTTON_POSITIVE, getText(R.string.calendar_set), datePicker);

				datePicker.show();
			}
		});

		View keyValueItem1 = getHostActivity().findViewById(itemId);
		final TextView keyTextView = (TextView) keyValueItem1.findViewById(R.id.key);
		keyTextView.setText(key);

		final TextView valueTextView = (TextView) keyValueItem1.findViewById(R.id.value);

		// New events always start showing never, with the series end hidden. Existing series show
		// their recurrence text.
		if (isNewEvent || !event.isRecurrent()) {

			valueTextView.setText(getString(R.string.calendar_event_recurrence_never));
			endRepeatContainer.setVisibility(View.GONE);

		} else {

			valueTextView.setText(EventUtils.getRecurrenceText(getHostActivity(), event.getRecurrence()));

			// The series-end button is shown only when the recurrence has an end date; otherwise
			// the container keeps its layout visibility.
			if (event.getRecurrence() != null && event.getRecurrence().getEndDate() != null) {

				endRepeatContainer.setVisibility(View.VISIBLE);
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

				endRepeatDateButton.setText(dateFormat.format(event.getRecurrence().getEndDate().getTime()));
			}
		}

		// The row is clickable unless the event recurs without recurrence details, in which case
		// it stays read-only.
		if (!event.isRecurrent() || (event.isRecurrent() && event.getRecurrence() != null)) {

			keyValueItem1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());

					builder.setTitle(getString(R.string.calendar_key_repeat));

					builder.setItems(getResources().getStringArray(R.array.calendar_event_repeat_values), new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							valueTextView.setText(getResources().getStringArray(R.array.calendar_event_repeat_values)[which]);
							// Index 0 means no repeat in both places: here it hides the series
							// end, and setRepeatOption clears the recurrence.
							endRepeatContainer.setVisibility(which > 0 ? View.VISIBLE : View.GONE);
							setRepeatOption(which);
						}
					});

					builder.show();
				}
			});
		}
	}

	/**
	 * Maps a repeat-list index onto the event. Index 0 clears the recurrence. Any other index
	 * builds a new Recurrence from EventUtils.toRecurrencePattern with the current series end,
	 * replacing any earlier recurrence. Index 3 gets interval 2 and every other index interval 1.
	 */
	private void setRepeatOption(int index) {

		if (index == 0) {
			event.setRecurrent(false);
			event.setRecurrence(null);
		} else {
			event.setRecurrent(true);
			CalendarEvent.Recurrence recurrence = new CalendarEvent.Recurrence();
			recurrence.setPattern(EventUtils.toRecurrencePattern(index));
			recurrence.setEndDate(repeatEndCalendar.getTime());

			if (index == 3) {
				recurrence.setInterval(2);
			} else {
				recurrence.setInterval(1);
			}

			event.setRecurrence(recurrence);
		}

	}

	/**
	 * Hides both time buttons while all-day is checked and shows them again when it is unchecked.
	 * The times stay in the calendars and are still saved; only the all-day flag changes.
	 */
	private void setupAllDayCheckBox() {

		allDayCheckBox = (CheckBox) getHostActivity().findViewById(R.id.all_day_checkBox);
		allDayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (isChecked) {
					startTimeButton.setVisibility(View.GONE);
					endTimeButton.setVisibility(View.GONE);
				} else {
					startTimeButton.setVisibility(View.VISIBLE);
					endTimeButton.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Copies the event into the form. Subject, location and description are always filled.
	 * All-day, privacy and reminder are filled only for existing events, and for those the all-day
	 * controls are then hidden so the flag cannot change.
	 */
	private void populateFields() {

		// Info
		View keyValueItem1 = getHostActivity().findViewById(R.id.edit_item_subject);
		EditText valueEditText = (EditText) keyValueItem1.findViewById(R.id.value);
		valueEditText.setText(event.getSubject());

		View keyValueItem2 = getHostActivity().findViewById(R.id.edit_item_location);
		valueEditText = (EditText) keyValueItem2.findViewById(R.id.value);
		valueEditText.setText(event.getLocation());

		EditText descriptionEditText = (EditText) getHostActivity().findViewById(R.id.edit_item_description);
		descriptionEditText.setText(event.getDescription());

		if (!isNewEvent) {

			allDayCheckBox.setChecked(event.isAllDayEvent());
			allDayCheckBox.setVisibility(View.GONE);

			privateSwitch.setChecked(event.isPrivate());

			getHostActivity().findViewById(R.id.all_day_textView).setVisibility(View.GONE);

			if (event.isReminderEnabled()) {
				reminderEnabled = true;
				reminderOffset = event.getReminderOffset();
				reminderButton.setText(ReminderScheduler.describeReminder(getResources(), event.getReminderOffset()));

			}
		}

		// Participants are loaded only while the token field is empty, so tokens that are already
		// there are not added twice.
		if (event.getParticipants().size() > 0 && participantsEditText.getObjects().isEmpty()) {
			participantsEditText.setParticipants(event.getParticipants());
		}
	}

	/**
	 * Leaving the participant field turns any half-typed text into a token, so it is part of
	 * getObjects() when the form is read.
	 */
	@Override
	public void onFocusChange(View editView, boolean hasFocus) {
		if (!hasFocus) {
			participantsEditText.performCompletion();
		}
	}

	@Override
	public void onTokenAdded(Object token) {

	}

	/**
	 * An existing event may not drop to zero participants. Removing its last token shows a toast
	 * and puts the same token back.
	 */
	@Override
	public void onTokenRemoved(Object token) {

		if (!isNewEvent && participantsEditText.getObjects().size() == 0) {

			Toast.makeText(getHostActivity(), getString(R.string.calendar_invalid_modification_meeting_to_appointment_message), Toast.LENGTH_SHORT).show();
			participantsEditText.addObject((Participant) token);
		}
	}

	/**
	 * Runs the save in an ActivityCallbackAsyncTask. onStart sets isLoading and rebuilds the menu
	 * to show progress. doInBackground creates or updates the event through the calendar sync.
	 * onFinished clears isLoading, rebuilds the menu and closes the editor.
	 */
	private void saveEvent(final boolean allRecurrences) {
		saveTask = new ActivityCallbackAsyncTask((ToolbarActivity) getHostActivity(), new AsyncTaskCallback() {

			@Override
			public String doInBackground(Object... params) {

				// params[0] is the isNewEvent value passed to execute below, boxed as a Boolean.
				boolean insert = (Boolean) params[0];

				ServiceBoundActivity activity = (ServiceBoundActivity) hostContext;

				if (insert) {

					activity.getCalendarSync().createMeeting(event);
				} else {

					// updateMeeting returns the event to keep, and the field is replaced with it.
					event = activity.getCalendarSync().updateMeeting(event, allRecurrences);
				}

				// A change to a series affects more than one entry, so the default range is
				// reloaded whenever the event recurred before the edit or recurs now.
				if (wasRecurrent || event.isRecurrent()) {
					activity.getCalendarSync().loadDefaultRange();
				}

				return null;
			}

			@Override
			public void onFinished(String result) {

				isLoading = false;

				getHostActivity().supportInvalidateOptionsMenu();

				closeEditor();
			}

			@Override
			public void onStart() {
				isLoading = true;
				getHostActivity().supportInvalidateOptionsMenu();
			}

			@Override
			public void onCancelled() {

			}
		});

		// The only parameter is isNewEvent, which chooses insert over update.
		saveTask.execute(isNewEvent);
	}

	/**
	 * The finished save and the confirmation dialog both end here, in the activity's
	 * saveAndFinish.
	 */
	private void closeEditor() {
		((EventEditorActivity) (getHostActivity())).saveAndFinish();
	}

	/**
	 * Copies the form into the event: texts, both calendars with their time zones, all-day,
	 * description, privacy, participant tokens and the reminder fields. Recurrence is not set
	 * here, because setRepeatOption and the picker callbacks write it into the event as the user
	 * edits.
	 */
	private void readFieldsIntoEvent() {
		View keyValueItem1 = getHostActivity().findViewById(R.id.edit_item_subject);
		EditText valueEditText = (EditText) keyValueItem1.findViewById(R.id.value);
		event.setSubject(valueEditText.getText().toString());

		View keyValueItem2 = getHostActivity().findViewById(R.id.edit_item_location);
		valueEditText = (EditText) keyValueItem2.findViewById(R.id.value);
		event.setLocation(valueEditText.getText().toString());

		event.setStartDate(startCalendar.getTime());
		event.setStartTimeZone(startCalendar.getTimeZone());

		event.setEndDate(endCalendar.getTime());
		event.setEndTimeZone(endCalendar.getTimeZone());

		event.setAllDayEvent(allDayCheckBox.isChecked());
		event.setDescription(((EditText) getHostActivity().findViewById(R.id.edit_item_description)).getText().toString());
		event.setPrivate(privateSwitch.isChecked());
		event.setParticipants(participantsEditText.getObjects());

		event.setReminderEnabled(reminderEnabled);
		event.setReminderOffset(reminderOffset);
	}

	// Result Callback --------------------------------------------------------

	public interface ResultCallback {

		/**
		 * Receives the result intent of a contact pick. The data may be null, which
		 * setupAttendeeSearch checks before reading the email.
		 */
		public void onResult(Intent data);
	}
}
