// Stand-in for the host's dashboard gadget: its expressions and color mappings.
package com.lantato.tvc.core.gui.dashboard;

import java.util.List;
import java.util.Map;

public class Gadget {

    /** The expressions of a gadget. */
    public static class GadgetExpression {

        private final List<String> expressions;

        GadgetExpression(List<String> expressions) {
            this.expressions = expressions;
        }

        public List<String> getExpressions() {
            return expressions;
        }
    }

    private final GadgetExpression expression;
    private final Map<String, String> colorMappings;

    public Gadget(List<String> expressions, Map<String, String> colorMappings) {
        this.expression = new GadgetExpression(expressions);
        this.colorMappings = colorMappings;
    }

    public GadgetExpression getGadgetExpression() {
        return expression;
    }

    public Map<String, String> getColorMappings() {
        return colorMappings;
    }
}
