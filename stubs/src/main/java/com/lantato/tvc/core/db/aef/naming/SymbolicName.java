// Stand-in for the host's symbolic name of a schema item: the symbolic and the real name.
package com.lantato.tvc.core.db.aef.naming;

public class SymbolicName {

    private final String name;

    public SymbolicName(String symbolicName, String name) {
        this.name = name;
    }

    public String get() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
