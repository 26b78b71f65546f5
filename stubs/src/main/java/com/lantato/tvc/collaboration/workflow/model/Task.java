// Stand-in for the host's workflow task; its writes act on the in-memory workflow of the trigger context.
package com.lantato.tvc.collaboration.workflow.model;

import com.lantato.tvc.collaboration.core.model.Field;
import com.lantato.tvc.collaboration.core.model.Identifier;
import com.lantato.tvc.collaboration.core.model.Person;
import com.lantato.tvc.collaboration.workflow.model.trigger.TriggerContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Task {

    private final String configId;
    private final List<Identifier> contextIds = new ArrayList<>();
    private final List<Identifier> fromOids = new ArrayList<>();
    private final List<Identifier> toOids = new ArrayList<>();
    private final List<Person> assignees = new ArrayList<>();
    private Collection<Field> fields = new ArrayList<>();
    private Identifier id;
    private TaskStatus status;
    private Person owner;

    public Task(Identifier id, String configId, TaskStatus status) {
        this.id = id;
        this.configId = configId;
        this.status = status;
    }

    /** A copy of the task, with its own lists. */
    public Task cloneItem() {
        Task copy = new Task(id, configId, status);
        copy.contextIds.addAll(contextIds);
        copy.fromOids.addAll(fromOids);
        copy.toOids.addAll(toOids);
        copy.assignees.addAll(assignees);
        copy.fields = new ArrayList<>(fields);
        copy.owner = owner;
        return copy;
    }

    public Identifier getId() {
        return id;
    }

    public void setId(Identifier id) {
        this.id = id;
    }

    public String getConfigId() {
        return configId;
    }

    public TaskStatus getStatus() {
        return status;
    }

    public void setStatus(TaskStatus status) {
        this.status = status;
    }

    public Collection<Field> getFields() {
        return fields;
    }

    public void setFields(Collection<Field> fields) {
        this.fields = fields;
    }

    public Collection<Identifier> getContextIds() {
        return contextIds;
    }

    public void clearCollaborationContexts() {
        contextIds.clear();
    }

    public void addCollaborationContextId(Identifier contextId) {
        contextIds.add(contextId);
    }

    public void clearAssignees() {
        assignees.clear();
    }

    public void addAssignee(Person person) {
        assignees.add(person);
    }

    public void setOwner(Person owner) {
        this.owner = owner;
    }

    public boolean hasFromTasks() {
        return !fromOids.isEmpty();
    }

    public List<Identifier> getFromOids() {
        return fromOids;
    }

    public boolean hasToTasks() {
        return !toOids.isEmpty();
    }

    public List<Identifier> getToOids() {
        return toOids;
    }

    public void addFromOid(Identifier oid) {
        addLink(fromOids, oid);
    }

    public void addToOid(Identifier oid) {
        addLink(toOids, oid);
    }

    private static void addLink(List<Identifier> links, Identifier oid) {
        if (links.stream().noneMatch(link -> link.getId().equals(oid.getId()))) {
            links.add(oid);
        }
    }

    public void create(TriggerContext ctx) {
        ctx.getWorkflow().addTask(this);
    }

    public void update(TriggerContext ctx) {
        ctx.getWorkflow().addTask(this);
    }

    public void updateContexts(TriggerContext ctx) {
        ctx.getWorkflow().addTask(this);
    }

    public void delete(TriggerContext ctx) {
        ctx.getWorkflow().removeTask(this);
    }

    /** Links each from-task to this task. */
    public void fromConnect(TriggerContext ctx) {
        fromOids.forEach(from -> ctx.getWorkflow().getTask(from).addToOid(id));
    }

    /** Links each to-task back to this task. */
    public void toConnect(TriggerContext ctx) {
        toOids.forEach(to -> ctx.getWorkflow().getTask(to).addFromOid(id));
    }

    /** id, config id, status, owner, assignees, contexts, from and to links */
    @Override
    public String toString() {
        return id + " " + configId + " " + status + " owner " + owner + " assignees " + assignees + " contexts " + contextIds + " from "
                + fromOids + " to " + toOids;
    }
}
