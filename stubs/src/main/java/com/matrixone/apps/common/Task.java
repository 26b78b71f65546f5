// Stand-in for the server API's project task: date updates on the database stand-in.
package com.matrixone.apps.common;

import com.lantato.tvc.core.db.DateUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import matrix.db.Context;
import stubs.Database;

public final class Task {

    private Task() {
    }

    /**
     * Stores each date as attribute[field type] of its task. An unknown task gives a "Message"; with rollup, a summary task
     * (one with Subtask relationships) gives a "RollupMessage", as its dates are rolled up from its subtasks.
     */
    public static Map<String, String> updateDates(Context context, Map<?, ?> newValues, boolean rollup) {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<?, ?> task : newValues.entrySet()) {
            String id = Database.find(String.valueOf(task.getKey()));
            if (id == null) {
                result.put("Message", "Task " + task.getKey() + " does not exist");
            } else if (rollup && Database.rels().stream().anyMatch(r -> "Subtask".equals(r.name) && id.equals(Database.find(r.from)))) {
                result.put("RollupMessage", "The dates of summary task " + Database.first(id, "name") + " are rolled up from its subtasks");
            } else {
                for (Map.Entry<?, ?> date : ((Map<?, ?>) task.getValue()).entrySet()) {
                    Database.put(id, "attribute[" + date.getKey() + "]", DateUtils.format((Date) date.getValue()));
                }
            }
        }
        return result;
    }
}
