/*
 * Checks what RelatedDocFilesDataHandler puts in a file cell. Before each test, identical file
 * data for two files is stored for o1 under the column expression's prefix and for o2 under PATH,
 * plus a mismatched set for o3. Each test evaluates one row and compares the FileItem list as
 * printed by FileItem.toString. The first test reads through the expression, the second through
 * the Path Type and Path Expression settings, and the third covers unequal value counts.
 */
package com.lantato.launchpad.helium.table.datahandler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lantato.helium.file.FileCollection;
import com.lantato.helium.file.table.FileCollectionCell;
import com.lantato.tvc.core.db.table.evaluator.TableEvaluator;
import com.lantato.tvc.core.gui.table.Column;
import com.lantato.tvc.core.gui.table.TableClient;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.Database;

class RelatedDocFilesDataHandlerTest {

    private static final String EXP = "from[Reference Document].to";
    /**
     * Prefix under which o2's data is stored, so the path test passes only if the handler's
     * selects begin with it when given the SemanticRelation settings.
     */
    private static final String PATH = "SemanticRelation~owner~from[X].to~";

    /**
     * Stores one value per argument under the same id and select, in argument order, so each
     * select holds a list with one entry per file.
     */
    private static void add(String id, String prefix, String select, String... values) {
        for (String value : values) {
            Database.add(id, prefix + select, value);
        }
    }

    @BeforeEach
    void fill() {
        Database.clear();
        // Two passes with the same values: the expression's prefix (with its trailing dot) for o1
        // and PATH for o2.
        for (String p : new String[] {EXP + ".", PATH}) {
            String o = p.equals(PATH) ? "o2" : "o1";
            add(o, p, "id", "d1", "d2");
            add(o, p, "format.file.name", "a.pdf", "b.dwg");
            add(o, p, "format.file.format", "generic", "native");
            // "x" is not a number, and the expected strings show -1 as the size of the second
            // file.
            add(o, p, "format.file.size", "10", "x");
            // A blank title: the expected d2 entry carries V2, the V_Name value, instead.
            add(o, p, "attribute[Title]", "T1", " ");
            add(o, p, "attribute[PLMEntity.V_Name]", "V1", "V2");
            add(o, p, "locked", "TRUE", "FALSE");
            add(o, p, "locker", "bob", "");
            // Only one delete-access value is given for two files, yet both expected entries end
            // in true.
            add(o, p, "current.access[delete]", "TRUE");
        }
        // Two file names but only one format, so countMismatchAddsNone expects an empty list.
        add("o3", EXP + ".", "format.file.name", "a.pdf", "b.pdf");
        add("o3", EXP + ".", "format.file.format", "generic");
    }

    private static String files(Column column, String objectId) {
        // Evaluates a single row whose relationship id is null and casts its first cell, so a
        // different cell type fails the test with a ClassCastException.
        FileCollectionCell cell = (FileCollectionCell) TableEvaluator
                .evaluate(new RelatedDocFilesDataHandler(), column, List.of(new TableClient.Entry(null, objectId))).get(0);
        return String.valueOf(((FileCollection) cell.get()).getItems());
    }

    @Test
    void filesOfTheExpressionDocumentsWithTitleFallingBackToVName() {
        // Through the expression, d2 also shows "true bob", the first file's lock values, although
        // its own stored values are FALSE and empty.
        assertEquals("[d1/d1 T1 a.pdf generic 10 true bob true, d2/d2 V2 b.dwg native -1 true bob true]", files(new Column(EXP, true), "o1"));
    }

    @Test
    void filesFromThePathExpressionWithLockPerFile() {
        Column column = new Column(null, true);
        column.getSettings().setSetting("Path Type", "SemanticRelation");
        column.getSettings().setSetting("Path Expression", "$<from[X].to>");
        // Through the path, each file keeps its own lock, so d2 shows false and an empty locker.
        assertEquals("[d1/d1 T1 a.pdf generic 10 true bob true, d2/d2 V2 b.dwg native -1 false  true]", files(column, "o2"));
    }

    @Test
    void countMismatchAddsNone() {
        assertEquals("[]", files(new Column(EXP, true), "o3"));
    }
}
