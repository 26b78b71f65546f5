// Stand-in for the host's trigger base class: the workflow engine calls execute(), which runs action().
package com.lantato.tvc.collaboration.workflow.cfg.trigger.impl.builtin;

import com.lantato.tvc.collaboration.workflow.model.trigger.TriggerContext;
import com.lantato.tvc.collaboration.workflow.model.trigger.TriggerResult;
import com.lantato.tvc.core.TVCException;

public abstract class PrivilegedTrigger {

    public TriggerResult execute(TriggerContext ctx) throws TVCException {
        return action(ctx);
    }

    protected abstract TriggerResult action(TriggerContext ctx) throws TVCException;
}
