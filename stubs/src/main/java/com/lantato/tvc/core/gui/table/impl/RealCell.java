// Stand-in for the host's number cell.
package com.lantato.tvc.core.gui.table.impl;

import com.lantato.tvc.core.gui.table.Cell;
import com.lantato.tvc.core.gui.table.Column;

public class RealCell extends Cell {

    public RealCell(Column column) {
        super(column, null);
    }
}
