// Stand-in for the host's column data handler.
package com.lantato.tvc.core.db.table.evaluator;

import com.lantato.tvc.core.gui.table.Cell;
import com.lantato.tvc.core.gui.table.Column;

public interface DataHandler {

    void prepareEvaluation(Column column, EvaluationInput input);

    Cell createCell(Column column, EvaluatedData data);

    void populateCell(Cell cell, EvaluatedData data);
}
