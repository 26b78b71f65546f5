// Stand-in for the host's transaction context: the session it runs in.
package com.lantato.tvc.core.db.transaction;

import matrix.db.Context;

public class TxContext {

    private final Context context;

    public TxContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
