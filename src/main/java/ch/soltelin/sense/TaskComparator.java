/*
 * Orders tasks by due date, earliest first, with undated tasks after dated ones; when due-date
 * order is off or neither task has a due date, it orders newest modification first.
 */
package ch.soltelin.sense;

import java.util.Comparator;

class TaskComparator implements Comparator<Task> {

	private final boolean byDueDate;

	TaskComparator(final boolean byDueDate) {
		this.byDueDate = byDueDate;
	}

	@Override
	public int compare(final Task task1, final Task task2) {
		if ((task1.getDueDate() != null || task2.getDueDate() != null) && byDueDate) {
			if (task1.getDueDate() == null)
				return 1;
			if (task2.getDueDate() == null)
				return -1;
			return task1.getDueDate().compareTo(task2.getDueDate());
		}
		return task2.getLastModificationDate().compareTo(task1.getLastModificationDate());
	}
}
