// Stand-in for the server API's list of strings.
package matrix.util;

import java.util.ArrayList;
import java.util.Collection;

public class StringList extends ArrayList<String> {

    public StringList() {
    }

    public StringList(Collection<String> values) {
        super(values);
    }
}
