package app.shape.edit;

/**
 * A selection of slides: the slides selected in a presentation's slide pane, told by the document
 * they belong to.
 */
public class SlideSelection {
    private final Object documentKey;

    public SlideSelection(Object documentKey) {
        this.documentKey = documentKey;
    }

    public Object getDocumentKey() {
        return documentKey;
    }
}
