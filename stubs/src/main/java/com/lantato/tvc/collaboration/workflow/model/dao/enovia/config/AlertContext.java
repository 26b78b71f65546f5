// Stand-in for the host's alert: its tasks and recipients.
package com.lantato.tvc.collaboration.workflow.model.dao.enovia.config;

import com.lantato.tvc.collaboration.core.model.Recipient;
import com.lantato.tvc.collaboration.workflow.model.Task;
import com.lantato.tvc.collaboration.workflow.model.trigger.TriggerContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AlertContext {

    /** Builds an alert. */
    public static class Builder {

        private final AlertContext alert = new AlertContext();

        public Builder(TriggerContext ctx) {
        }

        public Builder addTask(Task task) {
            alert.tasks.add(task.getId().getId());
            return this;
        }

        public Builder addRecipients(Collection<Recipient> recipients) {
            alert.recipients.addAll(recipients);
            return this;
        }

        public AlertContext build() {
            return alert;
        }
    }

    private final List<String> tasks = new ArrayList<>();
    private final List<Recipient> recipients = new ArrayList<>();

    @Override
    public String toString() {
        return "alert " + recipients + " of tasks " + tasks;
    }
}
