// Stand-in for the host's chart value: its text and color.
package com.lantato.tvc.core.chart;

public class Value {

    private final String text;
    private String color;

    protected Value(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public String toString() {
        return text + " " + color;
    }
}
