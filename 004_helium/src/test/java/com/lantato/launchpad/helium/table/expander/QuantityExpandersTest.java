/*
 * Tests the two quantity expanders on a small product structure. QuantityVPMReferenceExpander
 * merges several instances of the same child into one node holding the count and the instance ids,
 * with linked drawings as leaves. QuantityDrawingExpander starts at a drawing, reaches its model
 * and expands that. Trees are flattened by tree and compared line by line. The tests also cover
 * level limits, collapsing and re-expanding, and the quantity column.
 */
package com.lantato.launchpad.helium.table.expander;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lantato.launchpad.helium.table.datahandler.QuantityDataHandler;
import com.lantato.tvc.core.db.table.evaluator.TableEvaluator;
import com.lantato.tvc.core.gui.table.Column;
import com.lantato.tvc.core.structure.Expander;
import com.lantato.tvc.core.structure.StructureBeanNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.Database;

class QuantityExpandersTest {

    /**
     * Filter on the link type, completed with a closing bracket; the data lines below repeat it in
     * each select that mentions XCADBaseDependency.
     */
    private static final String W = "|attribute[XCADBaseDependency.V_CADLinkType] matchlist 'drawing,CADDrawing' ',']";
    /**
     * R has instances i1 and i2 to A and i3 to B, and B has i4 to C. A links to drawing D through
     * x1 and to drawing E through v1, and both drawings lead back to B's physical id pB.
     */
    private static final List<String> DATA = List.of(
            "R\ttype\tVPMReference", "R\tfrom[VPMInstance]\tTrue",
            "rel\ti1\tVPMInstance\tR\tA", "rel\ti2\tVPMInstance\tR\tA", "rel\ti3\tVPMInstance\tR\tB", "rel\ti4\tVPMInstance\tB\tC",
            "A\ttype\tVPMReference", "A\tphysicalid\tpA", "A\tfrom[VPMInstance]\tFalse",
            "A\tto[XCADBaseDependency" + W + ".id\tx1", "A\tto[XCADBaseDependency" + W + ".from.physicalid\tpD",
            "A\tfrom[VPMRepInstance|to.type==Drawing].id\tv1", "A\tfrom[VPMRepInstance].to[Drawing].physicalid\tpE",
            "B\ttype\tVPMReference", "B\tphysicalid\tpB", "B\tfrom[VPMInstance]\tTrue",
            "C\ttype\tVPMReference", "C\tphysicalid\tpC", "C\tfrom[VPMInstance]\tFalse",
            "D\ttype\tDrawing", "D\tfrom[XCADBaseDependency" + W + ".id\tx1", "D\tfrom[XCADBaseDependency" + W + ".to.physicalid\tpB",
            "D\tfrom[XCADBaseDependency].to.from[VPMInstance]\tTrue",
            "E\ttype\tDrawing", "E\tto[VPMRepInstance|from.type==VPMReference].id\tv2",
            "E\tto[VPMRepInstance].from[VPMReference].physicalid\tpB", "E\tto[VPMRepInstance].from[VPMReference].from[VPMInstance]\tTrue");

    /**
     * A single context that a test passes to all of its expand and collapse calls.
     */
    private final Expander.ExpandCtx ctx = new Expander.ExpandCtx();

    @BeforeEach
    void fill() {
        Database.clear();
        Database.load(DATA);
    }

    /** One line a node below the root: indent, object id, relationship id, expandable, quantity, link ids. */
    private static List<String> tree(StructureBeanNode node) {
        List<String> lines = new ArrayList<>();
        // Depth-first, so each node's subtree follows it directly, and the indent is level minus
        // one, so the root's children have none.
        for (Iterator<StructureBeanNode> it = node.getChildNodes(); it.hasNext();) {
            StructureBeanNode child = it.next();
            // Values that were never set print as null, as the drawing leaves show.
            lines.add("  ".repeat(child.getLevel() - 1) + child.getObjectId() + " " + child.getRelationshipId() + " " + child.isExpandable()
                    + " " + child.get("lp.quantity") + " " + child.get("lp.linkIdsList"));
            lines.addAll(tree(child));
        }
        return lines;
    }

