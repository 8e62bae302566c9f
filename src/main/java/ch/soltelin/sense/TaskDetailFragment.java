/*
 * Shows and edits one task's subject, content and due date, and hands all loading, saving and
 * deleting to a TaskDetailPresenter built in onActivityCreated. The presenter edits the task named
 * by the "task_id" argument, or creates a new one if there is none. On phones the screen has an up
 * arrow that saves and then returns to the task list. On tablets the fields are read-only, and a
 * click opens a TaskDetailDialogFragment with the same arguments plus the clicked view's id, which
 * chooses the dialog's first focus. The presenter drives the screen through the View2 methods, and
 * progress visibility also decides whether delete appears in the menu.
 */
package ch.soltelin.sense;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ch.soltelin.sense.android.pim.task.list.TaskListActivity;

public class TaskDetailFragment extends BaseDialogFragment implements TaskDetailContract.View2 {

	private TaskDetailContract.Presenter presenter;
	private EditText subjectField;
	private EditText contentField;
	private TextView dueDateView;
	private View progressLayout;

	/**
	 * Used only on tablets, by finishEditing, to refresh the master list; it is passed on to the
	 * dialog opened from here.
	 */
	MasterDetailTaskListPresenter listener;

	public static TaskDetailFragment newInstance(MasterDetailTaskListPresenter listener) {
		final Bundle args = new Bundle();
		final TaskDetailFragment fragment = new TaskDetailFragment();
		fragment.setArguments(args);
		fragment.listener = listener;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// On phones the up arrow is shown because onOptionsItemSelected treats home as "save and
		// leave".
		if (!TaskUtils.isTablet(getContext())) {
			getActivity().setTitle("");
			final ActionBar actionBarController = ((ToolbarActivity) getActivity()).getSupportActionBar();
			if (actionBarController != null) {
				actionBarController.setDisplayHomeAsUpEnabled(true);
				actionBarController.setHomeButtonEnabled(true);
				actionBarController.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
			}
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle bundle) {
		setHasOptionsMenu(true);

		View view = inflater.inflate(R.layout.fragment_task_detail, container, false);

		bindViews(view);

		// On tablets, every field click is routed to a dialog; this replaces the date-picker
		// handler that bindViews set on dueDateView.
		if (TaskUtils.isTablet(getContext())) {
			final View.OnClickListener listener = new View.OnClickListener() {

				@Override
				public void onClick(final View v) {
					// Offline, a click does nothing, matching the read-only state set in
					// onActivityCreated.
					if (!((BaseServiceActivity) getActivity()).getSenseClient().isOffline()) {
						TaskDetailDialogFragment dialog = TaskDetailDialogFragment.newInstance(TaskDetailFragment.this.listener);
						// Copying the arguments passes "task_id" on; "view_id" tells the dialog's
						// focusView which field to focus.
						dialog.getArguments().putAll(getArguments());
						dialog.getArguments().putInt("view_id", v.getId());
						dialog.show(getActivity().getSupportFragmentManager(), TaskDetailFragment.class.getName());
					}
				}
			};
			// Not focusable, so a tap fires the click listener instead of opening the keyboard.
			subjectField.setFocusable(false);
			contentField.setFocusable(false);
			subjectField.setOnClickListener(listener);
			contentField.setOnClickListener(listener);
			dueDateView.setOnClickListener(listener);
		}
		return view;
	}

	void bindViews(View view) {
		this.subjectField = (EditText) view.findViewById(R.id.task_detail_subject);
		this.contentField = (EditText) view.findViewById(R.id.task_detail_content);
		this.dueDateView = (TextView) view.findViewById(R.id.task_detail_dueDate);
		this.progressLayout = view.findViewById(R.id.task_detail_progressLayout);

		// In the dialog subclass this handler stays; in this class on tablets onCreateView
		// overrides it right after.
		this.dueDateView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				presenter.showDatePicker(getFragmentManager());
			}
		});

		ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.task_detail_progressBar);
		// Tints the indeterminate spinner with the app's primary colour.
		progressBar.getIndeterminateDrawable().setColorFilter(
				ContextCompat.getColor(getActivity(), R.color.sense_primary), PorterDuff.Mode.SRC_IN);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final ClientRegistry.SenseClient client = ((BaseServiceActivity) getActivity()).getSenseClient();
		// A "task_id" argument means edit mode. The presenter then reads the local copy at once,
		// and if none exists it reports an error and calls finishEditing before focus is set.
		if (StringUtils.hasText(getArguments().getString("task_id"))) {
			this.presenter = new TaskDetailPresenter(getActivity(), client, this, getArguments().getString("task_id"));
			// With no "view_id", as when shown directly on a phone, the subject field gets focus.
			focusView(getArguments().getInt("view_id", R.id.task_detail_subject));
		} else {
			this.presenter = new TaskDetailPresenter(getActivity(), client, this);
			this.subjectField.requestFocus();
		}

		// Offline the screen becomes read-only. On phones, onCreateOptionsMenu turns editing back
		// on once the client is online.
		if (client.isOffline()) {
			this.subjectField.setFocusable(false);
			this.contentField.setFocusable(false);
			this.dueDateView.setEnabled(false);
		}
	}

	private void focusView(final int viewId) {
		if (viewId == R.id.task_detail_content) {
			this.contentField.requestFocus();
		} else if (viewId == R.id.task_detail_dueDate) {
			// A due-date click focuses the content field and opens the picker at once.
			this.contentField.requestFocus();
			presenter.showDatePicker(getFragmentManager());
		} else if (viewId == R.id.task_detail_subject) {
			this.subjectField.requestFocus();
		} else {
			// Only the three views wired to the tablet click listener can supply a view id.
			throw new IllegalStateException("Invalid view ID");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Destroying the screen asks the presenter for a refresh.
		this.presenter.onRefreshRequested();
	}

	@Override
	public void onPause() {
		super.onPause();
		InputMethodManager keyboard = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard so it does not stay open over the next screen.
		keyboard.hideSoftInputFromWindow(getView().getWindowToken(), 0);
	}

	@Override
	public void finishEditing() {
		// Tablets stay on the same screen and only refresh the list. Phones bring an existing
		// TaskListActivity to the front (REORDER_TO_FRONT) and finish this one.
		if (TaskUtils.isTablet(getContext())) {
			listener.updateView();
		} else {
			Intent intent = new Intent(getContext(), TaskListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			getContext().startActivity(intent);
			getActivity().finish();
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Skips menu setup while the activity is closing.
		if (getActivity() != null && getActivity().isFinishing()) {
			return;
		}

		final ClientRegistry.SenseClient client = ((BaseServiceActivity) getActivity()).getSenseClient();

		// Delete is offered only for an existing task, while online and while no save is running.
		// showProgress and hideProgress invalidate the menu so this check runs again.
		if (!client.isOffline() && StringUtils.hasText(getArguments().getString("task_id")) && !isProgressVisible()) {
			getActivity().getMenuInflater().inflate(R.menu.task_menu_detail, menu);
		}

		// setFocusableInTouchMode(true) also makes the fields focusable again. On phones this
		// undoes the offline lock once the client is online, each time the menu is rebuilt.
		if (!client.isOffline() && !TaskUtils.isTablet(getContext())) {
			this.subjectField.setFocusableInTouchMode(true);
			this.contentField.setFocusableInTouchMode(true);
			this.dueDateView.setEnabled(true);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home always counts as handled; while a save is running it is ignored, so a second save
		// cannot start.
		if (item.getItemId() == android.R.id.home) {
			if (!isProgressVisible()) {
				saveTask();
			}
			return true;
		}
		if (item.getItemId() == R.id.action_delete) {
			// Deleting needs confirmation; Cancel just closes the alert.
			new AlertDialog.Builder(getContext()).setTitle(R.string.task_delete_task_dialog_title)
					.setPositiveButton(R.string.task_menu_delete, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							presenter.deleteTask();
						}
					}).setNegativeButton(android.R.string.cancel, null).create().show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private boolean isProgressVisible() {
		// The progress overlay being visible is taken to mean a save or other operation is
		// running.
		return this.progressLayout.getVisibility() == View.VISIBLE;
	}

	public void requestSave() {
		saveTask();
	}

	void saveTask() {
		// Sends the current field texts; the due date is kept by the presenter, not read from the
		// view.
		this.presenter.saveTask(this.subjectField.getText().toString(), this.contentField.getText().toString());
	}

	@Override
	public void showTask(final String subject, final String content) {
		this.subjectField.setText(subject);
		this.contentField.setText(content);
	}

	@Override
	public void showDueDate(final String date, final int color) {
		this.dueDateView.setText(date);
		this.dueDateView.setTextColor(color);
		// Tints each compound drawable (left, top, right, bottom) with the text colour; empty
		// slots are null and skipped.
		for (final Drawable drawable : this.dueDateView.getCompoundDrawables()) {
			if (drawable != null) {
				drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
			}
		}
	}

	@Override
	public void showProgress() {
		// Presenter callbacks can arrive from background tasks after the fragment is detached;
		// these guards drop them.
		if (!isAdded())
			return;
		this.progressLayout.setVisibility(View.VISIBLE);
		getActivity().invalidateOptionsMenu();
	}

	@Override
	public void hideProgress() {
		if (!isAdded())
			return;
		this.progressLayout.setVisibility(View.GONE);
		getActivity().invalidateOptionsMenu();
	}

	@Override
	public void onError(final String message) {
		if (!isAdded())
			return;
		Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
	}
}
