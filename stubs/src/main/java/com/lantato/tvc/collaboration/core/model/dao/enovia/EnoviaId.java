// Stand-in for the host's identifier of a database object.
package com.lantato.tvc.collaboration.core.model.dao.enovia;

import com.lantato.tvc.collaboration.core.model.Identifier;

public class EnoviaId implements Identifier {

    private final String id;

    public EnoviaId(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return id;
    }
}
