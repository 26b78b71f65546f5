// Stand-in for the host's cell that holds one value of any kind.
package com.lantato.tvc.core.gui.table.impl;

import com.lantato.tvc.core.gui.table.Cell;
import com.lantato.tvc.core.gui.table.Column;

public class SimpleCell<T> extends Cell {

    private T value;

    public SimpleCell(Column column) {
        super(column, null);
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
