// Stand-in for the host's default cell updater; no job edits such a cell, so an edit is refused.
package com.lantato.tvc.core.db.table.evaluator;

import com.lantato.tvc.core.TVCException;
import com.lantato.tvc.core.db.aef.env.Environment;
import com.lantato.tvc.core.gui.table.CellValue;
import com.lantato.tvc.core.gui.table.TableClient;

public final class DefaultUpdater implements Updater {

    private static final DefaultUpdater INSTANCE = new DefaultUpdater();

    public static DefaultUpdater getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean updateCellValue(TableClient.Entry entry, CellValue cellValue, String value, Environment env) throws TVCException {
        throw new TVCException("The cell is not editable");
    }
}
