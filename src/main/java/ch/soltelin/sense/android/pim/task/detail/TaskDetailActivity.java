/*
 * Shows the detail of one task by copying the task_id intent extra into the arguments of a new
 * TaskDetailFragment, adding it to the fragment container, and routing back presses to that
 * fragment's save request.
 */
package ch.soltelin.sense.android.pim.task.detail;

import android.os.Bundle;
import android.view.MenuItem;

import ch.soltelin.sense.BaseServiceActivity;
import ch.soltelin.sense.SenseResourceIds;
import ch.soltelin.sense.TaskDetailFragment;

/**
 * Hosts the task detail fragment for the task passed in the intent.
 */
public class TaskDetailActivity extends BaseServiceActivity {

    private TaskDetailFragment detailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the base class has already started finishing, no fragment is added and
        // detailFragment stays null.
        if (isFinishing()) {
            return;
        }

        Bundle arguments = new Bundle();
        arguments.putString("task_id", getIntent().getStringExtra("task_id"));
        detailFragment = new TaskDetailFragment();
        detailFragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().add(SenseResourceIds.ViewIds.fragment_container, detailFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is handled by the fragment.
        detailFragment.requestSave();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false leaves every menu item unhandled by this activity.
        return false;
    }
}
