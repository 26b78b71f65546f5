// Stand-in for the host's trigger configuration: its where clause and named settings.
package com.lantato.tvc.collaboration.workflow.model.trigger;

import com.lantato.tvc.core.xml.ajax.DataType;

import java.util.Map;

public class TriggerCfg {

    private final String where;
    private final Map<String, DataType> config;

    public TriggerCfg(String where, Map<String, DataType> config) {
        this.where = where;
        this.config = config;
    }

    public String getWhere() {
        return where;
    }

    public Map<String, DataType> getConfig() {
        return config;
    }
}
