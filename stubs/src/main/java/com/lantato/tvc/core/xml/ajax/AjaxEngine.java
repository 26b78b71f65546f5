// Stand-in for the host's ajax engine: calls a registered service's @AjaxMethod and gives its result as JSON.
package com.lantato.tvc.core.xml.ajax;

import com.lantato.helium.core.ajax.DefaultJsonSerializer;
import com.lantato.tvc.core.TVCException;
import com.lantato.tvc.core.xml.ajax.annotation.AjaxMethod;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;

public final class AjaxEngine {

    /** The request of the ajax call being served. */
    public static final class AjaxContext {

        private final HttpServletRequest request;

        AjaxContext(HttpServletRequest request) {
            this.request = request;
        }

        public HttpServletRequest getRequest() {
            return request;
        }
    }

    private static AjaxContext current;

    private AjaxEngine() {
    }

    public static AjaxContext getAjaxContext() {
        return current;
    }

    /** Calls the method with the arguments converted to its parameter types (text or boolean). */
    public static String invoke(String service, String method, HttpServletRequest request, String... args) throws Exception {
        Class<?> type = AjaxConfig.getServices().get(service);
        if (type == null) {
            throw new TVCException("No ajax service '" + service + "'");
        }
        for (Method m : type.getMethods()) {
            if (m.getName().equals(method) && m.isAnnotationPresent(AjaxMethod.class) && m.getParameterCount() == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    values[i] = m.getParameterTypes()[i] == boolean.class ? (Object) Boolean.parseBoolean(args[i]) : args[i];
                }
                current = new AjaxContext(request);
                try {
                    return new DefaultJsonSerializer().serialize(m.invoke(type.getDeclaredConstructor().newInstance(), values));
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
                } finally {
                    current = null;
                }
            }
        }
        throw new TVCException("No ajax method '" + method + "' with " + args.length + " arguments in '" + service + "'");
    }
}
