package app.render.page.frame;

import app.document.view.DocumentView;

import java.util.ArrayList;

/**
 * An editing session: the text view something is edited in, and the ids of the place edited
 * (the document's id at 0, the cell index at 1).
 */
public class EditSession {
    private final DocumentView view;
    private final ArrayList<Object> positionIds = new ArrayList<>();

    public EditSession(DocumentView view) {
        this.view = view;
    }

    public DocumentView getDocumentView() {
        return view;
    }

    public ArrayList<Object> getPositionIds() {
        return positionIds;
    }

    public void setPosition(Object documentId, int cell) {
        positionIds.clear();
        positionIds.add(documentId);
        positionIds.add(cell);
    }
}
