// Stand-in for the host's gadget data provider: color mappings, and the values of a gadget over objects.
package com.lantato.tvc.graphicreporting.dashboard.provider;

import com.lantato.tvc.core.db.table.evaluator.SelectedData;
import com.lantato.tvc.core.gui.dashboard.DashboardContext;
import com.lantato.tvc.core.gui.dashboard.Gadget;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.Database;

public final class ProviderUtils {

    private ProviderUtils() {
    }

    /** The gadget's color mappings, or null when it has none. */
    public static Map<String, String> getColorMappings(Gadget gadget) {
        return gadget.getColorMappings().isEmpty() ? null : gadget.getColorMappings();
    }

    /** The handler's selects and the id, read for each object, then handed to the handler. */
    public static ValueMap populate(ValueHandler handler, Gadget gadget, List<String> objectIds) {
        List<String> selects = new ArrayList<>(handler.selects(gadget));
        selects.add("id");
        ValueMap values = new ValueMap();
        for (String objectId : objectIds) {
            handler.populateValue(gadget, new DashboardContext(), values, new SelectedData(Database.select(objectId, selects)));
        }
        return values;
    }
}
