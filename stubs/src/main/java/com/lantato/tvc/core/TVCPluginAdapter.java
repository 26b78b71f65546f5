// Stand-in for the host's plug-in base class, whose init() the host calls at start.
package com.lantato.tvc.core;

public abstract class TVCPluginAdapter {

    public void init() {
    }

    protected void setupLogger() {
    }

    public abstract String getName();

    public abstract String getDisplayName();
}
