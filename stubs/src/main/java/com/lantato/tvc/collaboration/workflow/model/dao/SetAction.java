// Stand-in for the host's workflow write actions: keeps the alerts sent, so they can be shown.
package com.lantato.tvc.collaboration.workflow.model.dao;

import com.lantato.tvc.collaboration.workflow.model.dao.enovia.config.AlertContext;
import com.lantato.tvc.collaboration.workflow.model.dao.enovia.config.WorkflowContext;

import java.util.ArrayList;
import java.util.List;

public class SetAction {

    private final List<AlertContext> alerts = new ArrayList<>();

    public void alert(WorkflowContext workflowContext, AlertContext alertContext) {
        alerts.add(alertContext);
    }

    public List<AlertContext> getAlerts() {
        return alerts;
    }
}
