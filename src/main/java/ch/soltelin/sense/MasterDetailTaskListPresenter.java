/*
 * Extends the list presenter for a two-pane layout, so every list refresh or completion change
 * also keeps one task open in the detail pane and highlighted in the list. selectedIndex is the
 * shared selection state: openTask sets it, updateView clamps it into the current list,
 * setTaskCompleted shifts it, and toggleShowCompleted resets it. Creating a task shows a dialog in
 * the same screen rather than starting an activity.
 */
package ch.soltelin.sense;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import ch.soltelin.sense.ClientRegistry.SenseClient;

import java.util.List;

public class MasterDetailTaskListPresenter extends TaskListPresenter {

    private TaskContract.MasterDetailView detailView;
    private int selectedIndex;

    public MasterDetailTaskListPresenter(Context context, SenseClient serviceHolder, TaskContract.MasterDetailView detailView) {
        super(context, serviceHolder, detailView);
        this.detailView = detailView;
    }

    @Override
    public void toggleShowCompleted() {
        // The reset must come before the super call, because super.toggleShowCompleted calls
        // updateView, which turns NO_POSITION (-1) into 0 and opens the first task of the other
        // list.
        selectedIndex = RecyclerView.NO_POSITION;
        super.toggleShowCompleted();
    }

    @Override
    public void updateView() {
        super.updateView();

        List<Task> tasks = getSortedTasks();
        if (tasks.isEmpty()) {
            detailView.removeTaskDetail();
        } else {
            // Clamps the old selection into range: with selectedIndex 7 and 5 tasks, pos becomes
            // 4; with -1 it becomes 0.
            int pos = Math.max(selectedIndex, 0);
            if (pos >= tasks.size()) {
                pos = tasks.size() - 1;
            }
            openTask(pos, tasks.get(pos).getIdVersion().getId());
        }
    }

    @Override
    public void setTaskCompleted(int position, Task task, boolean completed) {
        super.setTaskCompleted(position, task, completed);

        List<Task> tasks = getSortedTasks();
        if (tasks.isEmpty()) {
            detailView.removeTaskDetail();
        } else if (position == selectedIndex) {
            // The selected row was the one changed, so the row above it is opened instead:
            // selection 3 opens 2, while selection 0 stays at 0.
            final int newSelection = selectedIndex > 0 ? selectedIndex - 1 : 0;
            openTask(newSelection, tasks.get(newSelection).getIdVersion().getId());
        } else {
            // A row above the selection was removed, so the selection moves up by one to stay on
            // the same task: selection 4 with position 1 becomes 3. A row below leaves it
            // unchanged.
            int newSelectedIndex = position < selectedIndex ? Math.max(selectedIndex - 1, 0) : selectedIndex;
            selectedIndex = newSelectedIndex;
            detailView.highlightPosition(newSelectedIndex);
        }

    }

    @Override
    public void createTask() {
        detailView.showTaskDialog(TaskDetailDialogFragment.newInstance(this));
    }

    @Override
    public void openTask(final int position, final String id) {
        final TaskDetailFragment taskDetailFragment = TaskDetailFragment.newInstance(this);
        Bundle args = taskDetailFragment.getArguments();
        // Stored under "task_id", the same key TaskListPresenter.openTask puts in its intent.
        args.putString("task_id", id);

        detailView.highlightPosition(position);
        selectedIndex = position;
        detailView.showTaskDetail(taskDetailFragment);
    }

}
