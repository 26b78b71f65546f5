// Stand-in for the server API's URL helpers; the base URLs come from the system properties dashboard.url and space.url.
package com.dassault_systemes.enovia.e6wv2.foundation;

import matrix.db.Context;

public final class FoundationUtil {

    private FoundationUtil() {
    }

    public static String generate3DDashboardURL(Context context, String app, String physicalId) {
        return System.getProperty("dashboard.url", "http://localhost:8080/dashboard") + "#app:" + app + "/content:id=" + physicalId;
    }

    public static String generateEnoviaURL(Context context, String physicalId) {
        return System.getProperty("space.url", "http://localhost:8080/space") + "/?objectId=" + physicalId;
    }
}