    private StructureBeanNode expand(Expander expander, String objectId, int levels) throws Exception {
        // The root has a null relationship id; the levels count goes to the expander unchanged.
        StructureBeanNode root = new StructureBeanNode(null, objectId);
        expander.expandNode(ctx, root, levels);
        return root;
    }

    @Test
    void repeatedInstancesMergedWithDrawingLeavesUnderEachModel() throws Exception {
        QuantityVPMReferenceExpander expander = new QuantityVPMReferenceExpander();
        StructureBeanNode root = expand(expander, "R", 0);
        // Nodes carry physical ids. pA merges i1 and i2 into quantity 2 and takes i1 as its
        // relationship id. Drawings pD and pE carry the link ids x1 and v1 and neither quantity
        // nor link ids.
        List<String> expected = List.of("pA i1 true 2 [i1, i2]", "  pD x1 false null null", "  pE v1 false null null",
                "pB i3 true 1 [i3]", "  pC i4 false 1 [i4]");
        assertEquals(expected, tree(root));
        // Collapsing and expanding again must rebuild the same tree, with no duplicate children.
        expander.collapseNode(ctx, root);
        expander.expandNode(ctx, root, 0);
        assertEquals(expected, tree(root));
        // With one level pC is dropped, but pA keeps its drawing leaves.
        assertEquals(List.of("pA i1 true 2 [i1, i2]", "  pD x1 false null null", "  pE v1 false null null", "pB i3 true 1 [i3]"),
                tree(expand(expander, "R", 1)));
    }

    @Test
    void quantityColumnShowsTheNodesQuantity() throws Exception {
        StructureBeanNode root = expand(new QuantityVPMReferenceExpander(), "R", 1);
        List<StructureBeanNode> nodes = new ArrayList<>();
        root.getChildNodes().forEachRemaining(nodes::add);
        // The third node is pA's first child, the drawing leaf pD.
        nodes.add(nodes.get(0).getChildNodes().next());
        // Each cell's values become a printed list: quantities 2 and 1, and an empty list for the
        // drawing, which has no quantity.
        assertEquals(List.of("[2]", "[1]", "[]"), TableEvaluator.evaluate(new QuantityDataHandler(), new Column(null, true), nodes)
                .stream().map(c -> { List<Object> v = new ArrayList<>(); c.getValues().forEachRemaining(v::add); return v.toString(); })
                .collect(Collectors.toList()));
    }

    @Test
    void drawingGetsItsModelsThenTheModelsExpanded() throws Exception {
        QuantityDrawingExpander expander = new QuantityDrawingExpander();
        // D reaches pB through the dependency id x1. pB has no quantity or links, but its child pC
        // has them.
        assertEquals(List.of("pB x1 true null null", "  pC i4 false 1 [i4]"), tree(expand(expander, "D", 0)));
        // E reaches the same model through the VPMRepInstance id v2, and two levels include pC.
        assertEquals(List.of("pB v2 true null null", "  pC i4 false 1 [i4]"), tree(expand(expander, "E", 2)));
        // One level stops at pB, which is still flagged expandable.
        assertEquals(List.of("pB x1 true null null"), tree(expand(expander, "D", 1)));
    }

    @Test
    void nonDrawingIsExpandedAsAModelAndCollapseDropsItsChildren() throws Exception {
        QuantityDrawingExpander expander = new QuantityDrawingExpander();
        // The physical id pB is not a drawing, so it is expanded as a model and gives pC directly.
        StructureBeanNode node = expand(expander, "pB", 0);
        expander.collapseNode(ctx, node);
        expander.expandNode(ctx, node, 0);
        // After collapsing and re-expanding, pC must appear once.
        assertEquals(List.of("pC i4 false 1 [i4]"), tree(node));
    }
}
