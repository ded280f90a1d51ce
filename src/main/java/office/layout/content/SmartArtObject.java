package office.layout.content;

import java.util.Vector;

/**
 * A node of a document's tag tree. A node has either child nodes or, as a leaf, references to the
 * graphic objects it tags. Its properties are kept as name, value, name, value ...
 */
public class SmartArtObject {

    private final String tagName;

    private final Vector properties = new Vector();

    private Vector children;

    private final Vector objectRefs = new Vector();

    public SmartArtObject(String tagName) {
        this.tagName = tagName;
    }

    public String getTagName() {
        return tagName;
    }

    public Vector getProperties() {
        return properties;
    }

    /**
     * The child nodes; null for a leaf.
     */
    public Vector getChildren() {
        return children;
    }

    public Vector getObjectRefs() {
        return objectRefs;
    }
}
