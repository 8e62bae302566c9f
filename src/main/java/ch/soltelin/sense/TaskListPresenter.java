/*
 * Drives the task list screen. loadTasks runs a FetchTasksTask on the AsyncTask pool that fetches
 * open or completed tasks from the task service, saves them to the client and deletes local ids
 * the service no longer returned. On success the view is refreshed, and if some tasks are only
 * partially loaded, a single-thread executor downloads the full tasks in batches. Completion
 * changes are saved locally first and sent to the service afterwards by MarkTaskTask.
 * showCompleted decides which set is fetched, listed and titled.
 */
package ch.soltelin.sense;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import ch.soltelin.sense.R.string;
import ch.soltelin.sense.ClientRegistry.SenseClient;
import ch.soltelin.sense.android.pim.task.detail.TaskDetailActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TaskListPresenter extends TaskController implements TaskContract.TaskPresenter {

    private final TaskContract.TaskListView view;
    private final Logger log = LoggerFactory.getLogger(TaskListPresenter.class);
    private boolean showCompleted = false;
    private ExecutorService executor;

    /**
     * Kept so that a new load or a refresh can cancel the fetch still running.
     */
    private FetchTasksTask currentFetchTask;


    class FetchTasksTask extends AsyncTask<Void, Void, Throwable> {

        /**
         * Captured at construction, so toggling showCompleted while the fetch runs does not change
         * which set this task fetches and reconciles.
         */
        private final boolean showCompleted;

        FetchTasksTask(boolean showCompleted) {
            this.showCompleted = showCompleted;
        }

        @Override
        protected void onPreExecute() {
            TaskListPresenter.this.view.showLoading();
        }

        @Override
        protected Throwable doInBackground(Void... params) {
            List<Task> tasks;
            try {
                if (showCompleted) {
                    tasks = getTaskService().findCompletedTasks();
                } else {
                    tasks = getTaskService().findUncompletedTasks();
                }
            } catch (Exception e) {
                // The exception is returned rather than thrown so onPostExecute can hand it to
                // handleError on the main thread; nothing is saved or deleted locally in that
                // case.
                return e;
            }

            client.saveTasks(tasks);

            List<String> presentIds;
            if (showCompleted) {
                presentIds = client.getCompletedTaskIds();
            } else {
                presentIds = client.getOpenTaskIds();
            }

            // Local ids of this set that the service did not return are deleted: local open ids a,
            // b, c with fetched a, c delete b.
            presentIds.removeAll(extractIds(tasks));
            if (!presentIds.isEmpty()) {
                log.debug("{} tasks have to be removed", presentIds.size());
                client.deleteTasks(presentIds);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Throwable error) {
            onFetchTasksDone(error);
        }

        private List<String> extractIds(List<Task> tasks) {
            List<String> ids = new ArrayList<>();
            for (Task task : tasks) {
                ids.add(task.getIdVersion().getId());
            }
            return ids;
        }

        protected void onFetchTasksDone(Throwable error) {
            if (error != null) {
                handleError(error);
            } else {
                updateView();
                // The background download is submitted only after a successful fetch, and only
                // when client.getPartiallyLoadedTaskIds() is non-empty.
                if (!client.getPartiallyLoadedTaskIds().isEmpty()) {
                    // A successful fetch with partially loaded ids leads to the batch download on
                    // the single-thread executor.
                    executor.submit(new DownloadFullTasksRunnable());
                }
            }

            // Runs after both the error and the success path, so the loading indicator is always
            // hidden.
            TaskListPresenter.this.view.hideLoading();
        }

    }

    /** Loads the full tasks in batches of five until all are loaded or the executor is shut down. */
    class DownloadFullTasksRunnable implements Runnable {

        private DownloadFullTasksRunnable() {
        }

        @Override
        public void run() {
            log.debug("Downloading tasks in background");
            // The id list is read once, so ids that become partially loaded during the run are not
            // included.
            List<String> idVersions = client.getPartiallyLoadedTaskIds();
            int offset = 0;
            while (offset < idVersions.size()) {
                // Checked before each batch, so a shutdownNow from onRefreshRequested ends the
                // loop at the next batch boundary.
                if (executor.isShutdown()) {
                    log.debug("Executor is shut down, terminating background task...");
                    return;
                }
                int startIndex = offset;
                // Batches hold at most five ids: 12 ids give the ranges 0 to 5, 5 to 10 and 10 to
                // 12.
                int endIndex = offset + Math.min(5, (idVersions.size() - startIndex));
                List<String> idVersionsToLoad = idVersions.subList(startIndex, endIndex);
                try {
                    List<Task> fullTasks = getTaskService().findAllByIds(idVersionsToLoad);

                    client.saveFullTasks(fullTasks);
                } catch (Exception e) {
                    log.error("Error while downloading full tasks in background", e);
                    return;
                }

                offset += idVersionsToLoad.size();
                log.debug("{}/{} tasks downloaded", offset, idVersions.size());
            }
            log.debug("All tasks are fully loaded");
            // Called on the executor's thread, not on the main thread.
            TaskListPresenter.this.view.onAllTasksLoaded();
        }

    }

    class MarkTaskTask extends AsyncTask<Void, Void, Throwable> {

        private final String taskId;
        private final boolean completed;

        MarkTaskTask(String taskId, boolean completed) {
            this.taskId = taskId;
            this.completed = completed;
        }

        @Override
        protected Throwable doInBackground(Void... params) {
            Throwable error = markTaskInBackground(params);
            return error;
        }

        protected Throwable markTaskInBackground(Void... params) {
            try {
                if (completed) {
                    getTaskService().markAsCompletedById(taskId);
                } else {
                    getTaskService().markAsToDoById(taskId);
                }
            } catch (Exception e) {
                return e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Throwable error) {
            onMarkTaskDone(error);
        }

        protected void onMarkTaskDone(Throwable error) {
            // Success needs no action because setTaskCompleted already saved the change locally.
            if (error != null) {
                handleError(error);
            }
        }

    }


    public TaskListPresenter(Context context, SenseClient serviceHolder, TaskContract.TaskListView view) {
        super(context, serviceHolder, view);
        this.view = view;
        // A single thread makes submitted batch downloads run one at a time, in submission order.
        executor = Executors.newSingleThreadExecutor();
        updateTitles();
    }

    @Override
    public void onRefreshRequested() {
        // Cancels the running fetch and stops the background download before the refresh handled
        // by the superclass begins.
        if (currentFetchTask != null) {
            currentFetchTask.cancel(true);
        }
        executor.shutdownNow();
        super.onRefreshRequested();
    }

    @Override
    public void loadTasks() {
        // In offline mode no fetch is started; the view gets an error message and its loading
        // indicator is hidden.
        if (serviceHolder.isOffline()) {
            log.debug("SENSE is in offline mode. Prevent service requests");
            view.onError(context.getString(string.task_error_message_offline));
            view.hideLoading();
            return;
        }

        // Cancels the previous fetch so that only the newest one keeps running.
        if (currentFetchTask != null) {
            currentFetchTask.cancel(true);
        }
        currentFetchTask = new FetchTasksTask(showCompleted);
        currentFetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void updateView() {
        List<Task> tasks = getSortedTasks();
        if (tasks.isEmpty()) {
            view.showEmptyList();
        } else {
            view.showTasks(tasks);
        }

    }

    @Override
    public void setTaskCompleted(int position, Task task, boolean completed) {
        // The local copy is updated and saved before the service call, so the list reflects the
        // change immediately; TaskListAdapter has already removed the row before calling this
        // method.
        task.setCompleted(completed);
        task.setLastModificationDate(new Date());
        client.saveTask(task);

        // Only the empty case updates the view, because the adapter has already removed the
        // changed row itself.
        boolean isEmpty = getSortedTasks().isEmpty();
        if (isEmpty) {
            view.showEmptyList();
        }

        new MarkTaskTask(task.getIdVersion().getId(), completed).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    @Override
    public void createTask() {
        Intent intent = new Intent(context, TaskDetailActivity.class);
        view.startActivity(intent);
    }

    @Override
    public void openTask(int position, final String id) {
        Intent intent = new Intent(context, TaskDetailActivity.class);
        intent.putExtra("task_id", id);
        view.startActivity(intent);
    }

    List<Task> getSortedTasks() {
        final List<Task> tasks;
        if (showCompleted) {
            tasks = client.getCompletedTasks();
        } else {
            tasks = client.getOpenTasks();
        }

        // Sorts the list returned by the client in place and returns that same list.
        Collections.sort(tasks, new TaskComparator(!showCompleted));
        return tasks;
    }

    @Override
    public void toggleShowCompleted() {
        // Switching sets only re-reads local tasks through updateView; it does not start a new
        // fetch.
        showCompleted = !showCompleted;
        updateTitles();
        updateView();
    }

    private void updateTitles() {
        String title = showCompleted ? context.getString(string.task_title_completed_tasks) : serviceHolder.getAppName();
        String buttonText = showCompleted ? context.getString(string.task_switch_button_show_uncompleted) : context.getString(string.task_switch_button_show_completed);
        view.setTitles(title, buttonText);
    }

}
