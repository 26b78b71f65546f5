// Stand-in for the host's column settings: named values.
package com.lantato.tvc.core.gui.table;

import com.lantato.tvc.core.util.StringUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ColumnSettings {

    private final Map<String, String> settings = new LinkedHashMap<>();

    public void setSetting(String name, String value) {
        settings.put(name, value);
    }

    public String getSetting(String name) {
        return settings.get(name);
    }

    public String getSetting(String name, String defaultValue) {
        return settings.getOrDefault(name, defaultValue);
    }

    public Iterator<String> getSettingNames() {
        return settings.keySet().iterator();
    }

    public boolean getShowTypeIcon() {
        return StringUtils.isTrue(getSetting("Show Type Icon"));
    }

    public boolean getShowAlternateIcon() {
        return StringUtils.isTrue(getSetting("Show Alternate Icon"));
    }
}
