/*
 * Local cache of tasks in the SQLCipher tasks table, opened for writing in the constructor and
 * kept until close. Rows are matched by task id. saveTask writes the summary fields and resets
 * fully_loaded to 0 when the version changes. saveFullTask also writes content and sets
 * fully_loaded to 1. Both insert or update through upsertTask. List queries read only COLUMNS, so
 * only getTask fills in content and categories. getPartiallyLoadedTaskIds lists the tasks whose
 * content still has to be fetched.
 */
package ch.soltelin.sense;

import android.content.ContentValues;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class TaskStore {

	private final SQLiteDatabase database;

	/**
	 * Leaves out content, categories and fully_loaded; readTask checks for those columns before
	 * reading them.
	 */
	private static final String[] COLUMNS = { "_id", "task_id", "version", "subject", "completed", "creation_date",
			"last_modification_date", "due_date" };

	public TaskStore(final SenseContext context) {
		database = new TaskDatabaseHelper(context).openWritableDatabase();
	}
	
	public List<String> getCompletedTaskIds() {
		return queryTaskIds(true);
	}
	
	public List<String> getOpenTaskIds() {
		return queryTaskIds(false);
	}

	private List<String> queryTaskIds(final boolean completed) {
		final List<String> taskIds = new ArrayList<String>();
		// completed is stored as 1 or 0 by toContentValues, so the flag is passed as the string
		// "1" or "0".
		final Cursor cursor = this.database.query(TaskDatabaseHelper.TABLE_NAME, new String[]{"task_id"}, "completed = ?",
				new String[] { completed ? "1" : "0" }, null, null,
				null);
		try {
			if (cursor.getCount() == 0) {
				return taskIds;
			}
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				taskIds.add(cursor.getString(cursor.getColumnIndex("task_id")));
				cursor.moveToNext();
			}
		} finally {
			cursor.close();
		}
		return taskIds;
	}

	public List<Task> getCompletedTasks() {
		return queryTasks(true);
	}

	public List<Task> getOpenTasks() {
		return queryTasks(false);
	}

	private List<Task> queryTasks(final boolean completed) {
		final List<Task> tasks = new ArrayList<Task>();
		final Cursor cursor = this.database.query(TaskDatabaseHelper.TABLE_NAME, COLUMNS, "completed=?",
				new String[] { completed ? "1" : "0" }, null, null,
				"due_date ASC");
		try {
			if (cursor.getCount() == 0) {
				return tasks;
			}
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				tasks.add(readTask(cursor));
				cursor.moveToNext();
			}
		} finally {
			cursor.close();
		}
		return tasks;
	}

	public Task getTask(final String taskId) throws TaskNotFoundException {
		final Cursor cursor = this.database.query(TaskDatabaseHelper.TABLE_NAME, null, "task_id=?",
				new String[] { taskId }, null, null,
				null);
		try {
			if (cursor.getCount() == 0) {
				// No row means the id is unknown; if several rows match, the first one is used.
				throw new TaskNotFoundException("Task with ID " + taskId + " not found");
			}
			cursor.moveToFirst();
			return readTask(cursor);
		} finally {
			cursor.close();
		}
	}

	private Task readTask(final Cursor cursor) {
		final Task task = new Task();
		final ContactIdVersion idVersion = new ContactIdVersion();
		// The id and version come back together as one ContactIdVersion.
		idVersion.setId(cursor.getString(cursor.getColumnIndex("task_id")));
		idVersion.setVersion(cursor.getString(cursor.getColumnIndex("version")));
		task.setIdVersion(idVersion);
		task.setSubject(cursor.getString(cursor.getColumnIndex("subject")));
		if(cursor.getColumnIndex("content") >= 0) {
			task.setContent(cursor.getString(cursor.getColumnIndex("content")));
		}
		task.setCompleted(cursor.getInt(cursor.getColumnIndex("completed")) > 0);
		// Dates are stored as epoch milliseconds.
		task.setCreationDate(new Date(cursor.getLong(cursor.getColumnIndex("creation_date"))));
		task.setLastModificationDate(new Date(cursor.getLong(cursor.getColumnIndex("last_modification_date"))));
		final long dueDate = cursor.getLong(cursor.getColumnIndex("due_date"));
		// Only a positive stored value becomes a due date; 0 or less leaves it unset.
		if (dueDate > 0) {
			task.setDueDate(new Date(dueDate));
		}
		if(cursor.getColumnIndex("categories") >= 0) {
			final String categories = cursor.getString(cursor.getColumnIndex("categories"));
			if(StringUtils.isNotEmpty(categories)) {
				// Splitting on the separator and putting the parts into a HashSet merges repeats:
				// "a#CATEGORY#b#CATEGORY#a" gives {a, b}.
				task.setCategories(new HashSet<String>(Arrays.asList(TextUtils.split(categories, TaskDatabaseHelper.CATEGORY_SEPARATOR))));
			} else {
				// An empty or missing value becomes an empty set rather than null.
				task.setCategories(Collections.<String>emptySet());
			}
		}
		if(cursor.getColumnIndex("content") >= 0) {
			task.setContent(cursor.getString(cursor.getColumnIndex("content")));
		}
		return task;
	}

	public void saveTasks(final List<Task> tasks) {
		for (final Task task : tasks) {
			saveTask(task);
		}
	}

	public void saveTask(final Task task) {
		final ContentValues contentValues = toContentValues(task);
		try {
			// No row yet means an insert, and fully_loaded takes its default of 0. A row with the
			// same version gets no fully_loaded value, so the update leaves the flag and stored
			// content as they were.
			final Task oldTask = getTask(task.getIdVersion().getId());
			// a new version means the stored content is outdated
			if (!StringUtils.equal(oldTask.getIdVersion().getVersion(), task.getIdVersion().getVersion())) {
				contentValues.put("fully_loaded", 0);
			}
		} catch (final TaskNotFoundException e) {
		}
		upsertTask(task, contentValues);
	}

	public void saveFullTasks(final List<Task> tasks) {
		for (final Task task : tasks) {
			saveFullTask(task);
		}
	}

	public void saveFullTask(final Task task) {
		final ContentValues contentValues = toContentValues(task);
		// Only this path writes content; saveTask never overwrites it.
		contentValues.put("fully_loaded", 1);
		contentValues.put("content", task.getContent());
		upsertTask(task, contentValues);
	}

	private void upsertTask(final Task task, final ContentValues contentValues) {
		try {
			// The existence check and the write run in one transaction, choosing update for a
			// known id and insert otherwise.
			database.beginTransaction();
			try {
				getTask(task.getIdVersion().getId());
				database.update(TaskDatabaseHelper.TABLE_NAME, contentValues, "task_id =?", new String[] { task
						.getIdVersion().getId() });
			} catch (final TaskNotFoundException e) {
				database.insert(TaskDatabaseHelper.TABLE_NAME, null, contentValues);
			}
		} finally {
			database.setTransactionSuccessful();
			database.endTransaction();
		}
	}

	private ContentValues toContentValues(final Task task) {
		final ContentValues contentValues = new ContentValues();
		// Needs non-null id/version, creation date and last modification date; these are read
		// without null checks.
		contentValues.put("task_id", task.getIdVersion().getId());
		contentValues.put("version", task.getIdVersion().getVersion());
		contentValues.put("subject", task.getSubject());
		contentValues.put("completed", task.isCompleted() ? 1 : 0);
		contentValues.put("creation_date", task.getCreationDate().getTime());
		contentValues.put("last_modification_date", task.getLastModificationDate().getTime());
		if (task.getDueDate() != null) {
			contentValues.put("due_date", task.getDueDate().getTime());
		} else {
			// Writing NULL explicitly lets an update clear a removed due date.
			contentValues.putNull("due_date");
		}
		if(task.getCategories() != null) {
			// An empty set is stored as an empty string, which readTask turns back into an empty
			// set.
			contentValues.put("categories", TextUtils.join(TaskDatabaseHelper.CATEGORY_SEPARATOR, task.getCategories()));
		} else {
			contentValues.putNull("categories");
		}
		return contentValues;
	}
	
	public void deleteTask(final String taskId) {
		database.delete(TaskDatabaseHelper.TABLE_NAME, "task_id =?", new String[] { taskId });
	}
	
	public void deleteTasks(final List<String> taskIds) {
		// An empty list returns early, avoiding an empty IN ().
		if(taskIds.isEmpty()) {
			return;
		}
		// Builds the placeholder list for the IN clause; the ids are bound as arguments in list
		// order.
		final String placeholdersString = StringUtils.repeatAndJoin("?", ",", taskIds.size());
		database.delete(TaskDatabaseHelper.TABLE_NAME, "task_id IN (" + placeholdersString + ")", taskIds.toArray(new String[]{}));
	}
	
	public List<String> getPartiallyLoadedTaskIds() {
		final List<String> taskIds = new ArrayList<String>();
		// Matches rows inserted by saveTask and rows whose version changed, oldest modification
		// first.
		final Cursor cursor = this.database.query(TaskDatabaseHelper.TABLE_NAME, null, "fully_loaded=0",
				null, null, null,
				"last_modification_date ASC");
		try {
			if (cursor.getCount() == 0) {
				return taskIds;
			}
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				taskIds.add(cursor.getString(cursor.getColumnIndex("task_id")));
				cursor.moveToNext();
			}
		} finally {
			cursor.close();
		}
		return taskIds;
	}
	
	public void close() {
		database.close();
	}
}
