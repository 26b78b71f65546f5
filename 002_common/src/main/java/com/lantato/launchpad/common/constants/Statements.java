/*
 * Constant symbolic names and select statements, built once when the class loads, for moving
 * between models and drawings over two relationship schemes. The XCADBaseDependency scheme filters
 * on the link-type attribute. The VPMRepInstance scheme filters on the type of the far end.
 * Where-clause strings are declared before the statements that embed them. This matters because
 * static initializers run top to bottom, and a qualified reference to a later field compiles but
 * reads null.
 */
package com.lantato.launchpad.common.constants;

import com.lantato.tvc.core.db.aef.naming.SymbolicName;
import com.lantato.tvc.core.db.select.Statement;
import com.lantato.tvc.core.db.select.StatementBuilder;

/**
 * This class holds different constants, which are used in building Statements,
 * especially for the purpose of a request (in most cases a {@link StatementBuilder}).
 */
public class Statements
{
    /**
     * Link-type attribute on XCADBaseDependency, read by the where clause built below.
     */
    public static final SymbolicName ATTRIBUTE_XCADBASEDEPENDENCY_V_CADLINKTYPE = new SymbolicName(
            "attribute_XCADBaseDependency.V_CADLinkType", "XCADBaseDependency.V_CADLinkType");

    /**
     * The two link-type values the drawing where clause accepts; any other link type is excluded.
     */
    public static final String ATTRIBUTE_XCADBASEDEPENDENCY_V_CADLINKTYPE_DRAWING = "drawing";
    public static final String ATTRIBUTE_XCADBASEDEPENDENCY_V_CADLINKTYPE_CADDRAWING = "CADDrawing";

    /**
     * Same symbolic and plain names as `Types.TYPE_DRAWING`; used by the VPMRepInstance statements
     * to require a drawing at the far end.
     */
    public static final SymbolicName TYPE_DRAWING = new SymbolicName(
            "type_Drawing", "Drawing");

    public static final SymbolicName TYPE_3DSHAPE = new SymbolicName(
            "type_3DShape", "3DShape");

    public static final SymbolicName TYPE_PLMDOCCONNECTION = new SymbolicName(
            "type_PLMDocConnection", "PLMDocConnection");

    /**
     * Builds the attribute select, then ` matchlist 'drawing,CADDrawing' ','`, with the
     * single-quoted list followed by the quoted comma that separates its items, so either link
     * type matches.
     */
    public static final String XCADBASE_DEPENDENCY_WHERE_4_XCAD_DRAWINGS = new StringBuilder( // == CADDrawing or drawing
            new StatementBuilder().attribute(Statements.ATTRIBUTE_XCADBASEDEPENDENCY_V_CADLINKTYPE.get()).toString())
            .append(" matchlist ")
            .append("'")
            .append(Statements.ATTRIBUTE_XCADBASEDEPENDENCY_V_CADLINKTYPE_DRAWING)
            .append(",")
            .append(Statements.ATTRIBUTE_XCADBASEDEPENDENCY_V_CADLINKTYPE_CADDRAWING)
            .append("' ")
            .append("','")
            .toString();

    //to.type==Drawing
    public static final String CV6_MODEL_DRW_REL_WHERE = new StringBuilder()
            .append(new StatementBuilder().to().type().toString())
            .append("==")
            .append(Statements.TYPE_DRAWING)
            .toString();

    //relationships
    public static final SymbolicName RELATIONSHIP_VPMINSTANCE = new SymbolicName(
            "relationship_VPMInstance", "VPMInstance");

    /**
     * Links drawings and models; the drawing is the from-end and the model the to-end, as the
     * select directions below show.
     */
    public static final SymbolicName RELATIONSHIP_XCADBASEDEPENDENCY = new SymbolicName(
            "relationship_XCADBaseDependency", "XCADBaseDependency");

    public static final SymbolicName RELATIONSHIP_VPMREPINSTANCE = new SymbolicName(
            "relationship_VPMRepInstance", "VPMRepInstance");

