// Stand-in for the host's select statement: the server's select text.
package com.lantato.tvc.core.db.select;

public class Statement {

    public static final Statement ID = new Statement("id");
    public static final Statement TYPE = new Statement("type");
    public static final Statement PHYSICALID = new Statement("physicalid");
    public static final Statement TO = new Statement("to");
    public static final Statement FROM = new Statement("from");
    public static final Statement LOCKED = new Statement("locked");
    public static final Statement LOCKER = new Statement("locker");
    public static final Statement CHECKIN_ACCESS = new Statement("current.access[checkin]");
    public static final Statement CHECKOUT_ACCESS = new Statement("current.access[checkout]");
    public static final Statement LOCK_ACCESS = new Statement("current.access[lock]");
    public static final Statement UNLOCK_ACCESS = new Statement("current.access[unlock]");
    public static final Statement DELETE_ACCESS = new Statement("current.access[delete]");

    private final String statement;

    public Statement(String statement) {
        this.statement = statement;
    }

    public String getStatement() {
        return statement;
    }

    @Override
    public String toString() {
        return statement;
    }
}
