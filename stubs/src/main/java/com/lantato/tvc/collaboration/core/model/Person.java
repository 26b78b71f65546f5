// Stand-in for the host's person of a workflow.
package com.lantato.tvc.collaboration.core.model;

public class Person {

    private final String name;

    public Person(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
