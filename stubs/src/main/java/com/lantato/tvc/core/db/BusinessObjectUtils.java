// Stand-in for the host's object reads and writes, on the in-memory database.
package com.lantato.tvc.core.db;

import com.lantato.tvc.core.TVCException;
import com.lantato.tvc.core.db.select.Statement;

import java.util.List;

import matrix.db.BusinessObjectWithSelect;
import matrix.util.StringList;
import stubs.Database;

public final class BusinessObjectUtils {

    private BusinessObjectUtils() {
    }

    public static String select(String oid, String select) throws TVCException {
        return Database.first(oid, select);
    }

    public static String select(String oid, Statement select) throws TVCException {
        return select(oid, select.getStatement());
    }

    public static BusinessObjectWithSelect select(String oid, StringList selects) throws TVCException {
        return new BusinessObjectWithSelect(Database.select(oid, selects));
    }

    public static StringList[] selectList(String[] oids, String select) throws TVCException {
        StringList[] lists = new StringList[oids.length];
        for (int i = 0; i < oids.length; i++) {
            lists[i] = new StringList(Database.values(oids[i], select));
        }
        return lists;
    }

    public static void setAttribute(String oid, String name, String value) throws TVCException {
        Database.put(Database.require(oid), "attribute[" + name + "]", value);
    }

    public static void setDescription(String oid, String description) throws TVCException {
        Database.put(Database.require(oid), "description", description);
    }

    public static void connect(String fromOid, String toOid, String relationship) throws TVCException {
        Database.connect(Database.require(fromOid), Database.require(toOid), relationship);
    }

    /** Moves current to the next of the object's states; fails on the last state. */
    public static void promote(String oid) throws TVCException {
        String id = Database.require(oid);
        List<String> states = Database.values(id, "state");
        int next = states.indexOf(Database.first(id, "current")) + 1;
        if (next == 0 || next == states.size()) {
            throw new TVCException("Cannot promote " + oid + " from its state " + Database.first(id, "current"));
        }
        Database.put(id, "current", states.get(next));
    }
}
