// Stand-in for the host's statement builder: joins select steps with '.'.
package com.lantato.tvc.core.db.select;

public class StatementBuilder {

    private final StringBuilder text = new StringBuilder();

    public StatementBuilder append(String step) {
        if (text.length() > 0) {
            text.append('.');
        }
        text.append(step);
        return this;
    }

    public StatementBuilder append(Statement statement) {
        return append(statement.getStatement());
    }

    /** Adds "step[rel|where]". */
    public StatementBuilder append(String step, String rel, String where) {
        return append(step + "[" + rel + "|" + where + "]");
    }

    public StatementBuilder from() {
        return append("from");
    }

    public StatementBuilder to() {
        return append("to");
    }

    public StatementBuilder from(String name) {
        return append("from[" + name + "]");
    }

    public StatementBuilder to(String name) {
        return append("to[" + name + "]");
    }

    public StatementBuilder attribute(String name) {
        return append("attribute[" + name + "]");
    }

    public StatementBuilder type() {
        return append("type");
    }

    public StatementBuilder id() {
        return append("id");
    }

    public StatementBuilder physicalid() {
        return append("physicalid");
    }

    public StatementBuilder file() {
        return append("file");
    }

    public StatementBuilder name() {
        return append("name");
    }

    public Statement toStatement() {
        return new Statement(text.toString());
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
