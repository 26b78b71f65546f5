// Stand-in for the host's action mapping: an action's path, class and forwards.
package com.lantato.tvc.struts.action;

import java.util.HashMap;
import java.util.Map;

public class ActionMapping {

    private final String path;
    private final Class<?> type;
    private final Map<String, ActionForward> forwards = new HashMap<>();

    public ActionMapping(String path, Class<?> type) {
        this.path = path;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public Class<?> getType() {
        return type;
    }

    public void addForward(ActionForward forward) {
        forwards.put(forward.getName(), forward);
    }

    public ActionForward findForward(String name) {
        return forwards.get(name);
    }
}
