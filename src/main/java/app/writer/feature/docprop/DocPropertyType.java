package app.writer.feature.docprop;

/**
 * Document property values: a value linked to content starts with the link marker.
 */
public final class DocPropertyType {
    public static final String LINK = "\u0001";

    private DocPropertyType() {
    }

    public static boolean isLinked(String value) {
        return value != null && value.startsWith(LINK);
    }
}
