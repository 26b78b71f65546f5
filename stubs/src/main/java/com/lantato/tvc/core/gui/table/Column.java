// Stand-in for the host's table column: its expression, settings, and whether it selects on the object or the relationship.
package com.lantato.tvc.core.gui.table;

public class Column {

    private final String expression;
    private final boolean usesBusinessObject;
    private final ColumnSettings settings = new ColumnSettings();

    public Column(String expression, boolean usesBusinessObject) {
        this.expression = expression;
        this.usesBusinessObject = usesBusinessObject;
    }

    public String getExpression() {
        return expression;
    }

    public boolean usesBusinessObject() {
        return usesBusinessObject;
    }

    public ColumnSettings getSettings() {
        return settings;
    }
}
