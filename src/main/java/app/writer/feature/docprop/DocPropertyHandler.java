/*
 * Stores custom property values by name in insertion order, which getNames keeps. Setting an
 * existing name replaces its value without moving it, and getValue gives null for an unknown name.
 */
package app.writer.feature.docprop;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The custom properties of a document, by name.
 */
public class DocPropertyHandler {
    private final Map<String, String> values = new LinkedHashMap<>();

    public boolean contains(String name) {
        return values.containsKey(name);
    }

    public String getValue(String name) {
        return values.get(name);
    }

    public void setValue(String name, String value) {
        values.put(name, value);
    }

    public String[] getNames() {
        return values.keySet().toArray(new String[0]);
    }
}
