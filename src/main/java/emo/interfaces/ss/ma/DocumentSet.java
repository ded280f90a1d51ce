package emo.interfaces.ss.ma;

import app.document.model.DocumentModel;
import app.document.view.DocumentView;

/**
 * The views of an open text document as the macro model reaches them: the view a window shows
 * for the document's text model, or one made for it when no window shows it yet.
 */
public class DocumentSet {
    private final MacroHost host;

    public DocumentSet(MacroHost host) {
        this.host = host;
    }

    public MacroHost getHost() {
        return host;
    }

    /** The view of the document; the model's last view, else a new one over the model. */
    public DocumentView getActiveModel() {
        DocumentModel model = host.getModel();
        if (model == null) {
            return null;
        }
        DocumentView view = model.getAttributes().getOwner();
        if (view == null) {
            view = new DocumentView(model);
        }
        view.putClientProperty(MacroHost.class, host);
        return view;
    }

    public DocumentView[] getDocumentModels() {
        DocumentView view = getActiveModel();
        return view == null ? new DocumentView[0] : new DocumentView[] {view};
    }

    public DocumentView[] getViews() {
        return getDocumentModels();
    }
}
