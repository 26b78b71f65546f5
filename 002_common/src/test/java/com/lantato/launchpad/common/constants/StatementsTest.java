/*
 * Pins the exact select and where texts that the Statements constants produce, plus one
 * relationship path and one type name. Composed statements are checked character by character, so
 * a change to a shared where clause shows up in every select that embeds it.
 */
package com.lantato.launchpad.common.constants;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class StatementsTest {

    /**
     * The matchlist clause is shared. The composed selects embed it after a bar inside the
     * relationship brackets.
     */
    private static final String WHERE = "attribute[XCADBaseDependency.V_CADLinkType] matchlist 'drawing,CADDrawing' ','";

    @Test
    void selectTextsOfTheExpandersAndLoaders() {
        assertEquals(WHERE, Statements.XCADBASE_DEPENDENCY_WHERE_4_XCAD_DRAWINGS);
        assertEquals("to.type==Drawing", Statements.CV6_MODEL_DRW_REL_WHERE);
        assertEquals("from.type==VPMReference", Statements.CV6_DRW_MODEL_REL_WHERE);
        assertEquals("from[VPMInstance]", Statements.HAS_CHILDREN.getStatement());
        assertEquals("to[XCADBaseDependency|" + WHERE + "].id", Statements.MODEL_DRAWINGS_REL_ID_WITH_WHERE.getStatement());
        assertEquals("to[XCADBaseDependency|" + WHERE + "].from.physicalid",
                Statements.MODEL_DRAWINGS_PHYSICALID_WITH_WHERE.getStatement());
        assertEquals("from[VPMRepInstance|to.type==Drawing].id", Statements.CV6_MODEL_DRWS_REL_ID_WITH_WHERE.getStatement());
        assertEquals("from[VPMRepInstance].to[Drawing].physicalid", Statements.CV6_MODEL_DRAWINGS_PYSICALID.getStatement());
        assertEquals("from[XCADBaseDependency].to.from[VPMInstance]", Statements.DRAWING_MODELS_HAVE_CHILDREN.getStatement());
        assertEquals("to[VPMRepInstance|from.type==VPMReference].id", Statements.CV6_DRW_MODELS_REL_ID_WITH_WHERE.getStatement());
        assertEquals("to[VPMRepInstance].from[VPMReference].from[VPMInstance]",
                Statements.CV6_DRAWING_MODELS_HAVE_CHILDREN.getStatement());
        // This constant is read through get rather than getStatement.
        assertEquals("VPLMrel/PLMConnection/V_Owner", Statements.RELATIONSHIP_VPLMREL_PLMCONNECTION_VOWNER.get());
        assertEquals("Document", Types.TYPE_DOCUMENT.toString());
    }
}