    /**
     * The symbolic name uses % where the plain name uses /.
     */
    public static final SymbolicName RELATIONSHIP_VPLMREL_PLMCONNECTION_VOWNER = new SymbolicName(
            "relationship_VPLMrel%PLMConnection%V_Owner", "VPLMrel/PLMConnection/V_Owner");

    public static final SymbolicName RELATIONSHIP_REFERENCEDOCUMENT = new SymbolicName(
            "relationship_ReferenceDocument", "Reference Document");

    public static final SymbolicName RELATIONSHIP_SPECIFICATIONDOCUMENT = new SymbolicName(
            "relationship_SpecificationDocument", "SpecificationDocument");


    /**
     * from[relationship_VPMInstance]
     */
    public static final Statement HAS_CHILDREN = new StatementBuilder()
            .from(Statements.RELATIONSHIP_VPMINSTANCE.get())
            .toStatement();

    // <-- Naming 6 related to drawings

    public static final Statement MODEL_DRAWINGS_REL_ID_WITH_WHERE = new StatementBuilder()
            .append(Statement.TO.getStatement(), Statements.RELATIONSHIP_XCADBASEDEPENDENCY.get(),
                    Statements.XCADBASE_DEPENDENCY_WHERE_4_XCAD_DRAWINGS)
            .id()
            .toStatement();

    /**
     * Starts from a model, follows filtered XCADBaseDependency links that end at it, and returns
     * the physical ids of the drawings at their from-ends.
     */
    public static final Statement MODEL_DRAWINGS_PHYSICALID_WITH_WHERE = new StatementBuilder()
            .append(Statement.TO.getStatement(), Statements.RELATIONSHIP_XCADBASEDEPENDENCY.get(),
                    Statements.XCADBASE_DEPENDENCY_WHERE_4_XCAD_DRAWINGS)
            .from().physicalid()
            .toStatement();



    // ---> NAMING 6 RELATED
    public static final Statement CV6_MODEL_DRWS_REL_ID_WITH_WHERE = new StatementBuilder()
            .append(Statement.FROM.getStatement(), Statements.RELATIONSHIP_VPMREPINSTANCE.get(),
                    Statements.CV6_MODEL_DRW_REL_WHERE)
            .id()
            .toStatement();

    /**
     * Model-to-drawing variant over VPMRepInstance, limited by type rather than by a link-type
     * attribute.
     */
    public static final Statement CV6_MODEL_DRAWINGS_PYSICALID = new StatementBuilder()
            .from(Statements.RELATIONSHIP_VPMREPINSTANCE.get())
            .to(Statements.TYPE_DRAWING.get())
            .physicalid()
            .toStatement();

    /**
     * Unfiltered relationship ids; unlike the `_WITH_WHERE` variant above, any VPMRepInstance
     * target counts, not just drawings.
     */
    public static final Statement CV6_MODEL_DRWS_REL_ID = new StatementBuilder()
            .from(Statements.RELATIONSHIP_VPMREPINSTANCE.get())
            .id()
            .toStatement();

    /**
     * Ids of every XCADBaseDependency link ending at the model, without the link-type filter.
     */
    public static final Statement MODEL_DRAWINGS_REL_ID = new StatementBuilder()
            .to(Statements.RELATIONSHIP_XCADBASEDEPENDENCY.get())
            .id()
            .toStatement();

    /**
     * Unfiltered counterpart of the physicalid statement with the where clause.
     */
    public static final Statement MODEL_DRAWINGS_PHYSICALID = new StatementBuilder()
            .to(Statements.RELATIONSHIP_XCADBASEDEPENDENCY.get())
            .from().physicalid()
            .toStatement();

    /**
     * Starts from a drawing, so it walks the same filtered links in the opposite direction to the
     * model statements above.
     */
    public static final Statement DRAWING_MODELS_REL_ID_WITH_WHERE = new StatementBuilder()
            .append(Statement.FROM.getStatement(), Statements.RELATIONSHIP_XCADBASEDEPENDENCY.get(),
                    Statements.XCADBASE_DEPENDENCY_WHERE_4_XCAD_DRAWINGS)
            .id()
            .toStatement();

