// Stand-in for the host's cell updater, called when a cell is edited.
package com.lantato.tvc.core.db.table.evaluator;

import com.lantato.tvc.core.TVCException;
import com.lantato.tvc.core.db.aef.env.Environment;
import com.lantato.tvc.core.gui.table.CellValue;
import com.lantato.tvc.core.gui.table.TableClient;

public interface Updater {

    boolean updateCellValue(TableClient.Entry entry, CellValue cellValue, String value, Environment env) throws TVCException;
}
