/*
 * Expands a structure node by attaching drawing child nodes and then running a multi-level
 * database expansion through the expander prepared by the parent class. For the root, expandNode
 * clears the node's old children, reads drawing relationship ids, drawing physical ids and a
 * has-children flag from the node's object, and adds drawing leaves under it. For each
 * relationship met during expansion, performSpecificExpanderOperationOnNode reads the same data
 * from the relationship's target. Both paths merge the model drawing lists with the CV6 lists and
 * pass them to one method that builds the leaf nodes and decides whether the parent stays
 * expandable.
 */
package com.lantato.launchpad.helium.table.expander;

import com.lantato.launchpad.common.constants.Statements;
import com.lantato.tvc.core.TVCException;
import com.lantato.tvc.core.db.BusinessObjectUtils;
import com.lantato.tvc.core.structure.Expander;
import com.lantato.tvc.core.structure.ExpanderBasedStructureBean;
import com.lantato.tvc.core.structure.StructureBeanNode;
import com.lantato.tvc.core.util.StringUtils;
import com.lantato.tvc.log4j.Logger;

import matrix.db.BusinessObjectWithSelect;
import matrix.db.RelationshipWithSelect;
import matrix.util.StringList;

public class QuantityVPMReferenceExpander extends QuantityAbstractExpander {

	private static final Logger logger = Logger.getLogger(QuantityVPMReferenceExpander.class);

	@Override
	public void expandNode(Expander.ExpandCtx ctx, StructureBeanNode node, int levels) throws TVCException {
		try {
			// Clearing the children first keeps a repeated expansion from adding the same drawing
			// nodes twice.
			node.removeChildNodes();
			// HAS_CHILDREN is selected alongside the four drawing statements so the root's
			// expandable flag can be decided.
			BusinessObjectWithSelect bws0 = BusinessObjectUtils.select(node.getObjectId(),
					StringUtils.toStringList(Statements.MODEL_DRAWINGS_REL_ID_WITH_WHERE.getStatement(),
							Statements.MODEL_DRAWINGS_PHYSICALID_WITH_WHERE.getStatement(),
							Statements.CV6_MODEL_DRWS_REL_ID_WITH_WHERE.getStatement(),
							Statements.CV6_MODEL_DRAWINGS_PYSICALID.getStatement(),
							Statements.HAS_CHILDREN.getStatement()));

			addDrawingNodesAndSetExpandable(ctx, node, bws0);

			// The four drawing selects are added to the expansion so each expanded target carries
			// the same drawing data as the root.
			com.lantato.tvc.core.db.Expander expander = prepareExpander(node, levels)
					.objectSelect(Statements.MODEL_DRAWINGS_REL_ID_WITH_WHERE.getStatement())
					.objectSelect(Statements.MODEL_DRAWINGS_PHYSICALID_WITH_WHERE.getStatement())
					.objectSelect(Statements.CV6_MODEL_DRWS_REL_ID_WITH_WHERE.getStatement())
					.objectSelect(Statements.CV6_MODEL_DRAWINGS_PYSICALID.getStatement());

			logger.debug("About to perform expansion of {}", expander.toString());

			com.lantato.tvc.core.db.Expander.Result result = expander.perform();
			logger.debug(" done, starting to load data ");
			// The expansion result and the level count are loaded into the node through the
			// inherited loadIntoNode.
			loadIntoNode(ctx, node, result, levels);
			logger.debug(" done with load data ");
		} catch (Exception ex) {
			logger.error("Error in QuantityVPMReferenceExpander.expandNode", ex);
			// Any failure, including a TVCException, is logged and then wrapped in a new
			// TVCException.
			throw new TVCException(ex);
		}
	}

	@Override
	protected void performSpecificExpanderOperationOnNode(Expander.ExpandCtx ctx, StructureBeanNode parentNode,
			RelationshipWithSelect rel) throws TVCException {
		// Reads the drawing data from the relationship's target object rather than from the
		// relationship itself.
		addDrawingNodesAndSetExpandable(ctx, parentNode, rel);
	}

	/**
	 * Add drawing nodes if such from expansion and set expandable On sequence statements,
	 * have children statement
	 * 
	 * @param parentNode
	 * @param rel
	 */
	private void addDrawingNodesAndSetExpandable(Expander.ExpandCtx ctx, StructureBeanNode parentNode,
			RelationshipWithSelect rel) throws TVCException {

		StringList drwRelIDs = rel.getTargetSelectDataList(Statements.MODEL_DRAWINGS_REL_ID.getStatement());// needed
																											// for
																											// physical
																											// id
																											// of
																											// sequence
																											// statement
		StringList drwPhysIDs = rel.getTargetSelectDataList(Statements.MODEL_DRAWINGS_PHYSICALID.getStatement());
		StringList cv6DrwRelIds = rel.getTargetSelectDataList(Statements.CV6_MODEL_DRWS_REL_ID.getStatement());// needed
		// for physical
		// id of sequence
		// statement
		StringList cv6DrwPhysIDs = rel.getTargetSelectDataList(Statements.CV6_MODEL_DRAWINGS_PYSICALID.getStatement());
		// If the model drawing ids exist, the CV6 lists are appended only when both of them are
		// non-null; otherwise the CV6 lists take their place. For example, 2 model drawings and 1
		// CV6 drawing give 3 drawing children.
		if (drwRelIDs != null) {
			if (cv6DrwRelIds != null && cv6DrwPhysIDs != null) {
				drwRelIDs.addAll(cv6DrwRelIds);
				drwPhysIDs.addAll(cv6DrwPhysIDs);
			}
		} else {
			drwRelIDs = cv6DrwRelIds;
			drwPhysIDs = cv6DrwPhysIDs;
		}

		/* Sequence statement */
		String hasChildren = rel.getTargetSelectData(Statements.HAS_CHILDREN.getStatement());
		addDrawingNodesAndSetExpandable(ctx, parentNode, hasChildren, drwRelIDs, drwPhysIDs);
	}

