// Stand-in for the server API's document: revising creates the next revision in the database stand-in.
package com.matrixone.apps.common;

import com.matrixone.apps.domain.DomainObject;

import java.util.List;
import java.util.Map;

import matrix.db.Context;
import stubs.Database;

public class CommonDocument extends DomainObject {

    public CommonDocument(String id) {
        super(id);
    }

    /**
     * A new object of the same type and name, of the given or else the next revision, with the files (format selects) only
     * withFiles; every revision's last.id then names it.
     */
    public CommonDocument revise(Context context, String revision, boolean withFiles) throws Exception {
        String type = getInfo(context, "type");
        String newId = Database.create(type, getName(), revision != null ? revision : nextRevision(getRevision()));
        for (Map.Entry<String, List<String>> select : Database.objects().get(id).entrySet()) {
            if (withFiles && select.getKey().startsWith("format")) {
                select.getValue().forEach(value -> Database.add(newId, select.getKey(), value));
            }
        }
        for (Map.Entry<String, Map<String, List<String>>> object : Database.objects().entrySet()) {
            if (type.equals(Database.first(object.getKey(), "type")) && getName().equals(Database.first(object.getKey(), "name"))) {
                Database.put(object.getKey(), "last.id", newId);
            }
        }
        return new CommonDocument(newId);
    }

    /** "7" gives "8", "A" gives "B". */
    private static String nextRevision(String revision) {
        if (revision.matches("\\d+")) {
            return String.valueOf(Integer.parseInt(revision) + 1);
        }
        return revision.substring(0, revision.length() - 1) + (char) (revision.charAt(revision.length() - 1) + 1);
    }
}
