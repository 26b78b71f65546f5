/*
 * Renders a table cell as JSON: a "values" array with one entry per cell value. Each entry holds
 * the raw value, a label, an object id and, when the column asks for it, a small type icon URL.
 * When the cell has no values, writeValues adds one entry built from the row. A missing object id
 * falls back to row data, and so can the icon type.
 */
package com.lantato.launchpad.helium.cell;

import com.lantato.tvc.core.TVCException;
import com.lantato.tvc.core.TVCServlet;
import com.lantato.tvc.core.actions.AEFSmallIconAction;
import com.lantato.tvc.core.db.aef.AEFUtils;
import com.lantato.tvc.core.db.table.evaluator.Updater;
import com.lantato.tvc.core.db.transaction.TxManager;
import com.lantato.tvc.core.gui.table.CellValue;
import com.lantato.tvc.core.gui.table.Column;
import com.lantato.tvc.core.gui.table.impl.StringCell;
import com.lantato.tvc.core.util.StringUtils;
import com.lantato.tvc.core.util.json.JSONWriteable;
import com.lantato.tvc.core.util.json.JSONWriter;
import com.lantato.tvc.log4j.Logger;

import java.util.Iterator;

/**
 * Simple cell with optional type icon support.
 */
public class HeliumCell extends StringCell implements JSONWriteable {

    private static final String TYPE = "type";
    private static final String VALUES = "values";
    private static final String VALUE = "value";
    private static final String LABEL = "label";
    private static final String OBJECT_ID = "objectId";
    private static final String ICON_URL = "iconUrl";

    private static final Logger logger = Logger.getLogger(HeliumCell.class);


    public HeliumCell(Column column, Updater updater) {
        super(column, updater);
    }

    @Override
    public void toJSON(JSONWriter writer) {
        writeValues(writer);
    }

    protected boolean isShowTypeIcon() {
        return getColumn().getSettings().getShowTypeIcon();
    }

    protected void writeValues(JSONWriter writer) {
        if (!getValues().hasNext()) {
            // An empty cell still produces one entry. Its value is null, but it carries the row's
            // relationship id, object id and type, so the client gets the row's id.
            addValue(null, getRow().getRelationshipId(), getRow().getObjectId(), getRow().getObjectType());
        }
        // The iterator is fetched again after the possible addValue, so the added entry is
        // included.
        Iterator<CellValue> values = getValues();

        writer.array(VALUES);
        while (values.hasNext()) {
            CellValue cv = values.next();
            writeValue(writer, cv);
        }
        writer.end();

    }

    private void writeValue(JSONWriter writer, CellValue cv) {
        String value = cv.getValue();
        writer.object();
        writer.write(VALUE, value);
        writeLabel(writer, cv);
        writeObjectId(writer, cv);
        if (isShowTypeIcon()) {
            writeIconURL(writer, cv);
        }
        writer.end();
    }

    private void writeIconURL(JSONWriter writer, CellValue cv) {
        try {
            String url = getTypeIcon(cv);
            writer.write(ICON_URL, url);
        } catch (Exception e) {
            logger.error("Unable To resolve icon for type " + cv.getValue(), e);
        }
    }

    private void writeObjectId(JSONWriter writer, CellValue cv) {
        // A blank or empty value object id falls back to the row's object id, so every entry gets
        // an objectId key.
        if (StringUtils.isOnlyWhitespaceOrEmpty(cv.getObjectId())) {
            // Row object id
            writer.write(OBJECT_ID, getRow().getObjectId());
        }
        else {
            writer.write(OBJECT_ID, cv.getObjectId());
        }
    }

    private void writeLabel(JSONWriter writer, CellValue cv) {
        String label = cv.getDisplayValue();
        // For type-expression columns, the label is the raw value's type name localized to the
        // transaction's current locale. It replaces the display value.
        if (isTypeExpression()) {
            label = AEFUtils.getLocalizedTypeName(cv.getValue(), TxManager.getCurrentLocale());
        }
        writer.write(LABEL, label);
    }

    protected boolean isTypeExpression() {
        String exp = getColumn().getExpression();
        // True only for a non-blank expression ending in "type", e.g. "to.type". The check is
        // case-sensitive, so "Type" gives false.
        return StringUtils.isOnlyWhitespaceOrEmpty(exp) ? false : exp.endsWith(TYPE);
    }


    protected String getTypeIcon(CellValue cv) throws TVCException {
        // With the alternate-icon setting on, the icon follows each value's own object type.
        // Otherwise every value gets the icon for the row object's type.
        if (getColumn().getSettings().getShowAlternateIcon()) {
            return AEFSmallIconAction.getAEFSmallIconURL(TVCServlet.getRequestDetails().getRequest(), cv.getObjectType());
        }

        return AEFSmallIconAction.getAEFSmallIconURL(TVCServlet.getRequestDetails().getRequest(), getRow().getObjectType());
    }

}
