/*
 * Renders helium data handler cells as JSON through TableEvaluator and checks values, labels,
 * icons, settings and image entries. fill serves a request with context path /app, and the icon
 * URLs are built under that path. json evaluates one column over object-only rows and converts
 * each cell to its JSON text. The last test reads Settings constants from a column, a cell and a
 * request.
 */
package com.lantato.launchpad.helium.table.datahandler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lantato.launchpad.helium.constants.Settings;
import com.lantato.tvc.core.TVCServlet;
import com.lantato.tvc.core.db.table.evaluator.DataHandler;
import com.lantato.tvc.core.db.table.evaluator.TableEvaluator;
import com.lantato.tvc.core.gui.table.Cell;
import com.lantato.tvc.core.gui.table.Column;
import com.lantato.tvc.core.gui.table.TableClient;
import com.lantato.tvc.core.util.json.JSONWriteable;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import stubs.Database;

class HeliumDataHandlersTest {

    @BeforeEach
    void fill() {
        Database.clear();
        Database.load(List.of("o1\ttype\tPart", "o1\tattribute[Title]\tHello", "o2\ttype\tDocument", "label\tPart\tComponent",
                "o1\tformat[generic].file.name\ta.png", "o1\tformat[generic].file.name\tb.tif", "o1\tattribute[Primary Image]\tb.jpg"));
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setContextPath("/app");
        TVCServlet.serve(request);
    }

    /**
     * Each id becomes a row with a null relationship id; a null id is passed through as a row.
     */
    static List<String> json(DataHandler handler, Column column, String... objectIds) {
        List<TableClient.Entry> rows = java.util.Arrays.stream(objectIds).map(id -> new TableClient.Entry(null, id)).collect(Collectors.toList());
        return TableEvaluator.evaluate(handler, column, rows).stream().map(c -> TableEvaluator.toJSON((JSONWriteable) c))
                .collect(Collectors.toList());
    }

    @Test
    void heliumCellValuesOrTheRowObject() {
        // o2 has no Title, so the value and label are null, but the row's objectId is still
        // emitted.
        assertEquals(List.of("{\"values\":[{\"value\":\"Hello\",\"label\":\"Hello\",\"objectId\":\"o1\"}]}",
                "{\"values\":[{\"value\":null,\"label\":null,\"objectId\":\"o2\"}]}"),
                json(new DefaultHeliumDataHandler(), new Column("attribute[Title]", true), "o1", "o2"));
    }

    @Test
    void typeExpressionGivesTheLocalizedLabelAndTheTypeIcon() {
        Column column = new Column("type", true);
        column.getSettings().setSetting("Show Type Icon", "true");
        // The label row maps Part to Component, and Show Type Icon adds an icon URL under the /app
        // context path.
        assertEquals(List.of("{\"values\":[{\"value\":\"Part\",\"label\":\"Component\",\"objectId\":\"o1\","
                + "\"iconUrl\":\"/app/tvc-action/aefSmallIcon?type=Part\"}]}"), json(new DefaultHeliumDataHandler(), column, "o1"));
    }

    @Test
    void withSettingsAddsTheColumnSettings() {
        Column column = new Column("attribute[Title]", true);
        column.getSettings().setSetting("dashboard", "d1");
        column.getSettings().setSetting("size", "3");
        // Column settings are appended as a settings object, in the order they were set.
        assertEquals(List.of("{\"values\":[{\"value\":\"Hello\",\"label\":\"Hello\",\"objectId\":\"o1\"}],"
                + "\"settings\":{\"dashboard\":\"d1\",\"size\":\"3\"}}"), json(new DefaultHeliumWithSettingsDataHandler(), column, "o1"));
    }

    @Test
    void imagesOfTheGenericFormatWithThePrimaryOne() {
        // Each generic file gives one entry whose fileName swaps the extension for .jpg (a.png
        // becomes a.jpg). isPrimaryImage is true when that name equals the Primary Image
        // attribute, b.jpg. The null row gives no values.
        assertEquals(List.of("{\"values\":[{\"imageObjectId\":\"o1\",\"fileName\":\"a.jpg\",\"genericFileName\":\"a.png\","
                + "\"isPrimaryImage\":false},{\"imageObjectId\":\"o1\",\"fileName\":\"b.jpg\",\"genericFileName\":\"b.tif\","
                + "\"isPrimaryImage\":true}]}", "{\"values\":[]}"), json(new ImagesDataHandler(), new Column(null, true), "o1", null));
    }

    @Test
    void settingsOfAColumnACellAndARequest() {
        Column column = new Column("name", true);
        column.getSettings().setSetting("dashboard", "d1");
        column.getSettings().setSetting("showTitle", "yes");
        Cell cell = TableEvaluator.evaluate(new DefaultHeliumDataHandler(), column, List.of(new TableClient.Entry(null, "o1"))).get(0);
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addParameter("size", "10");
        assertEquals("d1", Settings.DASHBOARD.getValue(column));
        // showTitle "yes" on the cell's column reads as true.
        assertEquals(true, Settings.SHOW_TITLE.getBooleanValue(cell, false));
        // size is not set on the column, so the given default is returned.
        assertEquals(true, Settings.SIZE.getBooleanValue(column, true));
        assertEquals("5", Settings.SIZE.getValue(cell, "5"));
        // The request parameter size supplies 10.
        assertEquals("10", Settings.SIZE.getValue(request));
    }
}
