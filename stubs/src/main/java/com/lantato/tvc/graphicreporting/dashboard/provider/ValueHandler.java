// Stand-in for the host's gadget value handler.
package com.lantato.tvc.graphicreporting.dashboard.provider;

import com.lantato.tvc.core.db.table.evaluator.SelectedData;
import com.lantato.tvc.core.gui.dashboard.DashboardContext;
import com.lantato.tvc.core.gui.dashboard.Gadget;

import java.util.Collection;

public interface ValueHandler {

    void populateValue(Gadget gadget, DashboardContext ctx, ValueMap valueMap, SelectedData data);

    Collection<String> selects(Gadget gadget);

    boolean isBusinessObjectSelect(Gadget gadget);
}