    /**
     * Physical ids of the models at the to-end of every XCADBaseDependency link leaving the
     * drawing, without link-type filtering.
     */
    public static final Statement DRAWING_MODELS_PHYSICALID = new StatementBuilder()
            .from(Statements.RELATIONSHIP_XCADBASEDEPENDENCY.get())
            .to().physicalid()
            .toStatement();

    /**
     * Same as the statement above, but only over links whose link type passes the matchlist.
     */
    public static final Statement DRAWING_MODELS_PHYSICALID_WITH_WHERE = new StatementBuilder()
            .append(Statement.FROM.getStatement(), Statements.RELATIONSHIP_XCADBASEDEPENDENCY.get(),
                    Statements.XCADBASE_DEPENDENCY_WHERE_4_XCAD_DRAWINGS)
            .to().physicalid()
            .toStatement();

    /**
     * Tells, for each model linked from the drawing, whether it has VPMInstance children, as
     * `HAS_CHILDREN` does for a single object.
     */
    public static final Statement DRAWING_MODELS_HAVE_CHILDREN = new StatementBuilder() // from[relationship_XCADBaseDependency].to.from[relationship_VPMInstance]
            .from(Statements.RELATIONSHIP_XCADBASEDEPENDENCY.get())
            .to().from(Statements.RELATIONSHIP_VPMINSTANCE.get())
            .toStatement();


    /**
     * Restricts VPMRepInstance links to those whose from-end is a VPMReference; the type text
     * comes from `Types`.
     */
    public static final String CV6_DRW_MODEL_REL_WHERE = new StringBuilder()
            .append(new StatementBuilder().from().type().toString())
            .append("==")
            .append(Types.TYPE_VPMREFERENCE)
            .toString();

    /**
     * From a drawing, the ids of incoming VPMRepInstance links whose source passes the type check
     * just built.
     */
    public static final Statement CV6_DRW_MODELS_REL_ID_WITH_WHERE = new StatementBuilder()
            .append(Statement.TO.getStatement(), Statements.RELATIONSHIP_VPMREPINSTANCE.get(),
                    Statements.CV6_DRW_MODEL_REL_WHERE)
            .id()
            .toStatement();


    /**
     * Mirror of `CV6_MODEL_DRAWINGS_PYSICALID`: it goes back from the drawing to its VPMReference
     * models.
     */
    public static final Statement CV6_DRAWING_MODELS_PYSICALID = new StatementBuilder()
            .to(Statements.RELATIONSHIP_VPMREPINSTANCE.get())
            .from(Types.TYPE_VPMREFERENCE.get())
            .physicalid()
            .toStatement();


    /**
     * Extends that path with a `from[relationship_VPMInstance]` step, matching the child check
     * used for the XCADBaseDependency scheme.
     */
    public static final Statement CV6_DRAWING_MODELS_HAVE_CHILDREN = new StatementBuilder()
            .to(Statements.RELATIONSHIP_VPMREPINSTANCE.get())
            .from(Types.TYPE_VPMREFERENCE.get())
            .from(Statements.RELATIONSHIP_VPMINSTANCE.get())
            .toStatement();

    /**
     * Unfiltered ids of the XCADBaseDependency links leaving a drawing.
     */
    public static final Statement DRAWING_MODELS_REL_ID = new StatementBuilder()
            .from(Statements.RELATIONSHIP_XCADBASEDEPENDENCY.get())
            .id()
            .toStatement();

    /**
     * Unfiltered ids of the VPMRepInstance links reaching a drawing, whatever the type at their
     * from-end.
     */
    public static final Statement CV6_DRW_MODELS_REL_ID = new StatementBuilder()
            .to(Statements.RELATIONSHIP_VPMREPINSTANCE.get())
            .id()
            .toStatement();
    // <-- Naming 6 related to drawings

    /**
     * Instantiation of this class is prohibited
     */
    private Statements()
    {
        /* empty */
    }
}
