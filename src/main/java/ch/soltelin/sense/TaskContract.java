package ch.soltelin.sense;

import android.content.Intent;

import java.util.List;

/**
 * Defines the view and presenter interfaces that connect the task list screens. The presenter
 * calls back into a TaskListView, MasterDetailView adds the detail-pane and highlighting
 * operations used by the two-pane presenter, and TaskPresenter also receives refresh requests.
 */
public interface TaskContract {

    interface TaskListView extends TaskCallbacks.ErrorListener {

        void setTitles(String title, String buttonText);

        void showTasks(List<Task> tasks);

        void showEmptyList();

        void showLoading();

        void hideLoading();

        void onAllTasksLoaded();

        void startActivity(Intent intent);

    }

    interface MasterDetailView extends TaskListView {

        void showTaskDialog(BaseDialogFragment dialogFragment);

        void showTaskDetail(BaseFragment fragment);

        /**
         * position is a row index in the sorted task list.
         */
        void highlightPosition(int position);

        void removeTaskDetail();

    }

    interface TaskPresenter extends TaskCallbacks.TaskRefreshListener {

        void loadTasks();

        void updateView();

        void setTaskCompleted(int position, Task task, boolean isChecked);

        void toggleShowCompleted();

        void createTask();

        void openTask(int position, final String id);

    }
}
