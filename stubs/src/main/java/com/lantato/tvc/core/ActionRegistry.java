// Stand-in for the host's action registry: the actions under their @Mapping paths, and the dispatch to them.
package com.lantato.tvc.core;

import com.lantato.tvc.core.actions.NewTxAction;
import com.lantato.tvc.core.annotation.Forward;
import com.lantato.tvc.core.annotation.Forwards;
import com.lantato.tvc.core.annotation.Mapping;
import com.lantato.tvc.struts.action.ActionForm;
import com.lantato.tvc.struts.action.ActionForward;
import com.lantato.tvc.struts.action.ActionMapping;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public final class ActionRegistry {

    private static final Map<String, ActionMapping> MAPPINGS = new LinkedHashMap<>();

    private ActionRegistry() {
    }

    public static void registerAction(Class<?> action) {
        ActionMapping mapping = new ActionMapping(action.getAnnotation(Mapping.class).path(), action);
        Forwards forwards = action.getAnnotation(Forwards.class);
        for (Forward forward : forwards == null ? new Forward[0] : forwards.value()) {
            mapping.addForward(new ActionForward(forward.name(), forward.path()));
        }
        MAPPINGS.put(mapping.getPath(), mapping);
    }

    public static Map<String, ActionMapping> getMappings() {
        return MAPPINGS;
    }

    /** Runs the action registered under the path, as the framework does for a request to it. */
    public static ActionForward execute(String path, HttpServletRequest request, HttpServletResponse response) throws Exception {
        ActionMapping mapping = MAPPINGS.get(path);
        if (mapping == null) {
            throw new TVCException("No action registered under " + path);
        }
        NewTxAction action = (NewTxAction) mapping.getType().getDeclaredConstructor().newInstance();
        return action.execute(mapping, new ActionForm(), request, response);
    }
}
