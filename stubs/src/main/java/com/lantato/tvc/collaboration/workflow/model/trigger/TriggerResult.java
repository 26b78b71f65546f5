// Stand-in for the host's trigger results.
package com.lantato.tvc.collaboration.workflow.model.trigger;

public enum TriggerResult {
    SUCCESS
}
