// Stand-in for the host's macro parser: "$<select>" gives the select; other text is taken as a select.
package com.lantato.tvc.core.db.aef.macro;

import com.lantato.tvc.core.db.select.Statement;

public class ParsedStatement {

    private final Statement statement;

    public ParsedStatement(String text) {
        if (text.startsWith("$<") && !text.endsWith(">")) {
            throw new IllegalArgumentException("Unclosed macro: " + text);
        }
        statement = new Statement(text.startsWith("$<") ? text.substring(2, text.length() - 1) : text);
    }

    public Statement get() {
        return statement;
    }
}
