// Stand-in for the host's database expansion: walks the relationships of the database stand-in, depth first.
package com.lantato.tvc.core.db;

import com.lantato.tvc.core.TVCException;

import java.util.ArrayList;
import java.util.List;

import matrix.db.BusinessObjectWithSelect;
import matrix.db.RelationshipWithSelect;
import stubs.Database;

public class Expander {

    /** One relationship reached, at its level (1 for the root's children). */
    public static class Row {

        private final int level;
        private final RelationshipWithSelect rel;

        Row(int level, RelationshipWithSelect rel) {
            this.level = level;
            this.rel = rel;
        }

        public int getLevel() {
            return level;
        }

        public RelationshipWithSelect getRel() {
            return rel;
        }
    }

    /** The rows in the order they were reached. */
    public static class Result extends ArrayList<Row> {
    }

    private final String objectId;
    private final List<String> relNames = new ArrayList<>();
    private final List<String> types = new ArrayList<>();
    private final List<String> objectSelects = new ArrayList<>();
    private boolean from = true;
    private boolean to;
    private int levels;

    private Expander(String objectId) {
        this.objectId = objectId;
    }

    public static Expander create(String objectId) {
        return new Expander(objectId);
    }

    public Expander setExpandDirection(boolean from, boolean to) {
        this.from = from;
        this.to = to;
        return this;
    }

    /** All rows are kept in memory here, so this changes nothing. */
    public Expander setUseExpansionIterator(boolean useIterator) {
        return this;
    }

    /** The number of levels; 0 for all. */
    public Expander expandTo(int levels) {
        this.levels = levels;
        return this;
    }

    public Expander rel(String name) {
        relNames.add(name);
        return this;
    }

    public Expander type(String name) {
        types.add(name);
        return this;
    }

    public Expander objectSelect(String select) {
        objectSelects.add(select);
        return this;
    }

    /** The relationship's id is its name in each row, so no relationship select is needed. */
    public Expander relSelect(String select) {
        return this;
    }

    public Result perform() throws TVCException {
        Result result = new Result();
        walk(Database.require(objectId), 1, result);
        return result;
    }

    private void walk(String id, int level, Result result) {
        if (levels != 0 && level > levels) {
            return;
        }
        for (Database.Rel rel : Database.rels()) {
            String end = from && id.equals(Database.idOf(rel.from)) ? rel.to : to && id.equals(Database.idOf(rel.to)) ? rel.from : null;
            if (end != null && relNames.contains(rel.name) && (types.isEmpty() || types.contains(Database.first(end, "type")))) {
                result.add(new Row(level, new RelationshipWithSelect(rel.id, new BusinessObjectWithSelect(Database.select(end, objectSelects)))));
                walk(Database.idOf(end), level + 1, result);
            }
        }
    }
}
