// Stand-in for the server API's relationship of an expansion: its id (as name) and the selected values of the object it reaches.
package matrix.db;

import matrix.util.StringList;

public class RelationshipWithSelect {

    private final String name;
    private final BusinessObjectWithSelect target;

    public RelationshipWithSelect(String name, BusinessObjectWithSelect target) {
        this.name = name;
        this.target = target;
    }

    public String getName() {
        return name;
    }

    public String getTargetSelectData(String key) {
        return target.getSelectData(key);
    }

    public StringList getTargetSelectDataList(String key) {
        return target.getSelectDataList(key);
    }
}
