package core.app.registry;

/**
 * An entry a document is registered under: a key and the value kept for it.
 */
public class RegistryEntry {
    private final String key;
    private Object value;

    public RegistryEntry(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
