/*
 * Makes the inherited default data handling build each table cell as a HeliumCell, constructed
 * from the column and the updater returned by DefaultUpdater.getInstance(); the evaluated data and
 * data type are not consulted.
 */
package com.lantato.launchpad.helium.table.datahandler;

import com.lantato.launchpad.helium.cell.HeliumCell;
import com.lantato.tvc.core.db.table.evaluator.DefaultDataHandler;
import com.lantato.tvc.core.db.table.evaluator.DefaultUpdater;
import com.lantato.tvc.core.db.table.evaluator.EvaluatedData;
import com.lantato.tvc.core.gui.table.Cell;
import com.lantato.tvc.core.gui.table.Column;

public class DefaultHeliumDataHandler extends DefaultDataHandler {

    @Override
    protected Cell createCellImpl(Column col, EvaluatedData data, int dataType) {
        return new HeliumCell(col, DefaultUpdater.getInstance());
    }

}
