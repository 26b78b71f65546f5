// Stand-in for the host's table page: evaluates one column over the rows, as the table framework does.
package com.lantato.tvc.core.db.table.evaluator;

import com.lantato.tvc.core.TVCException;
import com.lantato.tvc.core.db.aef.env.Environment;
import com.lantato.tvc.core.db.util.selection.SelectData;
import com.lantato.tvc.core.gui.table.Cell;
import com.lantato.tvc.core.gui.table.CellValue;
import com.lantato.tvc.core.gui.table.Column;
import com.lantato.tvc.core.gui.table.TableClient;
import com.lantato.tvc.core.util.json.JSONWriteable;
import com.lantato.tvc.core.util.json.JSONWriter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import stubs.Database;

public final class TableEvaluator {

    private TableEvaluator() {
    }

    /** prepareEvaluation, the selects read from the database, then createCell and populateCell for each row. */
    public static List<Cell> evaluate(DataHandler handler, Column column, List<? extends TableClient.Entry> rows) {
        EvaluationInput input = new EvaluationInput();
        handler.prepareEvaluation(column, input);
        List<Cell> cells = new ArrayList<>();
        for (TableClient.Entry row : rows) {
            EvaluatedData data = new EvaluatedData(row,
                    new SelectedData(Database.select(row.getObjectId(), input.getBusSelects())),
                    new SelectedData(Database.select(row.getRelationshipId(), input.getRelSelects())),
                    new SelectData(Database.select(row.getObjectId(), input.getPathSelects())));
            Cell cell = handler.createCell(column, data);
            cell.setRow(row);
            handler.populateCell(cell, data);
            cells.add(cell);
        }
        return cells;
    }

    /** The page writes a JSON cell as one object. */
    public static String toJSON(JSONWriteable cell) {
        JSONWriter writer = new JSONWriter().object();
        cell.toJSON(writer);
        return writer.end().toString();
    }

    /** The page's edit of a cell: hands the new value to the cell's updater. */
    public static boolean edit(Cell cell, String value) throws TVCException {
        Iterator<CellValue> values = cell.getValues();
        return cell.getUpdater().updateCellValue(cell.getRow(), values.hasNext() ? values.next() : null, value,
                new Environment(cell.getRow().getObjectId()));
    }
}
