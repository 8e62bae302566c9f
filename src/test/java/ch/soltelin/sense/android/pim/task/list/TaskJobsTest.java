/*
 * Drives the task list and task detail screens against a harness server that holds three of
 * alice's tasks, with alice enrolled before each test and the harness stopped after it. The
 * helpers read the RecyclerView's attached rows by their subject text, find one row to click, and
 * look up a task on the server by subject. openList opens the tasks component from the drawer and
 * waits until the two open tasks are shown. The tests cover ordering, switching between open and
 * completed tasks, refresh picking up server changes, checkbox completion, editing, creating,
 * skipping an empty new task, deleting, and the not-found toast.
 */
package ch.soltelin.sense.android.pim.task.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import ch.soltelin.sense.AppHarness;
import ch.soltelin.sense.R;
import ch.soltelin.sense.Task;
import ch.soltelin.sense.android.pim.task.detail.TaskDetailActivity;
import ch.soltelin.sense.stub.SyncInfoService;
import ch.soltelin.sense.stub.TaskServices;

@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {

    /**
     * One day in milliseconds, 24 × 3600 × 1000 = 86,400,000; the 24L literal makes the whole
     * product a long.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private AppHarness app;
    private TaskServices server;

    @Before
    public void setUp() throws Exception {
        app = new AppHarness();
        // Both services are installed on the same harness server; the TaskServices handle is kept
        // so tests can add tasks and read them back.
        SyncInfoService.install(app.server);
        server = TaskServices.install(app.server);
        // Two open tasks, one of them due in two days, and one completed task: the open list
        // starts with two rows and the completed list with one.
        server.add("alice", task("Write report", new Date(System.currentTimeMillis() + 2 * DAY), false));
        server.add("alice", task("Call Bob", null, false));
        server.add("alice", task("Pay invoice", null, true));
        // Enrollment runs only after all three tasks are on the server.
        app.enroll("alice", "secret");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * The content is the subject plus " soon", which the edit test expects as "Call Bob soon".
     */
    private static Task task(String subject, Date dueDate, boolean completed) {
        Task task = new Task();
        task.setSubject(subject);
        task.setContent(subject + " soon");
        task.setDueDate(dueDate);
        task.setCompleted(completed);
        return task;
    }

    /**
     * Collects the subjects of the RecyclerView's currently attached children in child order, so a
     * list with no rows gives an empty list.
     */
    private static List<String> shown(TaskListActivity screen) {
        RecyclerView list = screen.findViewById(R.id.task_list);
        List<String> subjects = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            subjects.add(((TextView) list.getChildAt(i).findViewById(R.id.task_list_subject)).getText().toString());
        }
        return subjects;
    }

    /**
     * Returns the first attached row whose subject matches exactly; a missing row fails the test
     * with an AssertionError that names the subject.
     */
    private static View row(TaskListActivity screen, String subject) {
        RecyclerView list = screen.findViewById(R.id.task_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (subject.equals(((TextView) row.findViewById(R.id.task_list_subject)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError(subject + " not shown");
    }

    /**
     * Returns alice's first server task with this subject, or null when there is none, which the
     * delete test waits for.
     */
    private Task onServer(String subject) {
        for (Task task : server.tasksOf("alice")) {
            if (subject.equals(task.getSubject())) {
                return task;
            }
        }
        return null;
    }

    private TaskListActivity openList() throws Exception {
        final TaskListActivity screen = app.openFromDrawer("pim-tasks", TaskListActivity.class);
        // Two rows means "Write report" and "Call Bob"; the completed "Pay invoice" does not
        // belong in this list.
        AppHarness.waitFor(() -> shown(screen).size() == 2);
        return screen;
    }

    @Test
    public void listsOpenAndCompletedTasksWithRefresh() throws Exception {
        final TaskListActivity screen = openList();
        // a task with a due date comes first
        assertEquals("[Write report, Call Bob]", shown(screen).toString());
        assertEquals(screen.getString(R.string.task_app_name), screen.getTitle().toString());

        // The menu item switches to the completed list and changes the title; refresh then loads
        // that list, which holds only "Pay invoice".
        shadowOf(screen).clickMenuItem(R.id.action_switch_list);
        assertEquals(screen.getString(R.string.task_title_completed_tasks), screen.getTitle().toString());
        screen.onRefresh();
        AppHarness.waitFor(() -> shown(screen).equals(java.util.Collections.singletonList("Pay invoice")));

        // A second click switches back to the open tasks; the task added on the server appears
        // only after refresh, giving the two earlier rows plus the new one.
        shadowOf(screen).clickMenuItem(R.id.action_switch_list);
        server.add("alice", task("New from server", null, false));
        screen.onRefresh();
        AppHarness.waitFor(() -> shown(screen).contains("New from server"));
        assertEquals(3, shown(screen).size());
    }

    @Test
    public void completesAndReopensATask() throws Exception {
        final TaskListActivity screen = openList();
        row(screen, "Call Bob").findViewById(R.id.task_item_checkbox).performClick();
        // Idling the main looper for 300 ms lets delayed work from the click run before the test
        // polls the server.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        AppHarness.waitFor(() -> onServer("Call Bob").isCompleted());
        AppHarness.waitFor(() -> "[Write report]".equals(shown(screen).toString()));

        shadowOf(screen).clickMenuItem(R.id.action_switch_list);
        screen.onRefresh();
        // Waits until both completed tasks are shown and the swipe refresh indicator has stopped
        // before clicking a row.
        AppHarness.waitFor(() -> shown(screen).size() == 2 && !((android.support.v4.widget.SwipeRefreshLayout) screen.findViewById(ch.soltelin.sense.SenseResourceIds.ViewIds.task_swipeRefreshLayout)).isRefreshing());
        row(screen, "Call Bob").findViewById(R.id.task_item_checkbox).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        AppHarness.waitFor(() -> !onServer("Call Bob").isCompleted());
        // Reopening "Call Bob" leaves only "Pay invoice" in the completed list.
        AppHarness.waitFor(() -> "[Pay invoice]".equals(shown(screen).toString()));
    }

    @Test
    public void opensEditsCreatesAndDeletesTasks() throws Exception {
        final TaskListActivity screen = openList();
        row(screen, "Call Bob").performClick();
        final TaskDetailActivity edit = app.follow(screen, TaskDetailActivity.class);
        AppHarness.waitFor(() -> "Call Bob soon".equals(((TextView) edit.findViewById(R.id.task_detail_content)).getText().toString()));
        // on a phone the up button, which saves the task, is shown
        assertTrue((edit.getSupportActionBar().getDisplayOptions() & android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        AppHarness.type(edit, R.id.task_detail_subject, "Call Bob back");
        // Back saves the task: only the subject was typed, so the content stays "Call Bob soon"
        // and the version goes to "2".
        edit.onBackPressed();
        AppHarness.waitFor(edit::isFinishing);
        assertEquals("Call Bob soon", onServer("Call Bob back").getContent());
        assertEquals("2", onServer("Call Bob back").getIdVersion().getVersion());

        // a new task with neither subject nor content is not saved
        screen.findViewById(R.id.task_list_fab).performClick();
        final TaskDetailActivity empty = app.follow(screen, TaskDetailActivity.class);
        empty.onBackPressed();
        assertTrue(empty.isFinishing());
        // Three is the count after the rename: "Write report", "Call Bob back" and "Pay invoice".
        assertEquals(3, server.tasksOf("alice").size());

        screen.findViewById(R.id.task_list_fab).performClick();
        final TaskDetailActivity create = app.follow(screen, TaskDetailActivity.class);
        AppHarness.type(create, R.id.task_detail_subject, "Book train");
        create.onBackPressed();
        AppHarness.waitFor(create::isFinishing);
        Task created = onServer("Book train");
        assertFalse(created.isCompleted());
        // A newly created task has equal creation and last modification dates.
        assertEquals(created.getCreationDate(), created.getLastModificationDate());

        // Without this refresh the new task would not appear in the list.
        screen.onRefresh();
        AppHarness.waitFor(() -> shown(screen).contains("Book train"));
        row(screen, "Book train").performClick();
        final TaskDetailActivity delete = app.follow(screen, TaskDetailActivity.class);
        shadowOf(delete).clickMenuItem(R.id.action_delete);
        // Deletion is confirmed with the dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.waitFor(() -> onServer("Book train") == null);
        assertTrue(delete.isFinishing());
    }

    @Test
    public void unknownTaskGivesTheNotFoundMessage() throws Exception {
        // The server has no task with this id.
        Intent intent = new Intent(app.core(), TaskDetailActivity.class).putExtra("task_id", "task-404");
        TaskDetailActivity screen = app.start(TaskDetailActivity.class, intent);
        AppHarness.waitFor(screen::isFinishing);
        assertEquals(screen.getString(R.string.task_error_task_not_found), ShadowToast.getTextOfLatestToast());
    }
}
