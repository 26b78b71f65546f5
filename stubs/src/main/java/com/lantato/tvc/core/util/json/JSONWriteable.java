// Stand-in for the host's interface of what writes itself as JSON.
package com.lantato.tvc.core.util.json;

public interface JSONWriteable {

    void toJSON(JSONWriter writer);
}
