// Stand-in for the host's workflow context of an alert.
package com.lantato.tvc.collaboration.workflow.model.dao.enovia.config;

import com.lantato.tvc.collaboration.workflow.model.Workflow;
import com.lantato.tvc.collaboration.workflow.model.trigger.TriggerContext;

public class WorkflowContext {

    /** Builds a workflow context. */
    public static class Builder {

        private final WorkflowContext context = new WorkflowContext();

        public Builder(TriggerContext ctx) {
        }

        public Builder setWorkflow(Workflow workflow) {
            context.workflow = workflow;
            return this;
        }

        public WorkflowContext build() {
            return context;
        }
    }

    private Workflow workflow;
}
