// Stand-in for the server API's person helpers.
package com.matrixone.apps.domain.util;

import matrix.db.Context;

public final class PersonUtil {

    private PersonUtil() {
    }

    /** The role of the session without its "ctx::" prefix. */
    public static String getActiveSecurityContext(Context context) {
        return context.getRole().replaceFirst("^ctx::", "");
    }
}
