// Stand-in for the host's policy field: the policies the database holds for a type.
package com.lantato.tvc.structurebrowser.form.model;

import com.lantato.tvc.core.gui.table.RangeValue;
import com.lantato.tvc.structurebrowser.form.exception.FormException;

import java.util.List;
import java.util.stream.Collectors;

import stubs.Database;

public final class PolicyField {

    private PolicyField() {
    }

    /** The type's policies but the excluded, each with its label; an unknown type fails. */
    public static List<RangeValue> getPoliciesForType(String type, boolean includeHidden, List<String> excluded) throws FormException {
        List<String> policies = Database.policies(type);
        if (policies.isEmpty()) {
            throw new FormException("Unknown type: " + type);
        }
        return policies.stream().filter(p -> !excluded.contains(p)).map(p -> new RangeValue(p, Database.label(p)))
                .collect(Collectors.toList());
    }
}
