// Stand-in for the host's JSON writer; hands on to gson's JsonWriter. end() closes the last object or array opened.
package com.lantato.tvc.core.util.json;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Deque;

public class JSONWriter {

    private interface Step {
        void run() throws IOException;
    }

    private final StringWriter text = new StringWriter();
    private final JsonWriter json = new JsonWriter(text);
    private final Deque<Boolean> openObjects = new ArrayDeque<>();

    private JSONWriter step(Step step) {
        try {
            step.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    public JSONWriter object() {
        openObjects.push(true);
        return step(json::beginObject);
    }

    public JSONWriter object(String name) {
        openObjects.push(true);
        return step(() -> json.name(name).beginObject());
    }

    public JSONWriter array(String name) {
        openObjects.push(false);
        return step(() -> json.name(name).beginArray());
    }

    public JSONWriter end() {
        return step(openObjects.pop() ? json::endObject : json::endArray);
    }

    public JSONWriter write(String name, String value) {
        return step(() -> json.name(name).value(value));
    }

    public JSONWriter write(String name, boolean value) {
        return step(() -> json.name(name).value(value));
    }

    public JSONWriter write(String name, Collection<String> values) {
        array(name);
        for (String value : values) {
            step(() -> json.value(value));
        }
        return end();
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
