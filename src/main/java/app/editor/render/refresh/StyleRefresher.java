package app.editor.render.refresh;

import app.document.model.DocumentModel;
import app.document.view.DocumentView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Lays a document's view out again after its styles or parts changed, then lets the attached
 * listeners know.
 */
public class StyleRefresher implements Runnable {
    private final DocumentModel document;
    private final List<Runnable> listeners = new CopyOnWriteArrayList<>();

    public StyleRefresher(DocumentModel document) {
        this.document = document;
    }

    public void addListener(Runnable listener) {
        listeners.add(listener);
    }

    @Override
    public void run() {
        DocumentView view = document.getAttributes().getOwner();
        if (view != null) {
            view.refreshView();
        }
        for (Runnable r : listeners) {
            r.run();
        }
    }
}
