// Stand-in for the host's table cell: the values of one column on one row.
package com.lantato.tvc.core.gui.table;

import com.lantato.tvc.core.db.table.evaluator.Updater;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class Cell {

    private final Column column;
    private final Updater updater;
    private final List<CellValue> values = new ArrayList<>();
    private TableClient.Entry row;

    protected Cell(Column column, Updater updater) {
        this.column = column;
        this.updater = updater;
    }

    public Column getColumn() {
        return column;
    }

    public Updater getUpdater() {
        return updater;
    }

    public TableClient.Entry getRow() {
        return row;
    }

    public void setRow(TableClient.Entry row) {
        this.row = row;
    }

    public Iterator<CellValue> getValues() {
        return values.iterator();
    }

    public void addValue(String value) {
        addValue(value, null, null, null);
    }

    public void addValue(String value, String relationshipId, String objectId, String objectType) {
        values.add(new CellValue(value, objectId, objectType));
    }
}
