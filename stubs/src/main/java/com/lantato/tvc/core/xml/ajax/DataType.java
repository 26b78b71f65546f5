// Stand-in for the host's configured value.
package com.lantato.tvc.core.xml.ajax;

public class DataType {

    private final String value;

    public DataType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
