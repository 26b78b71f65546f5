// Stand-in for the server API's selected values of one object, keyed by select (where clauses dropped).
package matrix.db;

import matrix.util.StringList;

import java.util.List;
import java.util.Map;

public class BusinessObjectWithSelect {

    private final Map<String, List<String>> data;

    public BusinessObjectWithSelect(Map<String, List<String>> data) {
        this.data = data;
    }

    public String getSelectData(String key) {
        List<String> values = data.get(key);
        return values == null ? null : values.get(0);
    }

    /** A new list of the values, or null when there are none. */
    public StringList getSelectDataList(String key) {
        List<String> values = data.get(key);
        return values == null ? null : new StringList(values);
    }
}
