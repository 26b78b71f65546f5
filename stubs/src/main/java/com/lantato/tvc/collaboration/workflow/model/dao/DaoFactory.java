// Stand-in for the host's workflow data access: its write actions.
package com.lantato.tvc.collaboration.workflow.model.dao;

public class DaoFactory {

    private final SetAction setAction = new SetAction();

    public SetAction getSetAction() {
        return setAction;
    }
}
