package engine.word.view;

import app.document.view.DocumentView;
import emo.interfaces.ss.ma.MacroHost;

/**
 * A pane of a document window: the text view it shows and the document it belongs to.
 */
public class ViewPane {
    private final DocumentView view;

    public ViewPane(DocumentView view) {
        this.view = view;
    }

    public DocumentView getView() {
        return view;
    }

    public MacroHost getHost() {
        return view.getHost();
    }

    /** Whether the pane has the keyboard focus. */
    public boolean isActive() {
        return view.isFocusOwner();
    }
}
