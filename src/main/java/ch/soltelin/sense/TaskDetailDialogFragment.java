/*
 * A dialog version of the task detail screen, with its own layout and save button. It reuses the
 * parent's view binding and presenter setup. It dismisses itself after the parent's finishEditing.
 * While a save is running, it disables its button and blocks cancelling, so the dialog can't be
 * closed mid-save.
 */
package ch.soltelin.sense;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

public class TaskDetailDialogFragment extends TaskDetailFragment {

    private Button saveButton;

    /**
     * The empty arguments are filled in by the opener: TaskDetailFragment copies its own arguments
     * into them and adds "view_id" before show().
     */
    public static TaskDetailDialogFragment newInstance(MasterDetailTaskListPresenter listener) {
        final Bundle args = new Bundle();
        final TaskDetailDialogFragment fragment = new TaskDetailDialogFragment();
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle bundle) {
        setHasOptionsMenu(false);
        // ADJUST_RESIZE shrinks the dialog when the keyboard appears instead of letting the
        // keyboard cover the fields.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = inflater.inflate(R.layout.fragment_task_detail_dialog, container, false);

        // Called before the save button is bound, so the parent's fields and its due-date click
        // handler are in place first.
        bindViews(view);

        this.saveButton = (Button) view.findViewById(R.id.task_detail_dialog_save_button);
        this.saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                saveTask();
            }
        });

        return view;
    }

    @Override
    public void finishEditing() {
        // The parent refreshes the tablet list through its listener; dismiss then closes this
        // dialog.
        super.finishEditing();
        dismiss();
    }

    @Override
    public void showProgress() {
        super.showProgress();
        // Progress may be reported when no dialog exists; saveButton is only set once onCreateView
        // has run.
        if (getDialog() == null) return;
        this.saveButton.setEnabled(false);
        // Blocking back-press and outside taps keeps the dialog open until the save reports back.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        if (getDialog() == null) return;
        this.saveButton.setEnabled(true);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
    }
}
