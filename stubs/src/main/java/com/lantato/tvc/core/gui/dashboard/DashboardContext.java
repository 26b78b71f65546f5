// Stand-in for the host's dashboard context; the parts use none of it.
package com.lantato.tvc.core.gui.dashboard;

public class DashboardContext {
}
