/*
 * Wraps one document for macros. Its view is built once from the document's model and then reused.
 * Each getPanes call builds a new Panes over the model's panes, and activate goes to the document.
 */
package vba.word;

import vba.office.OfficeBaseImpl;

/**
 * The window that shows one document: its view and its pane.
 */
public class Window extends OfficeBaseImpl {

    private final Document document;
    private View view;

    public Window(Object application, Object parent, Document document) {
        super(application, parent);
        this.document = document;
    }

    public Document getDocument() {
        return document;
    }

    public View getView() {
        if (view == null) {
            view = new View(getApplication(), this, document.getMDocument().getViewSettings(), document.getMDocument());
        }
        return view;
    }

    public Panes getPanes() {
        return new Panes(getApplication(), this, document.getMDocument().getPanes());
    }

    public Pane getActivePane() {
        // The active pane is always the first pane of a freshly built Panes.
        return getPanes().item(1);
    }

    public void activate() {
        document.activate();
    }
}
