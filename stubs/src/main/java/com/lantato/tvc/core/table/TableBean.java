// Stand-in for the host's table: its rows.
package com.lantato.tvc.core.table;

import java.util.ArrayList;
import java.util.List;

public class TableBean<T> {

    protected final List<T> rows = new ArrayList<>();

    public List<T> getRows() {
        return rows;
    }
}
