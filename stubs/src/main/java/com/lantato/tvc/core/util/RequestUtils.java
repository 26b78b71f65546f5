// Stand-in for the host's request helpers.
package com.lantato.tvc.core.util;

import javax.servlet.http.HttpServletRequest;

public final class RequestUtils {

    private RequestUtils() {
    }

    public static String getParameter(HttpServletRequest request, String name) {
        return request.getParameter(name);
    }
}
