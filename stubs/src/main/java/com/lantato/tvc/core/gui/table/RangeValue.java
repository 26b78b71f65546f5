// Stand-in for the host's range value: a value and its display value.
package com.lantato.tvc.core.gui.table;

public class RangeValue {

    private final String value;
    private final String displayValue;

    public RangeValue(String value, String displayValue) {
        this.value = value;
        this.displayValue = displayValue;
    }

    public String getValue() {
        return value;
    }

    public String getDisplayValue() {
        return displayValue;
    }
}
