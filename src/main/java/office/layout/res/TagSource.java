package office.layout.res;

import office.layout.content.SmartArtObject;

/**
 * The tag tree of a tagged document.
 */
public class TagSource {

    private final SmartArtObject root;

    public TagSource(SmartArtObject root) {
        this.root = root;
    }

    public SmartArtObject getTagRoot() {
        return root;
    }
}
