// Stand-in for the host's evaluation input: collects the selects that the columns ask for.
package com.lantato.tvc.core.db.table.evaluator;

import com.lantato.tvc.core.db.select.Statement;

import java.util.LinkedHashSet;
import java.util.Set;

public class EvaluationInput {

    private final Set<String> busSelects = new LinkedHashSet<>();
    private final Set<String> relSelects = new LinkedHashSet<>();
    private final Set<String> pathSelects = new LinkedHashSet<>();

    public void addSelectBus(String select) {
        busSelects.add(select);
    }

    public void addSelectBus(Statement select) {
        addSelectBus(select.getStatement());
    }

    public void addSelectRel(String select) {
        relSelects.add(select);
    }

    public void addSelectPath(String select) {
        pathSelects.add(select);
    }

    public Set<String> getBusSelects() {
        return busSelects;
    }

    public Set<String> getRelSelects() {
        return relSelects;
    }

    public Set<String> getPathSelects() {
        return pathSelects;
    }
}
