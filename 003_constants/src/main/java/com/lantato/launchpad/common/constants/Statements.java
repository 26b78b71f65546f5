package com.lantato.launchpad.common.constants;

import com.lantato.tvc.core.db.aef.naming.SymbolicName;
import com.lantato.tvc.core.db.select.Statement;
import com.lantato.tvc.core.db.select.StatementBuilder;

/**
 * This class contains the select statements and where clauses used to
 * navigate between CAD models and drawings.
 */
public class Statements
{
	/**
	 * Only holds static constants, so it cannot be instantiated. Static fields initialize in
	 * textual order, so each SymbolicName or where-clause string must stay above every statement
	 * that reads it; moving one below its user would leave it null while the class loads.
	 */
	private Statements(){}

	//Define the ATTRIBUTEs for XCADBaseDependency
	public static final SymbolicName ATTRIBUTE_XCADBASEDEPENDENCY_V_CADLINKTYPE = new SymbolicName("attribute_XCADBaseDependency.V_CADLinkType", "XCADBaseDependency.V_CADLinkType");

	//Define the CAD LinkTypes for XCADBaseDependency
	public static final String ATTRIBUTE_XCADBASEDEPENDENCY_V_CADLINKTYPE_DRAWING = "drawing";
	/**
	 * Both link types go into one matchlist clause with ',' as the separator, giving "<attribute
	 * select> matchlist 'drawing,CADDrawing' ','". A relationship passes if its link type equals
	 * either value. A new link type is added to that comma list, and a value that itself contained
	 * a comma would be split in two.
	 */
	public static final String ATTRIBUTE_XCADBASEDEPENDENCY_V_CADLINKTYPE_CADDRAWING = "CADDrawing";	

	//Define TYPEs
	public static final SymbolicName TYPE_DRAWING = new SymbolicName("type_Drawing", "Drawing");
	public static final SymbolicName TYPE_3DSHAPE = new SymbolicName("type_3DShape", "3DShape");

	//Define where clause for a generic drawing
	public static final String XCADBASE_DEPENDENCY_WHERE_4_XCAD_DRAWINGS =
		new StringBuilder(new StatementBuilder().attribute(ATTRIBUTE_XCADBASEDEPENDENCY_V_CADLINKTYPE.get()).toString()).
		append(" matchlist '").append(ATTRIBUTE_XCADBASEDEPENDENCY_V_CADLINKTYPE_DRAWING).append(",").append(ATTRIBUTE_XCADBASEDEPENDENCY_V_CADLINKTYPE_CADDRAWING).append("' ','").toString();

	//Define where clause for the CV6 model - drw relation to only pick up Drawing type of objects.
	public static final String CV6_MODEL_DRW_REL_WHERE =
		new StringBuilder(new StatementBuilder().to().type().toString()).
		append("==").append(TYPE_DRAWING).toString();

	/* ********************** */
	/* Relevant REL-stmentes  */
	/* ********************** */

	/* REL keys for VPMReference */
	public static final SymbolicName RELATIONSHIP_VPMINSTANCE =
		new SymbolicName("relationship_VPMInstance", "VPMInstance");

	/* REL keys for drawings to models */
	public static final SymbolicName RELATIONSHIP_XCADBASEDEPENDENCY =
		new SymbolicName("relationship_XCADBaseDependency", "XCADBaseDependency");

	/* REL keys for CV6 models to drawings */
	public static final SymbolicName RELATIONSHIP_VPMREPINSTANCE =
		new SymbolicName("relationship_VPMRepInstance", "VPMRepInstance");

	/* REL keys for reference documents */
	public static final SymbolicName RELATIONSHIP_REFERENCEDOCUMENT =
		new SymbolicName("relationship_ReferenceDocument", "Reference Document");


	/* ************************* */
	/* All statementes            */
	/* ************************* */

	public static final Statement HAS_CHILDREN = new StatementBuilder().from(RELATIONSHIP_VPMINSTANCE.get()).toStatement();

	//Statements for M(odel) to D(rawings) relations, restricted to drawing link types.
	public static final Statement
		MODEL_DRAWINGS_REL_ID_WITH_WHERE = new StatementBuilder()
			.append(Statement.TO.getStatement(), RELATIONSHIP_XCADBASEDEPENDENCY.get(), XCADBASE_DEPENDENCY_WHERE_4_XCAD_DRAWINGS)
				.id().toStatement(),
		MODEL_DRAWINGS_PHYSICALID_WITH_WHERE = new StatementBuilder()
			.append(Statement.TO.getStatement(), RELATIONSHIP_XCADBASEDEPENDENCY.get(), XCADBASE_DEPENDENCY_WHERE_4_XCAD_DRAWINGS)
				.from().physicalid().toStatement();

