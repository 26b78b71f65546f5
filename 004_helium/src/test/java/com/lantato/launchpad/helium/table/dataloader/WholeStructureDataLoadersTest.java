/*
 * Tests the whole-structure document and drawing loaders against one small structure loaded from
 * tab-separated lines. Each test compares the loaded rows' object ids in order. The tests check
 * that an id reached from several objects appears once and that an empty value produces no row.
 * They also check that an object id with no data makes the drawings loader throw HeliumException.
 */
package com.lantato.launchpad.helium.table.dataloader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.lantato.helium.HeliumException;
import com.lantato.tvc.core.db.aef.env.Environment;
import com.lantato.tvc.core.db.dataset.loader.DataLoader;
import com.lantato.tvc.core.db.dataset.loader.DataLoaderContext;
import com.lantato.tvc.core.gui.table.TableClient;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.Database;

class WholeStructureDataLoadersTest {

    /**
     * Select of the objects that point at this one through XCADBaseDependency when the link type
     * is in the list CADDrawing, drawing.
     */
    private static final String XCAD =
            "to[XCADBaseDependency|attribute[XCADBaseDependency.V_CADLinkType] matchlist 'CADDrawing,drawing' ','].from.physicalid";
    /**
     * Object lines are "id, select, value"; relationship lines are "rel, id, type, from, to". They
     * connect R to A, R to C and pA to C, and D1 and W1 are stored on more than one object.
     */
    private static final List<String> DATA = List.of(
            "R\tphysicalid\tpR", "rel\tj1\tVPMInstance\tR\tA", "rel\tj2\tVPMInstance\tpA\tC", "rel\tj3\tVPMInstance\tR\tC",
            "A\tphysicalid\tpA", "R\tfrom[Reference Document].to[Document].physicalid\tD1",
            "A\t" + XCAD + "\tW1", "A\tfrom[VPMRepInstance].to[Drawing].from[Reference Document].to[Document].physicalid\tD2",
            "A\tfrom[Reference Document].to.physicalid\tD1", "C\tfrom[SpecificationDocument].to.physicalid\tD3",
            "C\tfrom[VPLMrel/PLMConnection/V_Owner].to[PLMDocConnection].paths[SemanticRelation].path[SemanticRelation]"
                    + ".element[0].physicalid\tD4",
            "C\t" + XCAD + "\tW1", "C\tfrom[VPMRepInstance].to[Drawing].physicalid\tW2");

    @BeforeEach
    void fill() {
        Database.clear();
        Database.load(DATA);
    }

    /**
     * Puts the object id in the loader's Environment and maps each row, cast to TableClient.Entry,
     * to its object id.
     */
    private static List<String> load(DataLoader loader, String objectId) throws Exception {
        return loader.load(new DataLoaderContext(new Environment(objectId))).getRows().stream()
                .map(r -> ((TableClient.Entry) r).getObjectId()).collect(Collectors.toList());
    }

    @Test
    void documentsOfTheWholeStructureEachOnce() throws Exception {
        // D1 is stored on both R and A, and W1 on both A and C, yet each is expected only once.
        assertEquals(List.of("D1", "W1", "D2", "D4", "D3"), load(new DocumentsForWholeStructureDataLoader(), "R"));
    }

    @Test
    void anEmptySelectedFieldIsNoRow() throws Exception {
        // The empty value must not show up as a row, so the documents list is unchanged.
        Database.add("R", XCAD, "");
        Database.add("R", "from[VPMRepInstance].to[Drawing].physicalid", "W3");
        assertEquals(List.of("D1", "W1", "D2", "D4", "D3"), load(new DocumentsForWholeStructureDataLoader(), "R"));
        // The drawings loader is given the physical id pR, not R, and the new W3 on R comes first.
        assertEquals(List.of("W3", "W1", "W2"), load(new DrawingsForWholeStructureDataLoader(), "pR"));
    }

    @Test
    void drawingsOfTheWholeStructureEachOnce() throws Exception {
        assertEquals(List.of("W1", "W2"), load(new DrawingsForWholeStructureDataLoader(), "pR"));
        // An object id with no stored data must throw HeliumException and not return an empty
        // list.
        assertThrows(HeliumException.class, () -> load(new DrawingsForWholeStructureDataLoader(), "missing"));
    }
}
