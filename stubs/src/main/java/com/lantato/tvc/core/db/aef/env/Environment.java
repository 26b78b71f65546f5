// Stand-in for the host's request environment: the object the page was opened on.
package com.lantato.tvc.core.db.aef.env;

public class Environment {

    private final String objectId;

    public Environment(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectId() {
        return objectId;
    }
}
