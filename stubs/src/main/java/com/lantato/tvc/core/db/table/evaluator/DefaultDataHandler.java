// Stand-in for the host's default data handler: a text cell with the values of the column expression.
package com.lantato.tvc.core.db.table.evaluator;

import com.lantato.tvc.core.gui.table.Cell;
import com.lantato.tvc.core.gui.table.Column;
import com.lantato.tvc.core.gui.table.impl.StringCell;
import com.lantato.tvc.core.util.StringUtils;

import java.util.Iterator;

public class DefaultDataHandler implements DataHandler {

    @Override
    public void prepareEvaluation(Column column, EvaluationInput input) {
        if (StringUtils.isNotBlank(column.getExpression())) {
            if (column.usesBusinessObject()) {
                input.addSelectBus(column.getExpression());
            } else {
                input.addSelectRel(column.getExpression());
            }
        }
    }

    @Override
    public Cell createCell(Column column, EvaluatedData data) {
        return createCellImpl(column, data, 0);
    }

    protected Cell createCellImpl(Column column, EvaluatedData data, int dataType) {
        return new StringCell(column, null);
    }

    @Override
    public void populateCell(Cell cell, EvaluatedData data) {
        populateImpl(cell, data);
    }

    protected void populateImpl(Cell cell, EvaluatedData data) {
        Column column = cell.getColumn();
        if (StringUtils.isNotBlank(column.getExpression())) {
            SelectedData selected = column.usesBusinessObject() ? data.getObjectData() : data.getRelationshipData();
            Iterator<String> values = selected.getSelectValues(column.getExpression());
            while (values.hasNext()) {
                cell.addValue(values.next());
            }
        }
    }
}
