// Stand-in for the host's workflow: its tasks, in memory.
package com.lantato.tvc.collaboration.workflow.model;

import com.lantato.tvc.collaboration.core.model.Identifier;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class Workflow {

    private final Map<String, Task> tasks = new LinkedHashMap<>();

    public Collection<Task> getTasks() {
        return tasks.values();
    }

    public Task getTask(Identifier id) {
        return tasks.get(id.getId());
    }

    /** Adds the task, or replaces the one of the same id. */
    public void addTask(Task task) {
        tasks.put(task.getId().getId(), task);
    }

    /** Removes the task and the links of the other tasks to it. */
    public void removeTask(Task task) {
        tasks.remove(task.getId().getId());
        for (Task other : tasks.values()) {
            other.getFromOids().removeIf(id -> id.getId().equals(task.getId().getId()));
            other.getToOids().removeIf(id -> id.getId().equals(task.getId().getId()));
        }
    }

    /** Active while any task is. */
    public TaskStatus getStatus() {
        return tasks.values().stream().anyMatch(t -> t.getStatus() == TaskStatus.ACTIVE) ? TaskStatus.ACTIVE : TaskStatus.PENDING;
    }
}
