// Stand-in for the host's path-type column: the values that the path select of the column gives for the row.
package com.lantato.tvc.structurebrowser.examples;

import com.lantato.tvc.core.db.table.evaluator.DefaultDataHandler;
import com.lantato.tvc.core.db.table.evaluator.EvaluatedData;
import com.lantato.tvc.core.db.table.evaluator.EvaluationInput;
import com.lantato.tvc.core.gui.table.Cell;
import com.lantato.tvc.core.gui.table.Column;
import com.lantato.tvc.core.gui.table.ColumnSettings;

public class PathTypeHandler extends DefaultDataHandler {

    @Override
    public void prepareEvaluation(Column column, EvaluationInput input) {
        input.addSelectPath(pathSelect(column));
    }

    @Override
    protected void populateImpl(Cell cell, EvaluatedData data) {
        for (String value : data.getPathData().getSelectDataGenericList(pathSelect(cell.getColumn()))) {
            cell.addValue(value);
        }
    }

    /** pathType~direction~path expression~column expression, the direction "owner" by default. */
    private static String pathSelect(Column column) {
        ColumnSettings settings = column.getSettings();
        return settings.getSetting("Path Type") + "~" + settings.getSetting("Path Direction", "owner") + "~"
                + settings.getSetting("Path Expression", "") + "~" + column.getExpression();
    }
}
