// Stand-in for the host's JSON serializer of ajax results.
package com.lantato.helium.core.ajax;

import com.google.gson.Gson;
import com.lantato.tvc.core.util.json.JSONWriteable;
import com.lantato.tvc.core.util.json.JSONWriter;

public class DefaultJsonSerializer {

    public String serialize(Object result) {
        if (result instanceof JSONWriteable) {
            JSONWriter writer = new JSONWriter();
            ((JSONWriteable) result).toJSON(writer);
            return writer.toString();
        }
        return new Gson().toJson(result);
    }
}
