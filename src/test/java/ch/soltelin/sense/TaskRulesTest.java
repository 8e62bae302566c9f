/*
 * Plain JUnit tests of TaskComparator and TaskUtils.isOverdue. sorted applies the comparator to a
 * copy of the given tasks and returns only their subjects, so each order can be compared as a list
 * of strings.
 */
package ch.soltelin.sense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.Test;

public class TaskRulesTest {

    private static Task task(String subject, Date due, long modified) {
        Task task = new Task();
        task.setSubject(subject);
        task.setDueDate(due);
        task.setLastModificationDate(new Date(modified));
        return task;
    }

    /**
     * The array is copied into an ArrayList because the list from Arrays.asList cannot be sorted
     * in place by Collections.sort.
     */
    private static List<String> sorted(boolean byDueDate, Task... tasks) {
        List<Task> list = new ArrayList<>(Arrays.asList(tasks));
        Collections.sort(list, new TaskComparator(byDueDate));
        List<String> subjects = new ArrayList<>();
        for (Task task : list) {
            subjects.add(task.getSubject());
        }
        return subjects;
    }

    @Test
    public void openTasksComeByDueDateThenByLatestChange() {
        Task undatedOld = task("undated old", null, 1000);
        Task undatedNew = task("undated new", null, 3000);
        Task dueLater = task("due later", new Date(90000), 2000);
        Task dueSoon = task("due soon", new Date(50000), 500);
        // In due-date order, dated tasks come first, earliest due date first (50000 before 90000).
        // Undated tasks follow, latest modification first (3000 before 1000).
        assertEquals(Arrays.asList("due soon", "due later", "undated new", "undated old"),
                sorted(true, undatedOld, dueLater, undatedNew, dueSoon));
        // completed tasks (no due-date order): latest change first
        assertEquals(Arrays.asList("undated new", "due later", "undated old", "due soon"),
                sorted(false, undatedOld, dueLater, undatedNew, dueSoon));
    }

    @Test
    public void aTaskIsOverdueOnlyBeforeToday() {
        // Midnight at the start of today in the default time zone.
        Date today = DateUtils.truncate(new Date(), Calendar.DAY_OF_MONTH);
        assertFalse(TaskUtils.isOverdue(today));
        assertFalse(TaskUtils.isOverdue(DateUtils.addDays(today, 1)));
        // One minute before midnight is yesterday, so it is overdue, while midnight itself and
        // tomorrow are not.
        assertTrue(TaskUtils.isOverdue(DateUtils.addMinutes(today, -1)));
    }
}