	/**
	 * Add drawing nodes if such from expansion and set expandable. Used for root
	 * node
	 * 
	 * 
	 * On sequence statements, have children statement
	 * 
	 * @param parentNode
	 * 
	 * @param bws
	 */
	private void addDrawingNodesAndSetExpandable(Expander.ExpandCtx ctx, StructureBeanNode parentNode,
			BusinessObjectWithSelect bws) throws TVCException {
		StringList drwRelIDs = bws.getSelectDataList(Statements.MODEL_DRAWINGS_REL_ID.getStatement()); // needed
																										// for
																										// physical
																										// id
																										// of
																										// sequence
																										// statement
		StringList drwPhysIDs = bws.getSelectDataList(Statements.MODEL_DRAWINGS_PHYSICALID.getStatement());
		StringList cv6DrwRelIds = bws.getSelectDataList(Statements.CV6_MODEL_DRWS_REL_ID.getStatement());// needed
		// for
		// physical
		// id
		// of
		// sequence
		// statement
		StringList cv6DrwPhysIDs = bws.getSelectDataList(Statements.CV6_MODEL_DRAWINGS_PYSICALID.getStatement());

		// Same merge rule as the relationship overload: CV6 lists are appended when both exist, or
		// used alone when no model drawing ids were found.
		if (drwRelIDs != null) {
			if (cv6DrwRelIds != null && cv6DrwPhysIDs != null) {
				drwRelIDs.addAll(cv6DrwRelIds);
				drwPhysIDs.addAll(cv6DrwPhysIDs);
			}
		} else {
			drwRelIDs = cv6DrwRelIds;
			drwPhysIDs = cv6DrwPhysIDs;
		}
		/* Sequence statement */
		String hasChildren = bws.getSelectData(Statements.HAS_CHILDREN.getStatement());

		addDrawingNodesAndSetExpandable(ctx, parentNode, hasChildren, drwRelIDs, drwPhysIDs);

	}

	/**
	 * Add drawing nodes if such found and set expandable. On sequence
	 * statements, have children statement
	 * 
	 * @param parentNode
	 * @param hasChildren
	 * 
	 * @param drwRelIDs
	 * @param drwPhysIDs
	 */
	private void addDrawingNodesAndSetExpandable(Expander.ExpandCtx ctx, StructureBeanNode parentNode,
			String hasChildren, StringList drwRelIDs, StringList drwPhysIDs) throws TVCException {
		logger.debug(" Inside addDrawingNodes for ={} , drwRelIDs={}, drwPhysIDs={} ",
				parentNode.getObjectId(), drwRelIDs, drwPhysIDs);

		// A non-null list counts as having drawings, even when it is empty.
		boolean hasDrawings = drwRelIDs != null;

		// The parent is made non-expandable only when the flag reads "false" and no drawing id
		// list exists; a null or any other flag value leaves expandability as it was.
		if ("false".equalsIgnoreCase(hasChildren) && !hasDrawings) {
			parentNode.setExpandable(false);
		}

		// Without both lists there is nothing to pair, so no children are added.
		if (drwRelIDs == null || drwPhysIDs == null) {
			return;
		}

		// Ids are paired by position, so lists of different lengths would attach drawings to the
		// wrong physical ids.
		if (drwRelIDs.size() != drwPhysIDs.size()) {
			throw new TVCException(
					"drwRelIDs count " + drwRelIDs.size() + " doesn't match drwPhysIDs count " + drwPhysIDs.size());
		}

		for (int i = 0; i < drwRelIDs.size(); i++) {
			// Child i is built from relationship id i and physical id i, and is marked
			// non-expandable so it stays a leaf.
			StructureBeanNode childDrwNode = ctx.newStructureNode(drwRelIDs.get(i), drwPhysIDs.get(i), true);
			childDrwNode.setExpandable(false);
			parentNode.addChild(childDrwNode);
		}
	}

	@Override
	public Expander.FilterMode getFilterMode(ExpanderBasedStructureBean bean) {
		// The filter mode is fixed whatever bean is passed.
		return Expander.FIXED;
	}

	@Override
	public boolean isFullExpandSupported(ExpanderBasedStructureBean bean) {
		return true;
	}

	@Override
	public boolean isMultiLevelExpandSupported(ExpanderBasedStructureBean bean) {
		// Full and multi-level expansion are both accepted; the requested level count is passed on
		// to prepareExpander.
		return true;
	}

}
