/*
 * Builds quantity structures that can start from either a drawing or a model. For a drawing,
 * expandNode adds the drawing's models as direct children, read from two parallel select sets that
 * are merged. It then expands each expandable model through the shared expander, while any other
 * type is expanded directly. Newly created expansion nodes take their expandable flag from the
 * HAS_CHILDREN select.
 */
package com.lantato.launchpad.helium.table.expander;

import com.lantato.launchpad.common.constants.Statements;
import com.lantato.launchpad.common.constants.Types;
import com.lantato.tvc.commons.collections.IteratorUtils;
import com.lantato.tvc.core.TVCException;
import com.lantato.tvc.core.db.BusinessObjectUtils;
import com.lantato.tvc.core.db.select.Statement;
import com.lantato.tvc.core.structure.StructureBeanNode;
import com.lantato.tvc.core.util.StringUtils;
import com.lantato.tvc.log4j.Logger;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import matrix.db.BusinessObjectWithSelect;
import matrix.db.RelationshipWithSelect;
import matrix.util.StringList;

public class QuantityDrawingExpander extends QuantityAbstractExpander {

  private static final Logger logger = Logger.getLogger(QuantityDrawingExpander.class);


  /**
   * The node's type and both sets of drawing-model selects are fetched in one call. A drawing gets
   * its models added directly as children, which counts as the first level. With levels 3, the
   * models are then expanded 2 more levels; levels 0 stays 0 and is passed on as is. Any other
   * type is expanded directly through the shared expander.
   */
  @Override
  public void expandNode(ExpandCtx ctx, StructureBeanNode node, int levels) throws TVCException {

    try {
      final BusinessObjectWithSelect bws = BusinessObjectUtils.select(node.getObjectId(),
          StringUtils.toStringList(Statement.TYPE.getStatement(),
              Statements.DRAWING_MODELS_REL_ID_WITH_WHERE.getStatement(),
              Statements.DRAWING_MODELS_PHYSICALID_WITH_WHERE.getStatement(),
              Statements.DRAWING_MODELS_HAVE_CHILDREN.getStatement(),
              Statements.CV6_DRW_MODELS_REL_ID_WITH_WHERE.getStatement(),
              Statements.CV6_DRAWING_MODELS_PYSICALID.getStatement(),
              Statements.CV6_DRAWING_MODELS_HAVE_CHILDREN.getStatement()));

      final String type = bws.getSelectData(Statement.TYPE.getStatement());

      if (Types.TYPE_DRAWING.get().equals(type)) {

        addModelsNodesAndSetExpandable(ctx, node, bws);

        if (levels != 1) { // if 1, do nothing, already done (children nodes added earlier)

          expandDrawingModels(ctx, node, levels == 0 ? 0 : levels - 1);
        }
      } else {

        // any node that is not a drawing is expanded as a model
        expandModel(ctx, node, levels);
      }
    } catch (Exception ex) {
      logger.error("Error in QuantityDrawingExpander.expandNode", ex);
      // Every exception, including ones from the TVC calls, is wrapped so the method only throws
      // TVCException.
      throw new TVCException(ex);
    }
  }

  /**
   * Merges the two parallel select sets. When both exist, the CV6 values are appended in place to
   * the first lists; when the first is null, the CV6 lists, which may also be null, are used
   * alone.
   */
  private void addModelsNodesAndSetExpandable(ExpandCtx ctx, StructureBeanNode parentNode,
      BusinessObjectWithSelect bws) throws TVCException {

    StringList modelRelIDs = bws.getSelectDataList(Statements.DRAWING_MODELS_REL_ID.getStatement());
    StringList modelPhysIDs =
        bws.getSelectDataList(Statements.DRAWING_MODELS_PHYSICALID.getStatement());
    StringList modelsHaveChildren =
        bws.getSelectDataList(Statements.DRAWING_MODELS_HAVE_CHILDREN.getStatement());

    StringList cv6ModelRelIDs =
        bws.getSelectDataList(Statements.CV6_DRW_MODELS_REL_ID.getStatement());
    StringList cv6ModelPhysIDs =
        bws.getSelectDataList(Statements.CV6_DRAWING_MODELS_PYSICALID.getStatement());
    StringList cv6ModelsHaveChildren =
        bws.getSelectDataList(Statements.CV6_DRAWING_MODELS_HAVE_CHILDREN.getStatement());

    if (modelRelIDs != null) {

      if (cv6ModelRelIDs != null) {
        modelRelIDs.addAll(cv6ModelRelIDs);
        modelPhysIDs.addAll(cv6ModelPhysIDs);
        modelsHaveChildren.addAll(cv6ModelsHaveChildren);
      }
    } else {

      modelRelIDs = cv6ModelRelIDs;
      modelPhysIDs = cv6ModelPhysIDs;
      modelsHaveChildren = cv6ModelsHaveChildren;
    }

    addModelNodesAndSetExpandable(ctx, parentNode, modelRelIDs, modelPhysIDs, modelsHaveChildren);
  }

