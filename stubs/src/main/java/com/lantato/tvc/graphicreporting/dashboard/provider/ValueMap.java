// Stand-in for the host's gadget values, each with the id of its object.
package com.lantato.tvc.graphicreporting.dashboard.provider;

import com.lantato.tvc.core.chart.Value;

import java.util.LinkedHashMap;

public class ValueMap extends LinkedHashMap<Value, String> {

    public void add(Value value, String objectId) {
        put(value, objectId);
    }
}
