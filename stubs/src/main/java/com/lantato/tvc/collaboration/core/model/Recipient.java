// Stand-in for the host's recipient of an alert.
package com.lantato.tvc.collaboration.core.model;

public class Recipient {

    private final RecipientType type;
    private final Person person;

    public Recipient(RecipientType type, Person person) {
        this.type = type;
        this.person = person;
    }

    @Override
    public String toString() {
        return type + " " + person;
    }
}
