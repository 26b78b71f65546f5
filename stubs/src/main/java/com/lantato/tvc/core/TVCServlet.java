// Stand-in for the host's servlet: the details of the request being served.
package com.lantato.tvc.core;

import javax.servlet.http.HttpServletRequest;

public final class TVCServlet {

    /** The request being served. */
    public static final class RequestDetails {

        private final HttpServletRequest request;

        RequestDetails(HttpServletRequest request) {
            this.request = request;
        }

        public HttpServletRequest getRequest() {
            return request;
        }
    }

    private static RequestDetails current;

    private TVCServlet() {
    }

    /** Set by the host when it serves a request. */
    public static void serve(HttpServletRequest request) {
        current = new RequestDetails(request);
    }

    public static RequestDetails getRequestDetails() {
        return current;
    }
}
