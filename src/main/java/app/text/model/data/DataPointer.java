package app.text.model.data;

import app.document.model.DocumentModel;
import app.document.model.PositionMap;
import app.document.view.DocumentView;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.SolidContentInterface;

/**
 * The text of a drawing object (a text box, a diagram node): a stretch of a document that a text
 * view holds. The stretch's ends are tracked positions, so they follow edits of the text.
 */
public class DataPointer implements SolidContentInterface {
    private final DocumentView view;
    private final ISolidObject solidObject;
    private final int startSlot;
    private final int endSlot;

    public DataPointer(DocumentView view, ISolidObject solidObject, long start, long end) {
        this.view = view;
        this.solidObject = solidObject;
        PositionMap map = view.getDocument().getPositionMap();
        this.startSlot = map.allocate(start, false);
        this.endSlot = map.allocate(end, true);
    }

    /** The view that holds the text. */
    public DocumentView getDocumentView() {
        return view;
    }

    public DocumentView getView() {
        return view;
    }

    public DocumentView getOwnerView() {
        return view;
    }

    /** The frame the text is shown in: its view, which knows the drawing objects over it. */
    public DocumentView getHostFrame() {
        return view;
    }

    public DocumentModel getDocument() {
        return view.getDocument();
    }

    public ISolidObject getSolidObject() {
        return solidObject;
    }

    public long getStart() {
        return view.getDocument().getPositionMap().getOffset(startSlot);
    }

    public long getEnd() {
        return view.getDocument().getPositionMap().getOffset(endSlot);
    }
}
