// Stand-in for the host's request wrapper, whose parameters can be set.
package com.lantato.tvc.core.util;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

public class RequestWrapper extends HttpServletRequestWrapper {

    private final Map<String, String> parameters = new HashMap<>();

    private RequestWrapper(HttpServletRequest request) {
        super(request);
    }

    public static RequestWrapper wrap(HttpServletRequest request) {
        return request instanceof RequestWrapper ? (RequestWrapper) request : new RequestWrapper(request);
    }

    public void setParameter(String name, String value) {
        parameters.put(name, value);
    }

    @Override
    public String getParameter(String name) {
        return parameters.containsKey(name) ? parameters.get(name) : super.getParameter(name);
    }
}
