/*
 * Tests DocumentsForWholeStructureDataLoader on a structure built with Database.connect: root to
 * c1 and c2, both to c3, and c2 to x through an Other relationship. It checks that each document
 * is returned once in the order first reached and that an empty value adds nothing. It also checks
 * that ids which would break a quoted literal are refused.
 */
package com.lantato.launchpad.helium.table.dataloader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.lantato.tvc.core.db.aef.env.Environment;
import com.lantato.tvc.core.db.dataset.loader.DataLoaderContext;
import com.lantato.tvc.core.gui.table.TableClient;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.Database;

class DocumentsForWholeStructureDataLoaderTest {

    private static final String DOCS = "from[Reference Document].to[Document].physicalid";
    /**
     * Select of the objects pointing at this one through XCADBaseDependency with the link type in
     * the list CADDrawing, drawing.
     */
    private static final String DRAWING_DOCS =
            "to[XCADBaseDependency|attribute[XCADBaseDependency.V_CADLinkType] matchlist 'CADDrawing,drawing' ','].from.physicalid";

    @BeforeEach
    void fill() {
        Database.clear();
        Database.add("root", DOCS, "D1");
        Database.connect("root", "c1", "VPMInstance");
        Database.connect("c1", "c3", "VPMInstance");
        Database.connect("root", "c2", "VPMInstance");
        Database.connect("c2", "c3", "VPMInstance");
        // x is linked by a type other than VPMInstance, and its D9 is absent from every expected
        // list.
        Database.connect("c2", "x", "Other");
        Database.add("c1", DOCS, "D2");
        // Repeats root's D1, which must not appear a second time.
        Database.add("c1", DOCS, "D1");
        Database.add("c2", "type", "VPMReference");
        // c3 is reached through both c1 and c2, but D3 is expected once.
        Database.add("c3", DRAWING_DOCS, "D3");
        Database.add("x", DOCS, "D9");
    }

    private static List<String> load(String objectId) throws Exception {
        return new DocumentsForWholeStructureDataLoader().load(new DataLoaderContext(new Environment(objectId)))
                .getRows().stream().map(r -> ((TableClient.Entry) r).getObjectId()).collect(Collectors.toList());
    }

    @Test
    void eachDocumentOfTheWholeStructureOnceInFirstSeenOrder() throws Exception {
        // Root gives D1, c1 gives D2 (its D1 is skipped), and c3 gives D3.
        assertEquals(List.of("D1", "D2", "D3"), load("root"));
    }

    @Test
    void anEmptySelectedFieldIsNoDocument() throws Exception {
        // The empty drawing value on c2 adds nothing, and c2's own D4 comes after D3.
        Database.add("c2", DRAWING_DOCS, "");
        Database.add("c2", DOCS, "D4");
        assertEquals(List.of("D1", "D2", "D3", "D4"), load("root"));
    }

    @Test
    void anIdThatWouldEndTheQuotedLiteralIsRefused() {
        // A double quote in the id, or a trailing backslash, must raise IllegalArgumentException
        // before any loading.
        assertThrows(IllegalArgumentException.class, () -> load("root\" from rel X"));
        assertThrows(IllegalArgumentException.class, () -> load("root\\"));
    }
}
