package app.layout;

import app.document.view.DocumentView;
import office.layout.content.LayoutCollector;

/**
 * The pages of a document laid out for showing, with the view they are shown in (whose zoom the
 * layout takes).
 */
public class LayoutContext {
    private final LayoutCollector model;
    private final DocumentView view;

    public LayoutContext(LayoutCollector model, DocumentView view) {
        this.model = model;
        this.view = view;
    }

    public LayoutCollector getModel() {
        return model;
    }

    public DocumentView getView() {
        return view;
    }
}