  private void addModelNodesAndSetExpandable(ExpandCtx ctx, StructureBeanNode parentNode,
      StringList modelRelIDs, StringList modelPhysIDs, StringList modelsHaveChildren)
      throws TVCException {

    logger.debug(
        " Inside addModelNodesAndSetExpandable for ={} , modelRelIDs={}, modelPhysIDs={}, modelsHaveChildren={} ",
        parentNode.getObjectId(), modelRelIDs, modelPhysIDs, modelsHaveChildren);
    // With no model ids at all, the drawing cannot be expanded further.
    if (modelRelIDs == null) {

      parentNode.setExpandable(false);
      return;
    }

    // check that count matches
    if (modelRelIDs.size() != modelPhysIDs.size()
        || modelRelIDs.size() != modelsHaveChildren.size()) {

      throw new TVCException(String.format(
          "modelRelIDs count %d doesn't match modelPhysIDs count: %d or modelsHaveChildren count: %d",
          modelRelIDs.size(), modelPhysIDs.size(), modelsHaveChildren.size()));
    }

    for (int i = 0; i < modelRelIDs.size(); i++) {

      StructureBeanNode childModelNode =
          ctx.newStructureNode(modelRelIDs.get(i), modelPhysIDs.get(i), true);
      // Only the text "true", in any case, makes a model node expandable. These model nodes do not
      // get the quantity or link-list keys set in the base class.
      childModelNode.setExpandable("true".equalsIgnoreCase(modelsHaveChildren.get(i)));
      parentNode.addChild(childModelNode);
    }
  }

  private void expandDrawingModels(ExpandCtx ctx, StructureBeanNode node, int levels)
      throws TVCException {

    // The child iterator is copied to a list first, and non-expandable models are skipped, so no
    // empty expansion is run for them.
    for (StructureBeanNode modelNode : asList(node.getChildNodes())) {

      if (modelNode.isExpandable()) {

        expandModel(ctx, modelNode, levels);
      }
    }
  }

  private void expandModel(ExpandCtx ctx, StructureBeanNode node, int levels) throws TVCException {

    final com.lantato.tvc.core.db.Expander expander = prepareExpander(node, levels);

    logger.debug("About to perform expansion of {}", expander.toString());
    com.lantato.tvc.core.db.Expander.Result result = expander.perform();
    logger.debug(" done, starting to load data ");
    // loadIntoNode attaches and merges the expansion rows under node using the levels value that
    // was also given to the expander.
    loadIntoNode(ctx, node, result, levels);
    logger.debug(" done with load data ");
  }

  @Override
  protected void performSpecificExpanderOperationOnNode(ExpandCtx ctx, StructureBeanNode node,
      RelationshipWithSelect rel) throws TVCException {

    // hasChildren
    final String hasChildren =
        rel.getTargetSelectData(Statements.HAS_CHILDREN.getStatement());

    // Called only for newly created nodes, so a merged duplicate keeps the flag from its first
    // occurrence.
    node.setExpandable("true".equalsIgnoreCase(hasChildren));
  }

  /**
   * A null iterator gives an empty list instead of failing.
   */
  public static <T> List<T> asList(Iterator<T> iter) {
    if (null == iter)
      return Collections.emptyList();
    return IteratorUtils.toList(iter);
  }

}
