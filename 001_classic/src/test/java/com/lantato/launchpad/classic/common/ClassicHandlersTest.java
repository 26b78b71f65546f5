/*
 * Tests the sum and date-edit data handlers through TableEvaluator, and the count value handler
 * through ProviderUtils, against stub attribute rows. cells evaluates one column over the given
 * rows. value takes the first value of a cell. The date test also checks how an edit is refused
 * and what message reaches the context.
 */
package com.lantato.launchpad.classic.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lantato.launchpad.classic.common.datahandler.SumDataHandler;
import com.lantato.launchpad.classic.common.valuehandler.CountValueHandler;
import com.lantato.launchpad.classic.schedule.datahandler.UpdateDatesHandler;
import com.lantato.tvc.core.TVCException;
import com.lantato.tvc.core.db.table.evaluator.DataHandler;
import com.lantato.tvc.core.db.table.evaluator.TableEvaluator;
import com.lantato.tvc.core.gui.dashboard.Gadget;
import com.lantato.tvc.core.gui.table.Cell;
import com.lantato.tvc.core.gui.table.Column;
import com.lantato.tvc.core.gui.table.TableClient;
import com.lantato.tvc.graphicreporting.dashboard.provider.ProviderUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.Database;

class ClassicHandlersTest {

    @BeforeEach
    void fill() {
        Database.clear();
        // o1 and r1 each hold Qty values 1.5 and 5, which sum to 6.5. o1 has two A values and two
        // B values for the count test. s1 is linked to t1 by a Subtask relationship.
        Database.load(List.of("o1\tattribute[Qty]\t1.5", "o1\tattribute[Qty]\t5", "r1\tattribute[Qty]\t1.5", "r1\tattribute[Qty]\t5",
                "o2\tname\tx", "o1\tattribute[A]\tyes", "o1\tattribute[A]\tfalse", "o1\tattribute[B]\t ", "o1\tattribute[B]\tx",
                "t1\tattribute[Finish]\t2026-12-20", "s1\tname\tPhase 1", "rel\tsub1\tSubtask\ts1\tt1"));
    }

    private static List<Cell> cells(DataHandler handler, Column column, TableClient.Entry... rows) {
        return TableEvaluator.evaluate(handler, column, List.of(rows));
    }

    private static String value(Cell cell) {
        return cell.getValues().next().getValue();
    }

    @Test
    void sumOfTheBusOrRelationshipValues() {
        // A true column reads object rows: o1 sums to 6.5, and o2, which has no Qty, gives 0.0. A
        // false column reads the relationship id, so row r1 sums to 6.5 even though its object is
        // o2.
        List<Cell> bus = cells(new SumDataHandler(), new Column("attribute[Qty]", true), new TableClient.Entry(null, "o1"),
                new TableClient.Entry(null, "o2"));
        assertEquals(List.of("6.5", "0.0"), List.of(value(bus.get(0)), value(bus.get(1))));
        assertEquals("6.5", value(cells(new SumDataHandler(), new Column("attribute[Qty]", false), new TableClient.Entry("r1", "o2")).get(0)));
    }

    @Test
    void countOfTheTrueValuesColoredByTheCount() {
        // o1's four A and B values count as 2, which maps to green. o2 has no A value, so it
        // counts 0, and with an empty map its color is null.
        Gadget gadget = new Gadget(List.of("attribute[A]", "attribute[B]"), Map.of("2", "green", "1", "red"));
        assertEquals("{2 green=o1}", ProviderUtils.populate(new CountValueHandler(), gadget, List.of("o1")).toString());
        assertEquals("{0 null=o2}", ProviderUtils.populate(new CountValueHandler(), new Gadget(List.of("attribute[A]"), Map.of()),
                List.of("o2")).toString());
    }

    @Test
    void editStoresTheDateUnderTheFieldTypeAndFailsOnAMessage() throws Exception {
        Column column = new Column("attribute[Finish]", true);
        // The Field Type setting picks the attribute that is written, here attribute[Finish].
        column.getSettings().setSetting("Field Type", "Finish");
        List<Cell> cells = cells(new UpdateDatesHandler(), column, new TableClient.Entry(null, "t1"), new TableClient.Entry(null, "gone"),
                new TableClient.Entry(null, "s1"));
        assertTrue(TableEvaluator.edit(cells.get(0), "2026-12-24"));
        assertEquals("2026-12-24", Database.first("t1", "attribute[Finish]"));
        // A row with no stored data is refused with the task-does-not-exist message.
        assertEquals("Task gone does not exist", assertThrows(TVCException.class, () -> TableEvaluator.edit(cells.get(1), "2026-12-24"))
                .getMessage());
        String rollup = "The dates of summary task Phase 1 are rolled up from its subtasks";
        // s1 has a subtask, so its edit is refused with a message built from s1's name. The
        // message is also queued as a client task, and no Finish date is stored.
        assertEquals(rollup, assertThrows(TVCException.class, () -> TableEvaluator.edit(cells.get(2), "2026-12-24")).getMessage());
        assertEquals(List.of(rollup), Database.context().getClientTasks());
        assertEquals(null, Database.first("s1", "attribute[Finish]"));
    }
}
