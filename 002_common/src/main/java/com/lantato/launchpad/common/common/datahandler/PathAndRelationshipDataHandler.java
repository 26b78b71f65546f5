/*
 * Adds relationship-based values to a path-type table column, on top of the path data the
 * inherited handler already provides. `prepareEvaluation` reads three comma-separated column
 * settings and registers every expression in them as a select, so the evaluator fetches those
 * values. `populateImpl` later reads the same settings and matches the three lists by position.
 * For each main expression, it adds one cell value per returned value, with the alternate OID and
 * type at the same position attached. Both methods must read the same settings keys, or
 * `populateImpl` would ask for selects that were never requested.
 */
package com.lantato.launchpad.common.common.datahandler;

import com.lantato.tvc.core.db.table.evaluator.EvaluatedData;
import com.lantato.tvc.core.db.table.evaluator.EvaluationInput;
import com.lantato.tvc.core.gui.table.Cell;
import com.lantato.tvc.core.gui.table.Column;
import com.lantato.tvc.core.util.StringUtils;
import com.lantato.tvc.structurebrowser.examples.PathTypeHandler;

import java.util.Iterator;

/**
 * Both overrides call the superclass first, so the inherited path handling runs before the
 * relationship values are added to the cell.
 */
@Deprecated
public class PathAndRelationshipDataHandler extends PathTypeHandler {
    
    /**
     * Column setting keys, each holding a comma-separated list; the Nth OID and type expressions
     * belong to the Nth relationship expression.
     */
    protected static final String REL_EXPRESSSION = "relationship_Expression";
    protected static final String REL_ALT_OID_EXPRESSION = "relationship_AlternateOIDExpression";
    protected static final String REL_ALT_TYPE_EXPRESSION = "relationship_AlternateTypeExpression";
    
    @Override
    public void prepareEvaluation(Column col, EvaluationInput evInput) {
        super.prepareEvaluation(col, evInput);
        
        //select bus for relationship terminated data
        String relExpr = col.getSettings().getSetting(REL_EXPRESSSION);
        // A blank or missing setting registers nothing; the three blocks are independent, so
        // alternate expressions are selected even when no main expression is set.
        if (StringUtils.isNotBlank(relExpr)) {
            String[] relExprs = StringUtils.split(relExpr, ",");
            for (String expr : relExprs) {
                evInput.addSelectBus(expr);
            }
        }
        
        //select bus for relationship terminated alternate OID data
        String relAltOidExpr = col.getSettings().getSetting(REL_ALT_OID_EXPRESSION);
        if (StringUtils.isNotBlank(relAltOidExpr)) {
            String[] relAltOidExprs = StringUtils.split(relAltOidExpr, ",");
            for (String expr : relAltOidExprs) {
                evInput.addSelectBus(expr);
            }
        }
        
        //select bus for relationship terminated alternate type data
        String relAltTypeExpr = col.getSettings().getSetting(REL_ALT_TYPE_EXPRESSION);
        if (StringUtils.isNotBlank(relAltTypeExpr)) {
            String[] relAltTypeExprs = StringUtils.split(relAltTypeExpr, ",");
            for (String expr : relAltTypeExprs) {
                evInput.addSelectBus(expr);
            }
        }
    }
    
    @Override
    protected void populateImpl(Cell cell, EvaluatedData data) {
        super.populateImpl(cell, data);
        
        String relExpr = cell.getColumn().getSettings().getSetting(REL_EXPRESSSION);
        String relAltOidExpr = cell.getColumn().getSettings().getSetting(REL_ALT_OID_EXPRESSION);
        String relAltTypeExpr = cell.getColumn().getSettings().getSetting(REL_ALT_TYPE_EXPRESSION);
        // Only the main expression decides whether anything is added; alternate expressions set
        // without it are fetched but never read here.
        if (StringUtils.isNotBlank(relExpr)) {
            String[] relExprs = StringUtils.split(relExpr, ",");
            String[] relAltOidExprs = StringUtils.split(relAltOidExpr, ",");
            String[] relAltTypeExprs = StringUtils.split(relAltTypeExpr, ",");
            // Example: relationship setting "a,b" with OID setting "x" pairs a with x, and b with
            // an empty expression because the OID list has only one entry.
            for (int i = 0; i < relExprs.length; i++) {
                String relExprToken = relExprs[i];
                String relAltOidExprToken = (relAltOidExprs != null && i < relAltOidExprs.length ? relAltOidExprs[i] : "");
                String relAltTypeExprToken = (relAltTypeExprs != null && i < relAltTypeExprs.length ? relAltTypeExprs[i] : "");
                Iterator<String> values = data.getObjectData().getSelectValues(relExprToken);
                Iterator<String> oids = data.getObjectData().getSelectValues(relAltOidExprToken);
                Iterator<String> types = data.getObjectData().getSelectValues(relAltTypeExprToken);
                while (values.hasNext()) {
                    String value = values.next();
                    // The OID and type iterators advance in step with the values; when either runs
                    // out, later values get null for it.
                    String oid = (oids != null && oids.hasNext() ? oids.next() : null);
                    String type = (types != null && types.hasNext() ? types.next() : null);
                    cell.addValue(value, null, oid, type);
                }
            }
        }
    }
}
