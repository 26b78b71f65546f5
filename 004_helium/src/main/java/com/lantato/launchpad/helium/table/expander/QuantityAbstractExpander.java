/*
 * Expands structure nodes so that children reached through several links to the same object
 * collapse into one node that counts them. prepareExpander configures the database expansion.
 * loadIntoNode walks the result rows in level order and uses a stack to find each row's parent.
 * addChildNode either creates a child or merges into an existing sibling with the same physicalid.
 * Merging raises the QUANTITY_KEY count and appends to the LINK_IDS_LIST_KEY list, and the hook
 * performSpecificExpanderOperationOnNode is applied to new nodes only.
 */
package com.lantato.launchpad.helium.table.expander;

import com.lantato.launchpad.common.constants.Statements;
import com.lantato.launchpad.common.constants.Types;
import com.lantato.tvc.core.TVCException;
import com.lantato.tvc.core.db.select.Statement;
import com.lantato.tvc.core.structure.Expander;
import com.lantato.tvc.core.structure.ExpanderBasedStructureBean;
import com.lantato.tvc.core.structure.StructureBeanNode;
import com.lantato.tvc.log4j.Logger;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;

import matrix.db.RelationshipWithSelect;

public abstract class QuantityAbstractExpander implements Expander {

  private static final Logger logger = Logger.getLogger(QuantityAbstractExpander.class);

  /**
   * Node keys shared with subclasses: the Integer occurrence count and the ArrayList of
   * rel.getName() values for every merged link.
   */
  public static final String QUANTITY_KEY = "lp.quantity";
  public static final String LINK_IDS_LIST_KEY = "lp.linkIdsList";

  @Override
  public void collapseNode(ExpandCtx ctx, StructureBeanNode node) {
    node.removeChildNodes();
  }

  /**
   * The relationship and type filters and the object selects are fixed here. The physicalid select
   * is read by addChildNode and HAS_CHILDREN is left for the subclass hook, so removing either
   * select breaks them.
   */
  protected com.lantato.tvc.core.db.Expander prepareExpander(StructureBeanNode node, int levels) {

    return com.lantato.tvc.core.db.Expander.create(node.getObjectId())
        .setExpandDirection(true, false)
        .setUseExpansionIterator(true)
        .expandTo(levels)
        .rel(Statements.RELATIONSHIP_VPMINSTANCE.get())
        .rel(Statements.RELATIONSHIP_VPMREPINSTANCE.get())
        .type(Types.TYPE_VPMREFERENCE.get())
        .type(Types.TYPE_3DSHAPE.get())
        .objectSelect(Statement.PHYSICALID.getStatement())
        .objectSelect(Statements.HAS_CHILDREN.getStatement())
        .relSelect("id");
  }

  /**
   * Rows are expected in depth-first order with levels relative to node. The stack top is always
   * the parent for the current row, and the node created for the previous row becomes the parent
   * when the level rises.
   */
  protected void loadIntoNode(ExpandCtx ctx, StructureBeanNode node,
      com.lantato.tvc.core.db.Expander.Result result, int levels) throws TVCException {

    Deque<StructureBeanNode> stack = new ArrayDeque<>();
    stack.push(node);
    StructureBeanNode prevNode = null;
    StructureBeanNode newNode = null;
    StructureBeanNode parentNode = null;
    com.lantato.tvc.core.db.Expander.Row current = null;
    com.lantato.tvc.core.db.Expander.Row previous = null;


    for (com.lantato.tvc.core.db.Expander.Row row : result) {

      previous = current;
      // prevNode is the node returned for the previous row, or the expanded node itself before any
      // row is processed.
      prevNode = newNode != null ? newNode : node;
      current = row;


      if (previous != null) {

        final int currentLevel = current.getLevel();
        final int previousLevel = previous.getLevel();

        if (currentLevel > previousLevel) {

          stack.push(prevNode);
        } else if (currentLevel < previousLevel) {

          // Pops one entry per level dropped. Levels 1,2,3,1 push node then child1 and child2, and
          // the fourth row pops twice, so its parent is the expanded node again.
          for (int j = currentLevel; j < previousLevel; j++) {

            stack.pop();
          }
        }
      }

      parentNode = stack.peek();

      // The returned node may be an existing merged sibling, so deeper rows that follow are
      // attached under that merged node.
      newNode = addChildNode(ctx, parentNode, current.getRel(), levels);
    }
  }

  protected StructureBeanNode addChildNode(ExpandCtx ctx, StructureBeanNode parentNode,
      RelationshipWithSelect rel, int levels) throws TVCException {

    // Identity for merging is the target's physicalid, so two links to one object under the same
    // parent produce a single node.
    final String physicalID = rel.getTargetSelectData(Statement.PHYSICALID.getStatement());
    logger.debug(
        "About add child node with physicalid={} to parent {}, childLevel={}, levels={}",
        physicalID, parentNode.getObjectId(), parentNode.getLevel() + 1, levels);

    StructureBeanNode childNode = null;

    // Determine whether such a child node is already attached to the parent node
    if (parentNode.hasChildren()) {
      // Linear scan of the parent's current children; only siblings are compared, so the same
      // object under different parents stays separate.
      Iterator<StructureBeanNode> childNodesItr = parentNode.getChildNodes();

      while (childNodesItr.hasNext()) {
        StructureBeanNode containedNode = childNodesItr.next();

        if (physicalID.contentEquals(containedNode.getObjectId())) {
          childNode = containedNode;
          break;
        }
      }
    }

    if (childNode == null) {

      childNode = ctx.newStructureNode(rel.getName(), physicalID, true);
      // A new node starts at quantity 1 with a one-element link list; the else branch relies on
      // both keys being present.
      childNode.put(QUANTITY_KEY, 1);
      final ArrayList<String> linkIdsList = new ArrayList<>();
      linkIdsList.add(rel.getName());
      childNode.put(LINK_IDS_LIST_KEY, linkIdsList);
      parentNode.addChild(childNode);
      performSpecificExpanderOperationOnNode(ctx, childNode, rel);

    } else {

      @SuppressWarnings("unchecked")
      final ArrayList<String> linkIdsList =
          (ArrayList<String>) childNode.get(LINK_IDS_LIST_KEY);

      linkIdsList.add(rel.getName());

      final Integer quantity = (Integer) childNode.get(QUANTITY_KEY);
      // For example, a third link to the same object under one parent gives quantity 3 and three
      // entries in the link list.
      childNode.put(QUANTITY_KEY, quantity + 1);
      logger.debug(" quantity set to {} for node {} [level={}, index={}]", quantity + 1,
          childNode.getId(), childNode.getLevel(), childNode.getIndex());
    }

    return childNode;
  }

  /*
   * If there's any need to perform specific stuff on every child node discovered in the expansion
   * this method can be overridden.
   */
  protected void performSpecificExpanderOperationOnNode(ExpandCtx ctx, StructureBeanNode node,
      RelationshipWithSelect rel) throws TVCException {

  }

  @Override
  public FilterMode getFilterMode(ExpanderBasedStructureBean structureBean) {
    // FIXED is returned for every structure bean.
    return FIXED;
  }

  @Override
  public boolean isFullExpandSupported(ExpanderBasedStructureBean structureBean) {
    return true;
  }

  @Override
  public boolean isMultiLevelExpandSupported(ExpanderBasedStructureBean structureBean) {
    return true;
  }
}
