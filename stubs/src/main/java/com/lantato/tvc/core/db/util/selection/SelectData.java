// Stand-in for the host's path select data: the values of the path selects asked, for one row.
package com.lantato.tvc.core.db.util.selection;

import java.util.List;
import java.util.Map;

public class SelectData {

    private final Map<String, List<String>> data;

    public SelectData(Map<String, List<String>> data) {
        this.data = data;
    }

    /** The values of the select; an empty list when it has none. */
    public List<String> getSelectDataGenericList(String select) {
        return data.getOrDefault(select, List.of());
    }
}
