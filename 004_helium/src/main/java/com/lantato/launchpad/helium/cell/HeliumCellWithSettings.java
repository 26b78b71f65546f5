/*
 * Extends the base cell's JSON with a "settings" object. It copies every column setting by name
 * and string value and is written after the values array.
 */
package com.lantato.launchpad.helium.cell;

import com.lantato.tvc.core.db.table.evaluator.Updater;
import com.lantato.tvc.core.gui.table.Column;
import com.lantato.tvc.core.gui.table.ColumnSettings;
import com.lantato.tvc.core.util.json.JSONWriter;

import java.util.Iterator;

/**
 * Basic implementaion of a cell based simple on {@link HeliumCell} with the addition of
 * rendering settings to the client.
 * 
 */
public class HeliumCellWithSettings extends HeliumCell {

	private static final String SETTINGS = "settings";

	public HeliumCellWithSettings(Column column, Updater updater) {
        super(column, updater);
	}
	
	@Override
	public void toJSON(JSONWriter writer) {
		// Values are written before settings into the same writer, so the client receives the keys
		// in that order.
		writeValues(writer);
		writeSettings(writer);
	}


	protected void writeSettings(JSONWriter writer) {
		ColumnSettings css = getColumn().getSettings();
		Iterator<String> setsItr = css.getSettingNames();
		writer.object(SETTINGS);
		while (setsItr.hasNext()) {
			String name = setsItr.next();
			String value = css.getSetting(name);
			writer.write(name, value);
		}
		writer.end();
	}
}
