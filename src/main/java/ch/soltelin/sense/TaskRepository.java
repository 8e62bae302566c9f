/*
 * Storage contract for tasks: lookup, save, delete, completed and uncompleted queries, and marking
 * by id.
 */
package ch.soltelin.sense;

import java.util.List;

public interface TaskRepository {
	List<Task> findAll();

	List<Task> findAllByIds(List<String> ids);

	Task findOne(String id);

	Task save(Task aTask);

	void delete(String aTaskId);

	List<Task> findCompletedTasks();

	List<Task> findUncompletedTasks();

	void markAsCompletedById(String aId);

	void markAsToDoById(String aId);

}
