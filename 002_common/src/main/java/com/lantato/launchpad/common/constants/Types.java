package com.lantato.launchpad.common.constants;

import com.lantato.tvc.core.db.aef.naming.SymbolicName;

/**
 * This class holds the naming and symbolic names of different types,
 * that are used programmatically and would otherwise require a hard coded string.
 */
public class Types
{

    /**
     * type_Document
     */
    public static final SymbolicName TYPE_DOCUMENT = new SymbolicName(
            "type_Document", "Document");

    /**
     * type_Drawing
     */
    public static final SymbolicName TYPE_DRAWING = new SymbolicName(
            "type_Drawing", "Drawing");

    /**
     * type_VPMReference
     */
    public static final SymbolicName TYPE_VPMREFERENCE = new SymbolicName(
            "type_VPMReference", "VPMReference");

    // <-- Naming 6 specific things
    /**
     * type_3DShape
     */
    public static final SymbolicName TYPE_3DSHAPE = new SymbolicName(
            "type_3DShape", "3DShape");

    /**
     * Instantiation of this class is prohibited
     */
    private Types()
    {
        /* empty */
    }
}
