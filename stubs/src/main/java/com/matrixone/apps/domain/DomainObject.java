// Stand-in for the server API's domain object, on the database stand-in.
package com.matrixone.apps.domain;

import com.matrixone.apps.common.CommonDocument;

import matrix.db.Context;
import stubs.Database;

public class DomainObject {

    protected final String id;

    protected DomainObject(String id) {
        this.id = id;
    }

    /** A CommonDocument for a Document; an unknown object fails. */
    public static DomainObject newInstance(Context context, String id) throws Exception {
        String found = Database.require(id);
        return "Document".equals(Database.first(found, "type")) ? new CommonDocument(found) : new DomainObject(found);
    }

    public String getInfo(Context context, String select) {
        return Database.first(id, select);
    }

    public String getName() {
        return Database.first(id, "name");
    }

    public String getRevision() {
        return Database.first(id, "revision");
    }
}
