// Stand-in for the host's program-call helpers: the program arguments of a request.
package com.lantato.tvc.structurebrowser.jposervice.util;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public final class JPOServiceUtils {

    private JPOServiceUtils() {
    }

    /** "RequestValuesMap": the request parameters but the excluded ones. */
    public static Map<String, Object> getArguments(HttpServletRequest request, String[] excludeParams) {
        HashMap<String, String[]> requestValues = new HashMap<>(request.getParameterMap());
        for (String param : excludeParams) {
            requestValues.remove(param);
        }
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("RequestValuesMap", requestValues);
        return arguments;
    }
}
