// Stand-in for the host's reader of the selected table rows: the object ids of the "relId|objectId|..." emxTableRowId values.
package com.lantato.tvc.core.db.aef.misc;

import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;

public class TableRowIdParam {

    private final String[] objectIds;

    public TableRowIdParam(HttpServletRequest request) {
        String[] rows = request.getParameterValues("emxTableRowId");
        objectIds = rows == null ? new String[0]
                : Arrays.stream(rows).map(row -> row.split("\\|")).map(t -> t.length > 1 ? t[1] : t[0]).toArray(String[]::new);
    }

    public String[] getObjectId() {
        return objectIds;
    }
}
