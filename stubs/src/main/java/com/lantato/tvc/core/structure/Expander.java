// Stand-in for the host's structure expander interface: expands and collapses the nodes of a structure table.
package com.lantato.tvc.core.structure;

import com.lantato.tvc.core.TVCException;

public interface Expander {

    /** How a structure may be filtered. */
    enum FilterMode {
        FIXED
    }

    FilterMode FIXED = FilterMode.FIXED;

    /** The host's context of one expansion: makes the new nodes. */
    class ExpandCtx {

        public StructureBeanNode newStructureNode(String relationshipId, String objectId, boolean from) {
            return new StructureBeanNode(relationshipId, objectId);
        }
    }

    void expandNode(ExpandCtx ctx, StructureBeanNode node, int levels) throws TVCException;

    void collapseNode(ExpandCtx ctx, StructureBeanNode node);

    FilterMode getFilterMode(ExpanderBasedStructureBean structureBean);

    boolean isFullExpandSupported(ExpanderBasedStructureBean structureBean);

    boolean isMultiLevelExpandSupported(ExpanderBasedStructureBean structureBean);
}
