// Stand-in for the host's application helpers: the session's context and type labels.
package com.lantato.tvc.core.db.aef;

import com.lantato.tvc.core.db.transaction.TxManager;

import java.util.Locale;

import javax.servlet.http.HttpSession;

import matrix.db.Context;
import stubs.Database;

public final class AEFUtils {

    private AEFUtils() {
    }

    public static Context getContext(HttpSession session) {
        return TxManager.getLocalTxContext().getContext();
    }

    public static String getLocalizedTypeName(String type, Locale locale) {
        return Database.label(type);
    }
}
