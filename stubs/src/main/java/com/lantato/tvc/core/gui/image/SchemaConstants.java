// Stand-in for the host's image schema names.
package com.lantato.tvc.core.gui.image;

public final class SchemaConstants {

    public static final String imageHolderRel = "Image Holder";
    public static final String primaryImage = "Primary Image";

    private SchemaConstants() {
    }
}
