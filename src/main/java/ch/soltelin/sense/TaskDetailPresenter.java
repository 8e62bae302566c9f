/*
 * Holds the edit state of one task and links the detail view, the local client cache and the
 * remote task service reached through TaskController. The edit state is the cached Task, the due
 * date being edited and a flag set when a save fails. For an existing task, it shows the local
 * copy at once, then loads the server copy in the background, stores it locally as fully loaded
 * and shows it again. Save, load and delete each run as an AsyncTask on THREAD_POOL_EXECUTOR, and
 * their onPostExecute results reach the view on the UI thread.
 */
package ch.soltelin.sense;

import android.support.v4.app.FragmentManager;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;

import java.text.MessageFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class TaskDetailPresenter extends TaskController implements DatePickerFragment.DatePickerListener,
        TaskDetailContract.Presenter {

    private final TaskDetailContract.View2 view;
    private final Logger logger = LoggerFactory.getLogger(TaskDetailPresenter.class);
    /**
     * The due date being edited; null means none. It is copied into the task only when saving.
     */
    private Date dueDate;
    private Task task;
    /**
     * Set after a failed save, so the next saveTask retries even when nothing differs from the
     * task.
     */
    private boolean saveFailed;

    TaskDetailPresenter(final Context context, final ClientRegistry.SenseClient client, final TaskDetailContract.View2 view) {
        super(context, client, view);
        this.view = view;
    }

    TaskDetailPresenter(final Context context, final ClientRegistry.SenseClient senseClient, final TaskDetailContract.View2 view, final String taskId) {
        this(context, senseClient, view);
        try {
            // A synchronous local lookup; if no row exists it throws TaskNotFoundException and
            // nothing is loaded.
            this.task = client.getTask(taskId);
            showTask();
            new LoadTaskTask(this.task.getIdVersion().getId()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (final TaskNotFoundException e) {
            view.onError(context.getString(R.string.task_error_task_not_found));
            // With no task to edit, the screen closes right away.
            view.finishEditing();
        }
    }

    private void showTask() {
        this.view.showTask(task.getSubject(), task.getContent());
        if (task.getDueDate() != null) {
            // Goes through onDateSelected so that dueDate is set and the label is drawn in one
            // step. A task without a due date leaves both as they were.
            onDateSelected(task.getDueDate());
        }
    }

    @Override
    public void showDatePicker(final FragmentManager fragmentManager) {
        final DatePickerFragment picker = new DatePickerFragment();
        picker.setListener(this);
        picker.setDate(this.dueDate);
        // A stored task that already has a due date gets no "none" button, so from this picker the
        // due date can be changed but not cleared.
        if (this.task != null && task.getDueDate() != null) {
            picker.setShowNoneButton(false);
        }
        picker.show(fragmentManager, "datePicker");
    }

    @Override
    public void onDateSelected(final Date date) {
        this.dueDate = date;

        // The date is formatted with abbreviated month and weekday, then placed into the string
        // resource's {0} placeholder by MessageFormat.
        final String formattedDueDate = DateUtils.formatDateTime(context, dueDate.getTime(),
                DateUtils.FORMAT_ABBREV_ALL);
        final String displayDueDate = MessageFormat.format(this.context.getString(R.string.task_detail_due_on),
                formattedDueDate);

        // Past-due dates, as judged by TaskUtils.isOverdue, use the overdue colour; other dates
        // use the light-theme secondary text colour.
        final int color = TaskUtils.isOverdue(this.dueDate) ? ContextCompat.getColor(this.context, R.color.task_item_due_date_overdue) : ContextCompat.getColor(this.context, android.R.color.secondary_text_light);

        this.view.showDueDate(displayDueDate, color);
    }

    @Override
    public void onDateCleared() {
        this.dueDate = null;

        // Puts back the plain due-date title and the normal colour.
        this.view.showDueDate(this.context.getString(R.string.task_detail_due_date_title),
                ContextCompat.getColor(this.context, R.color.task_item_due_date_normal));
    }

    @Override
    public void saveTask(final String subject, final String content) {
        // Saves only when something changed or the last save failed; otherwise it just closes. For
        // a new task with blank subject and content, hasChanges is false, so no task is created.
        if (saveFailed || hasChanges(task, subject, content, dueDate)) {
            if (task == null) {
                // The first save of a new task creates the Task; a retry after failure reuses it.
                task = new Task();
            }
            task.setSubject(subject);
            task.setContent(content);
            task.setDueDate(this.dueDate);
            new SaveTaskTask(task).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            this.view.finishEditing();
        }
    }

    @Override
    public void deleteTask() {
        // The local row is removed and the screen closed before the remote delete runs. A remote
        // failure is reported through handleError, but the local copy is already gone.
        this.client.deleteTask(task.getIdVersion().getId());
        this.view.finishEditing();

        new DeleteTaskTask(task.getIdVersion().getId()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private boolean hasChanges(final Task task, final String subject, final String content, final Date dueDate) {
        if (task == null) {
            // For a new task only text counts: a due date picked with empty subject and content
            // gives false.
            return StringUtils.hasText(subject) || StringUtils.hasText(content);
        }
        if (!StringUtils.equal(subject, task.getSubject())) {
            return true;
        }
        if (!StringUtils.equal(content, task.getContent())) {
            return true;
        }
        // Subject and content are compared first; the due date is compared last, by
        // DateFormatter.areEqual.
        return !DateFormatter.areEqual(dueDate, task.getDueDate());
    }

    class SaveTaskTask extends AsyncTask<Void, Void, Throwable> {
        private final Task task;

        SaveTaskTask(final Task task) {
            this.task = task;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background save, so the view locks input first.
            TaskDetailPresenter.this.view.showProgress();
        }

        @Override
        protected Throwable doInBackground(final Void... voids) {
            return saveInBackground(voids);
        }

        protected Throwable saveInBackground(final Void... params) {
            try {
                // Stores the service's returned task locally as fully loaded.
                client.saveFullTask(getTaskService().save(task));
                return null;
            } catch (final Exception e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(final Throwable throwable) {
            onSaved(throwable);
        }

        protected void onSaved(Throwable throwable) {
            if (throwable != null) {
                // Setting saveFailed and hiding progress lets the user press save again to retry.
                TaskDetailPresenter.this.saveFailed = true;
                TaskDetailPresenter.this.view.hideProgress();
                handleError(throwable);
            } else {
                // On success the screen closes; on tablets that also refreshes the list.
                TaskDetailPresenter.this.view.finishEditing();
            }
        }
    }

    class LoadTaskTask extends AsyncTask<Void, Void, Throwable> {
        private final String taskId;
        private Task loaded;

        LoadTaskTask(final String taskId) {
            this.taskId = taskId;
        }

        @Override
        protected Throwable doInBackground(final Void... voids) {
            return loadInBackground(voids);
        }

        protected Throwable loadInBackground(final Void... params) {
            try {
                // Loads the server copy; onLoaded puts it in place of the presenter's task, so
                // later change checks compare against it.
                loaded = getTaskService().findOne(this.taskId);
                client.saveFullTask(loaded);
                return null;
            } catch (final Exception e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(final Throwable throwable) {
            onLoaded(throwable);
        }


        protected void onLoaded(Throwable throwable) {
            if (throwable != null) {
                // A failed load is only logged; the view keeps showing the local copy.
                TaskDetailPresenter.this.logger.debug("Error while loading full task", throwable);
            } else {
                TaskDetailPresenter.this.task = loaded;
                // showTask overwrites the subject and content fields, so text typed before the
                // load finished is replaced. If the loaded copy has no due date, an earlier picked
                // date is kept.
                showTask();
            }
        }
    }

    class DeleteTaskTask extends AsyncTask<Void, Void, Throwable> {

        private final String taskId;

        DeleteTaskTask(final String taskId) {
            this.taskId = taskId;
        }

        @Override
        protected Throwable doInBackground(final Void... voids) {
            return deleteInBackground(voids);
        }

        protected Throwable deleteInBackground(final Void... params) {
            try {
                getTaskService().delete(this.taskId);
                return null;
            } catch (final Exception e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(final Throwable throwable) {
            onDeleted(throwable);
        }


        protected void onDeleted(Throwable throwable) {
            // A successful delete needs no UI work, since the view already closed in deleteTask.
            if (throwable != null) {
                handleError(throwable);
            }
        }

    }
}
