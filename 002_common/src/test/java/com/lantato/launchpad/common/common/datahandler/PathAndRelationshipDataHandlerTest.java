/*
 * Tests PathAndRelationshipDataHandler. It reads a path select built from the Path Type setting
 * and the column expression, plus comma-separated relationship selects whose id and type are
 * paired with the names by position. cellValues flattens each cell value to
 * value/objectId/objectType so that order and pairing can be compared.
 */
package com.lantato.launchpad.common.common.datahandler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lantato.tvc.core.db.table.evaluator.EvaluationInput;
import com.lantato.tvc.core.db.table.evaluator.TableEvaluator;
import com.lantato.tvc.core.gui.table.Cell;
import com.lantato.tvc.core.gui.table.CellValue;
import com.lantato.tvc.core.gui.table.Column;
import com.lantato.tvc.core.gui.table.TableClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.Database;

class PathAndRelationshipDataHandlerTest {

    private final PathAndRelationshipDataHandler handler = new PathAndRelationshipDataHandler();

    @BeforeEach
    void fill() {
        Database.clear();
        Database.add("o1", "Affected~owner~~name", "P1");
        Database.add("o1", "from[A].to.name", "a1");
        Database.add("o1", "from[A].to.name", "a2");
        Database.add("o1", "from[A].to.id", "i1");
        Database.add("o1", "from[A].to.type", "t1");
        Database.add("o1", "from[A].to.type", "t2");
        Database.add("o1", "from[B].to.name", "b1");
        Database.add("o1", "from[B].to.type", "tb");
    }

    /**
     * The id setting has one token and the type setting has two, so only the first relationship
     * gets an id token.
     */
    private static Column column(boolean withRelationships) {
        Column column = new Column("name", true);
        column.getSettings().setSetting("Path Type", "Affected");
        column.getSettings().setSetting("relationship_AlternateOIDExpression", "from[A].to.id");
        column.getSettings().setSetting("relationship_AlternateTypeExpression", "from[A].to.type,from[B].to.type");
        if (withRelationships) {
            column.getSettings().setSetting("relationship_Expression", "from[A].to.name,from[B].to.name");
        }
        return column;
    }

    private List<String> cellValues(Column column) {
        Cell cell = TableEvaluator.evaluate(handler, column, List.of(new TableClient.Entry(null, "o1"))).get(0);
        List<String> values = new ArrayList<>();
        for (Iterator<CellValue> it = cell.getValues(); it.hasNext();) {
            CellValue v = it.next();
            values.add(v.getValue() + "/" + v.getObjectId() + "/" + v.getObjectType());
        }
        return values;
    }

    @Test
    void pathValuesThenRelationshipValuesPairedByPosition() {
        // The path value comes first, with no id or type. For relationship A, a1 takes the first
        // id and type and a2 takes the second type; a2's id is null because only one id value
        // exists. b1 takes tb from the second type token, and no id.
        assertEquals(List.of("P1/null/null", "a1/i1/t1", "a2/null/t2", "b1/null/tb"), cellValues(column(true)));
    }

    @Test
    void selectsThePathAndOneBusSelectPerToken() {
        EvaluationInput input = new EvaluationInput();
        handler.prepareEvaluation(column(true), input);
        assertEquals(Set.of("Affected~owner~~name"), input.getPathSelects());
        // Bus selects are ordered as the relationship names, then the id tokens, then the type
        // tokens.
        assertEquals(List.of("from[A].to.name", "from[B].to.name", "from[A].to.id", "from[A].to.type", "from[B].to.type"),
                new ArrayList<>(input.getBusSelects()));
    }

    @Test
    void withoutRelationshipExpressionOnlyThePathValues() {
        // Without relationship_Expression, no relationship values are added, even though the id
        // and type settings are present.
        assertEquals(List.of("P1/null/null"), cellValues(column(false)));
    }
}
