// Stand-in for the host's files column: the row object's own files (name and format) in a file collection cell.
package com.lantato.helium.file.table;

import com.lantato.helium.file.FileCollection;
import com.lantato.helium.file.FileItem;
import com.lantato.tvc.commons.collections15.IteratorUtils;
import com.lantato.tvc.core.db.table.evaluator.DataHandler;
import com.lantato.tvc.core.db.table.evaluator.EvaluatedData;
import com.lantato.tvc.core.db.table.evaluator.EvaluationInput;
import com.lantato.tvc.core.gui.table.Cell;
import com.lantato.tvc.core.gui.table.Column;
import com.lantato.tvc.office.ui.util.Selectables;

import java.util.List;

public class FilesDataHandler implements DataHandler {

    @Override
    public void prepareEvaluation(Column column, EvaluationInput input) {
        input.addSelectBus(Selectables.FILE_NAME);
        input.addSelectBus(Selectables.FORMAT);
    }

    @Override
    public Cell createCell(Column column, EvaluatedData data) {
        return new FileCollectionCell(column);
    }

    @Override
    public void populateCell(Cell cell, EvaluatedData data) {
        List<String> names = IteratorUtils.toList(data.getObjectData().getSelectValues(Selectables.FILE_NAME));
        List<String> formats = IteratorUtils.toList(data.getObjectData().getSelectValues(Selectables.FORMAT));
        if (!names.isEmpty() && names.size() == formats.size()) {
            FileCollection files = new FileCollection();
            files.setObjectId(data.getObjectId());
            for (int i = 0; i < names.size(); i++) {
                FileItem item = new FileItem();
                item.setFileHolderId(data.getObjectId());
                item.setFileName(names.get(i));
                item.setFormat(formats.get(i));
                files.addItem(item);
            }
            ((FileCollectionCell) cell).set(files);
        }
    }
}
