// Stand-in for the host's evaluated data of one row: its object, relationship and path values.
package com.lantato.tvc.core.db.table.evaluator;

import com.lantato.tvc.core.db.util.selection.SelectData;
import com.lantato.tvc.core.gui.table.TableClient;

public class EvaluatedData {

    private final TableClient.Entry entry;
    private final SelectedData objectData;
    private final SelectedData relationshipData;
    private final SelectData pathData;

    public EvaluatedData(TableClient.Entry entry, SelectedData objectData, SelectedData relationshipData, SelectData pathData) {
        this.entry = entry;
        this.objectData = objectData;
        this.relationshipData = relationshipData;
        this.pathData = pathData;
    }

    public TableClient.Entry getEntry() {
        return entry;
    }

    public String getObjectId() {
        return entry.getObjectId();
    }

    public SelectedData getObjectData() {
        return objectData;
    }

    public SelectedData getRelationshipData() {
        return relationshipData;
    }

    public SelectData getPathData() {
        return pathData;
    }
}
