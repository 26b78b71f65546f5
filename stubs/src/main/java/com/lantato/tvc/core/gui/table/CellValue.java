// Stand-in for the host's cell value: the value, shown as it is, and the object it belongs to.
package com.lantato.tvc.core.gui.table;

public class CellValue {

    private final String value;
    private final String objectId;
    private final String objectType;

    public CellValue(String value, String objectId, String objectType) {
        this.value = value;
        this.objectId = objectId;
        this.objectType = objectType;
    }

    public String getValue() {
        return value;
    }

    public String getDisplayValue() {
        return value;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getObjectType() {
        return objectType;
    }

    @Override
    public String toString() {
        return value;
    }
}
