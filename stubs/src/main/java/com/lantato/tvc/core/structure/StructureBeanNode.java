// Stand-in for the host's structure node: a table row with its child nodes.
package com.lantato.tvc.core.structure;

import com.lantato.tvc.core.gui.table.TableClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StructureBeanNode extends TableClient.Entry {

    private static int lastId;

    private final String id = String.valueOf(++lastId);
    private final List<StructureBeanNode> children = new ArrayList<>();
    private StructureBeanNode parent;
    private boolean expandable = true;

    public StructureBeanNode(String relationshipId, String objectId) {
        super(relationshipId, objectId);
    }

    public String getId() {
        return id;
    }

    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public int getIndex() {
        return parent == null ? 0 : parent.children.indexOf(this);
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }

    public Iterator<StructureBeanNode> getChildNodes() {
        return children.iterator();
    }

    public void addChild(StructureBeanNode child) {
        child.parent = this;
        children.add(child);
    }

    public void removeChildNodes() {
        children.clear();
    }

    public boolean isExpandable() {
        return expandable;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }
}
