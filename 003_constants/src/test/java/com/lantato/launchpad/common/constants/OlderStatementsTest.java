/*
 * Checks that the Statements class built in the constants module yields the same four select
 * texts, including the embedded matchlist clause, that StatementsTest expects.
 */
package com.lantato.launchpad.common.constants;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class OlderStatementsTest {

    @Test
    void olderCopyGivesTheSameSelectTexts() {
        assertEquals("from[VPMRepInstance|to.type==Drawing].id", Statements.CV6_MODEL_DRWS_REL_ID_WITH_WHERE.getStatement());
        assertEquals("to[VPMRepInstance|from.type==VPMReference].id", Statements.CV6_DRW_MODELS_REL_ID_WITH_WHERE.getStatement());
        assertEquals("from[XCADBaseDependency].to.from[VPMInstance]", Statements.DRAWING_MODELS_HAVE_CHILDREN.getStatement());
        assertEquals("to[XCADBaseDependency|attribute[XCADBaseDependency.V_CADLinkType] matchlist 'drawing,CADDrawing' ','].id",
                Statements.MODEL_DRAWINGS_REL_ID_WITH_WHERE.getStatement());
    }
}
