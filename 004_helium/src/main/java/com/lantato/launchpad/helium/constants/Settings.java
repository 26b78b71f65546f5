package com.lantato.launchpad.helium.constants;

import com.lantato.tvc.core.gui.table.Cell;
import com.lantato.tvc.core.gui.table.Column;
import com.lantato.tvc.core.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Names three column settings. Each can be read from a column's stored settings, from a cell's
 * column, or from the request parameter of the same name. The boolean forms parse the stored text
 * and fall back to a caller-supplied default.
 */
public enum Settings {

	DASHBOARD("dashboard"),

	SIZE("size"),

	SHOW_TITLE("showTitle");

	private final String setting;

	private Settings(String setting) {
		this.setting = setting;
	}

	/**
	 * @return the setting name
	 */
	public String get() {
		return setting;
	}

	/**
	 * Stored value
	 */
	public String getValue(Column column) {
		return column.getSettings().getSetting(get());
	}

	public boolean getBooleanValue(Column column, boolean defaultValue) {
		// What counts as true, and when the default applies, is decided by StringUtils.isTrue.
		return StringUtils.isTrue(getValue(column), defaultValue);
	}

	/**
	 * Stored value
	 */
	public String getValue(Cell cell) {
		return cell.getColumn().getSettings().getSetting(get());
	}
	
	/**
	 * Stored value
	 */
	public String getValue(Cell cell, String defaultValue) {
		return cell.getColumn().getSettings().getSetting(get(), defaultValue);
	}

	public boolean getBooleanValue(Cell cell, boolean defaultValue) {
		return StringUtils.isTrue(getValue(cell), defaultValue);
	}

	/**
	 * REQ value
	 */
	public String getValue(HttpServletRequest request) {
		// Reads the raw request parameter, e.g. "size" for SIZE, and applies no default.
		return request.getParameter(get());
	}
}
