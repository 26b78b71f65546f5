// Stand-in for the host's identifier of a workflow item or object.
package com.lantato.tvc.collaboration.core.model;

public interface Identifier {

    String getId();
}
