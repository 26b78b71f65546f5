// Stand-in for the host's file selects.
package com.lantato.tvc.office.ui.util;

import com.lantato.tvc.core.db.select.Statement;
import com.lantato.tvc.core.db.select.StatementBuilder;

import java.util.function.Supplier;

public final class Selectables {

    public static final Statement FILE_NAME = new Statement("format.file.name");
    public static final Statement FILE_SIZE = new Statement("format.file.size");
    public static final Statement FORMAT = new Statement("format.file.format");
    public static final Supplier<Statement> TITLE = () -> new StatementBuilder().attribute("Title").toStatement();

    private Selectables() {
    }
}
