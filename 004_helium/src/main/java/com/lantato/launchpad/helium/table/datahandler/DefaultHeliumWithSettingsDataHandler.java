/*
 * Makes the inherited default data handling build each table cell as a HeliumCellWithSettings,
 * constructed from the column and the updater returned by DefaultUpdater.getInstance(); neither
 * the evaluated data nor the data type is used.
 */
package com.lantato.launchpad.helium.table.datahandler;

import com.lantato.launchpad.helium.cell.HeliumCellWithSettings;
import com.lantato.tvc.core.db.table.evaluator.DefaultDataHandler;
import com.lantato.tvc.core.db.table.evaluator.DefaultUpdater;
import com.lantato.tvc.core.db.table.evaluator.EvaluatedData;
import com.lantato.tvc.core.gui.table.Cell;
import com.lantato.tvc.core.gui.table.Column;

public class DefaultHeliumWithSettingsDataHandler extends DefaultDataHandler {

    @Override
    protected Cell createCellImpl(Column col, EvaluatedData data, int dataType) {
        return new HeliumCellWithSettings(col, DefaultUpdater.getInstance());
    }

}
