// Stand-in for the host's base class of actions that open a service page.
package com.lantato.tvc.structurebrowser.actions;

import com.lantato.tvc.core.actions.NewTxAction;

public abstract class InvokeServiceAction extends NewTxAction {
}
