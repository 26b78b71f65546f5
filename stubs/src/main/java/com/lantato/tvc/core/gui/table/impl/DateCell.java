// Stand-in for the host's date cell.
package com.lantato.tvc.core.gui.table.impl;

import com.lantato.tvc.core.db.table.evaluator.Updater;
import com.lantato.tvc.core.gui.table.Cell;
import com.lantato.tvc.core.gui.table.Column;

public class DateCell extends Cell {

    public DateCell(Column column, Updater updater) {
        super(column, updater);
    }
}
