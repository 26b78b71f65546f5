// Stand-in for the host's flat table: rows of a relationship and an object.
package com.lantato.tvc.core.table;

import com.lantato.tvc.core.gui.table.TableClient;

public class FlatTableBean extends TableBean<TableClient.Entry> {

    public void addTableData(String relationshipId, String objectId) {
        rows.add(new TableClient.Entry(relationshipId, objectId));
    }
}
