// Stand-in for the host's workflow task states.
package com.lantato.tvc.collaboration.workflow.model;

public enum TaskStatus {
    ACTIVE,
    PENDING
}
