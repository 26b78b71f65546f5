// Stand-in for the host's image formats.
package com.lantato.tvc.core.gui.image;

public enum ImageFormat {

    GENERIC("generic");

    private final String name;

    ImageFormat(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
