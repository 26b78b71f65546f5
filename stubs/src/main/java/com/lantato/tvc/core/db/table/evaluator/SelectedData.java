// Stand-in for the host's selected data: the values of the selects asked, for one object or relationship.
package com.lantato.tvc.core.db.table.evaluator;

import com.lantato.tvc.core.db.select.Statement;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SelectedData {

    private final Map<String, List<String>> data;

    public SelectedData(Map<String, List<String>> data) {
        this.data = data;
    }

    /** The values of the select; none when it has none. */
    public Iterator<String> getSelectValues(String select) {
        return data.getOrDefault(select, List.of()).iterator();
    }

    public Iterator<String> getSelectValues(Statement select) {
        return getSelectValues(select.getStatement());
    }

    public String getSelectValue(String select) {
        Iterator<String> values = getSelectValues(select);
        return values.hasNext() ? values.next() : null;
    }

    public String getSelectValue(Statement select) {
        return getSelectValue(select.getStatement());
    }

    /** The first value, or the default when the select has none. */
    public String getSelectValue(String select, boolean defaultValue) {
        String value = getSelectValue(select);
        return value == null ? String.valueOf(defaultValue) : value;
    }
}
