// Stand-in for the host's text chart value.
package com.lantato.tvc.core.chart;

public class TextValue extends Value {

    public TextValue(String text) {
        super(text);
    }
}
