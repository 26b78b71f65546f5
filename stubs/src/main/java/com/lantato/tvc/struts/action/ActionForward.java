// Stand-in for the host's action forward: a named page to go on to.
package com.lantato.tvc.struts.action;

public class ActionForward {

    private final String name;
    private final String path;

    public ActionForward(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
