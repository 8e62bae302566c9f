/*
 * Shows a date picker dialog that starts on a given date, or on today if none is set, and reports
 * the user's choice to a DatePickerListener as a Date cut to midnight. An optional neutral "none"
 * button reports a clear instead. The listener must be set before the dialog is built. The date
 * and the button flag are read only when onCreateDialog runs.
 */
package ch.soltelin.sense;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;
import org.apache.commons.lang3.time.DateUtils;

public class DatePickerFragment extends BaseDialogFragment implements DatePickerDialog.OnDateSetListener {

	/**
	 * Starting date for the picker; null means today, filled in when the dialog is built.
	 */
	private Date date;
	private DatePickerFragment.DatePickerListener listener;
	private boolean showNoneButton = true;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Both callbacks go through the listener, so failing here is better than a
		// NullPointerException after the user picks.
		if (this.listener == null) {
			throw new IllegalStateException("DatePickerListener must be set to the fragment");
		}
		if (this.date == null) {
			this.date = new Date();
		}
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(this.date);
		// Calendar.MONTH is zero-based, as DatePickerDialog expects, so no shift is needed.
		final DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

		if (this.showNoneButton) {
			dialog.setButton(DatePickerDialog.BUTTON_NEUTRAL, getActivity().getString(R.string.task_picker_button_none),
					new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					listener.onDateCleared();
				}
			});
		}
		return dialog;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar cal = Calendar.getInstance();

		// set() keeps the current time of day from getInstance(), so a pick made at 14:35:10 still
		// carries that time until the truncation below.
		cal.set(year, monthOfYear, dayOfMonth);

		// Truncating to DAY_OF_MONTH zeroes hour, minute, second and millisecond, so the listener
		// always gets local midnight of the picked day.
		cal = DateUtils.truncate(cal, Calendar.DAY_OF_MONTH);

		this.listener.onDateSelected(cal.getTime());
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setListener(DatePickerListener listener) {
		this.listener = listener;
	}

	public void setShowNoneButton(boolean showButton) {
		this.showNoneButton = showButton;
	}

	interface DatePickerListener {
		void onDateSelected(Date date);
		void onDateCleared();
	}
}
