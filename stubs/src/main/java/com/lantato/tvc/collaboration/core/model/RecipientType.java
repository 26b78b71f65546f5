// Stand-in for the host's kinds of alert recipients.
package com.lantato.tvc.collaboration.core.model;

public enum RecipientType {
    TO
}
