/*
 * Shows a row's quantity: populateImpl reads the "lp.quantity" entry of the evaluated data and
 * adds its text to the cell, skipping a null value.
 */
package com.lantato.launchpad.helium.table.datahandler;

import com.lantato.tvc.core.db.table.evaluator.EvaluatedData;
import com.lantato.tvc.core.gui.table.Cell;

public class QuantityDataHandler extends DefaultHeliumDataHandler {
    
    @Override
    public void populateImpl(Cell cell, EvaluatedData data) {
        Object o = data.getEntry().get("lp.quantity");
        if (o != null) {
            cell.addValue(o.toString());
        }
    }

}
