// Stand-in for the host's cell holding a file collection.
package com.lantato.helium.file.table;

import com.lantato.tvc.core.gui.table.Column;
import com.lantato.tvc.core.gui.table.impl.SimpleCell;

public class FileCollectionCell extends SimpleCell<Object> {

    public FileCollectionCell(Column column) {
        super(column);
    }
}
