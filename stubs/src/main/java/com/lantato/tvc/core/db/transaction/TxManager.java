// Stand-in for the host's transaction manager: the current session of the logged-in user.
package com.lantato.tvc.core.db.transaction;

import java.util.Locale;

import stubs.Database;

public final class TxManager {

    private TxManager() {
    }

    public static TxContext getLocalTxContext() {
        return new TxContext(Database.context());
    }

    public static Locale getCurrentLocale() {
        return Locale.getDefault();
    }
}