	//Statements for CV6 M(odel) to D(rawing) relations.
	public static final Statement
		CV6_MODEL_DRWS_REL_ID_WITH_WHERE = new StatementBuilder()
			.append(Statement.FROM.getStatement(), RELATIONSHIP_VPMREPINSTANCE.get(), CV6_MODEL_DRW_REL_WHERE)
				.id().toStatement(),
		CV6_MODEL_DRAWINGS_PYSICALID = new StatementBuilder()
			.from(RELATIONSHIP_VPMREPINSTANCE.get()).to(TYPE_DRAWING.get())
				.physicalid().toStatement(),
    CV6_MODEL_DRWS_REL_ID = new StatementBuilder()
      .from(RELATIONSHIP_VPMREPINSTANCE.get()).
        id().toStatement();

	//Statementes for M(odel) to D(rawing) relations.
	public static final Statement
		MODEL_DRAWINGS_REL_ID = new StatementBuilder()
			.to(RELATIONSHIP_XCADBASEDEPENDENCY.get())
				.id().toStatement(),
		MODEL_DRAWINGS_PHYSICALID = new StatementBuilder()
			.to(RELATIONSHIP_XCADBASEDEPENDENCY.get())
				.from().physicalid().toStatement();

	//Statements for D(rawing) to M(odel) relations.
	public static final Statement
	DRAWING_MODELS_REL_ID_WITH_WHERE = new StatementBuilder()
		.append(Statement.FROM.getStatement(), RELATIONSHIP_XCADBASEDEPENDENCY.get(), XCADBASE_DEPENDENCY_WHERE_4_XCAD_DRAWINGS)
			.id().toStatement(),
	DRAWING_MODELS_PHYSICALID = new StatementBuilder()
		.from(RELATIONSHIP_XCADBASEDEPENDENCY.get())
			.to().physicalid().toStatement(),
	DRAWING_MODELS_PHYSICALID_WITH_WHERE = new StatementBuilder()
		.append(Statement.FROM.getStatement(), RELATIONSHIP_XCADBASEDEPENDENCY.get(), XCADBASE_DEPENDENCY_WHERE_4_XCAD_DRAWINGS)
			.to().physicalid().toStatement(),
	DRAWING_MODELS_HAVE_CHILDREN = new StatementBuilder()
		.from(RELATIONSHIP_XCADBASEDEPENDENCY.get())
			.to().from(RELATIONSHIP_VPMINSTANCE.get()).toStatement();

	//Statements for CV6 D(rawing) to M(odels) relations.
	public static final String CV6_DRW_MODEL_REL_WHERE =
		new StringBuilder(new StatementBuilder().from().type().toString()).
		append("==").append(Types.TYPE_VPMREFERENCE).toString();

	/**
	 * Here the drawing is the to-end of VPMRepInstance, so the model is reached through the
	 * from-end. The WITH_WHERE variant keeps only relationships whose from-end is a VPMReference,
	 * while the PYSICALID and HAVE_CHILDREN variants restrict by type in the path instead. The
	 * plain REL_ID statements below apply no type or link-type filter, so they return every
	 * matching relationship.
	 */
	public static final Statement
		CV6_DRW_MODELS_REL_ID_WITH_WHERE = new StatementBuilder()
			.append(Statement.TO.getStatement(), RELATIONSHIP_VPMREPINSTANCE.get(), CV6_DRW_MODEL_REL_WHERE)
				.id().toStatement(),
		CV6_DRAWING_MODELS_PYSICALID = new StatementBuilder()
			.to(RELATIONSHIP_VPMREPINSTANCE.get()).from(Types.TYPE_VPMREFERENCE.get())
				.physicalid().toStatement(),
		CV6_DRAWING_MODELS_HAVE_CHILDREN = new StatementBuilder()
			.to(RELATIONSHIP_VPMREPINSTANCE.get()).from(Types.TYPE_VPMREFERENCE.get())
				.from(RELATIONSHIP_VPMINSTANCE.get()).toStatement(),
    DRAWING_MODELS_REL_ID = new StatementBuilder()
      .from(RELATIONSHIP_XCADBASEDEPENDENCY.get())
        .id().toStatement(),
    CV6_DRW_MODELS_REL_ID = new StatementBuilder()
      .to(RELATIONSHIP_VPMREPINSTANCE.get())
        .id().toStatement();

}
