// Stand-in for the host's table client: its row type.
package com.lantato.tvc.core.gui.table;

import java.util.HashMap;
import java.util.Map;

import stubs.Database;

public interface TableClient {

    /** A table row: its object, the relationship that reached it, and the values put on it. */
    class Entry {

        private final String relationshipId;
        private final String objectId;
        private final Map<String, Object> values = new HashMap<>();

        public Entry(String relationshipId, String objectId) {
            this.relationshipId = relationshipId;
            this.objectId = objectId;
        }

        public String getObjectId() {
            return objectId;
        }

        public String getRelationshipId() {
            return relationshipId;
        }

        public String getObjectType() {
            return Database.first(objectId, "type");
        }

        public void put(String key, Object value) {
            values.put(key, value);
        }

        public Object get(String key) {
            return values.get(key);
        }
    }
}
