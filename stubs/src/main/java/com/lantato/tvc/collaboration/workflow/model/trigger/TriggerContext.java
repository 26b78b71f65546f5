// Stand-in for the host's trigger context: the workflow, the task (null at workflow level), the configuration, the context object and person.
package com.lantato.tvc.collaboration.workflow.model.trigger;

import com.lantato.tvc.collaboration.core.model.Identifier;
import com.lantato.tvc.collaboration.core.model.Person;
import com.lantato.tvc.collaboration.workflow.model.Task;
import com.lantato.tvc.collaboration.workflow.model.Workflow;
import com.lantato.tvc.collaboration.workflow.model.dao.DaoFactory;

public class TriggerContext {

    private final Workflow workflow;
    private final Task task;
    private final TriggerCfg triggerCfg;
    private final Identifier contextId;
    private final Person person;
    private final DaoFactory factory = new DaoFactory();

    public TriggerContext(Workflow workflow, Task task, TriggerCfg triggerCfg, Identifier contextId, Person person) {
        this.workflow = workflow;
        this.task = task;
        this.triggerCfg = triggerCfg;
        this.contextId = contextId;
        this.person = person;
    }

    public Workflow getWorkflow() {
        return workflow;
    }

    public Task getTask() {
        return task;
    }

    public TriggerCfg getTriggerCfg() {
        return triggerCfg;
    }

    public Identifier getContextId() {
        return contextId;
    }

    public Person getPerson() {
        return person;
    }

    public DaoFactory getFactory() {
        return factory;
    }
}
