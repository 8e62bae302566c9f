/*
 * Keeps each user's tasks in insertion-ordered maps, all guarded by the instance lock, and finds
 * the calling user through StubServer.currentUser(). store() gives a new task an id "task-N" from
 * one counter shared by all users, with version "1" and a creation date. On a later save it raises
 * the version by one and keeps the creation date. Tasks are copied on the way in and out, though
 * the categories value is passed along as is. mark() loads a copy, flips its completed flag and
 * stores it again.
 */
package ch.soltelin.sense.stub;

import ch.soltelin.sense.ContactIdVersion;
import ch.soltelin.sense.Task;
import ch.soltelin.sense.TaskRepository;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the server's task service (JSON-RPC "TaskService" of app-ref pim-tasks): tasks per
 * user in memory; the server gives ids and versions and sets the creation and modification dates.
 * List calls answer without the content, as the client then loads full tasks by id.
 */
public class TaskServices implements TaskRepository {

    private final Map<String, Map<String, Task>> tasks = new HashMap<String, Map<String, Task>>();
    private int lastId;

    public static TaskServices install(StubServer server) {
        TaskServices service = new TaskServices();
        server.registerJsonService("pim-tasks", "TaskService", TaskRepository.class, service);
        return service;
    }

    /** Stores a task for the user as if the user had saved it. */
    public synchronized Task add(String user, Task task) {
        return store(user, task);
    }

    public synchronized List<Task> tasksOf(String user) {
        return new ArrayList<Task>(userTasks(user).values());
    }

    private Map<String, Task> userTasks(String user) {
        Map<String, Task> map = tasks.get(user);
        if (map == null) {
            map = new LinkedHashMap<String, Task>();
            tasks.put(user, map);
        }
        return map;
    }

    private Task get(String id) {
        Task task = userTasks(StubServer.currentUser()).get(id);
        if (task == null) {
            throw new IllegalArgumentException("No task " + id);
        }
        return task;
    }

    private Task store(String user, Task task) {
        Map<String, Task> map = userTasks(user);
        Date now = new Date();
        String id = task.getIdVersion() == null ? "" : task.getIdVersion().getId();
        Task stored = copy(task, true);
        if (id == null || id.isEmpty()) {
            id = "task-" + (++lastId);
            stored.setIdVersion(new ContactIdVersion(id, "1"));
            stored.setCreationDate(now);
        } else {
            Task old = map.get(id);
            if (old == null) {
                throw new IllegalArgumentException("No task " + id);
            }
            stored.setIdVersion(new ContactIdVersion(id, String.valueOf(Integer.parseInt(old.getIdVersion().getVersion()) + 1)));
            stored.setCreationDate(old.getCreationDate());
        }
        stored.setLastModificationDate(now);
        map.put(id, stored);
        return copy(stored, true);
    }

    private static Task copy(Task task, boolean full) {
        Task copy = new Task();
        copy.setIdVersion(new ContactIdVersion(task.getIdVersion().getId(), task.getIdVersion().getVersion()));
        copy.setSubject(task.getSubject());
        copy.setContent(full ? task.getContent() : null);
        copy.setCreationDate(task.getCreationDate());
        copy.setLastModificationDate(task.getLastModificationDate());
        copy.setDueDate(task.getDueDate());
        copy.setCompleted(task.isCompleted());
        copy.setCategories(task.getCategories());
        return copy;
    }

    private List<Task> list(Boolean completed, boolean full) {
        List<Task> result = new ArrayList<Task>();
        for (Task task : userTasks(StubServer.currentUser()).values()) {
            if (completed == null || task.isCompleted() == completed) {
                result.add(copy(task, full));
            }
        }
        return result;
    }

    @Override
    public synchronized List<Task> findAll() {
        return list(null, false);
    }

    @Override
    public synchronized List<Task> findAllByIds(List<String> ids) {
        List<Task> result = new ArrayList<Task>();
        for (String id : ids) {
            Task task = userTasks(StubServer.currentUser()).get(id);
            if (task != null) {
                result.add(copy(task, true));
            }
        }
        return result;
    }

    @Override
    public synchronized Task findOne(String id) {
        return copy(get(id), true);
    }

    @Override
    public synchronized Task save(Task aTask) {
        return store(StubServer.currentUser(), aTask);
    }

    @Override
    public synchronized void delete(String aTaskId) {
        get(aTaskId);
        userTasks(StubServer.currentUser()).remove(aTaskId);
    }

    @Override
    public synchronized List<Task> findCompletedTasks() {
        return list(true, false);
    }

    @Override
    public synchronized List<Task> findUncompletedTasks() {
        return list(false, false);
    }

    @Override
    public synchronized void markAsCompletedById(String aId) {
        mark(aId, true);
    }

    @Override
    public synchronized void markAsToDoById(String aId) {
        mark(aId, false);
    }

    private void mark(String id, boolean completed) {
        Task task = copy(get(id), true);
        task.setCompleted(completed);
        store(StubServer.currentUser(), task);
    }
}
