package app.text.model.data;

import app.document.model.DocumentModel;
import app.document.view.DocumentView;
import app.text.model.ErrorValue;

import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.SolidContentInterface;

/**
 * The text of a drawing object: a story of its own (kind 5, text box) in the model of a document
 * view. Offsets are those of the model: the story runs from {@link #getStartPosition()} to
 * {@link #getEndPosition()}.
 */
public class DataPointer implements SolidContentInterface {
    /** Story kind of the text of a drawing object. */
    public static final int TEXT_BOX = 5;

    private final DocumentView view;
    private final DocumentModel doc;
    private final long start;
    private ISolidObject owner;
    private boolean editing;
    private long selectionStart = -1;
    private long selectionEnd = -1;

    /** A new empty text in the model of the view. */
    public DataPointer(DocumentView view) {
        this(view, view.getDocModel().createStory(TEXT_BOX));
    }

    /** The text of the story that begins at start. */
    public DataPointer(DocumentView view, long start) {
        this(view, view.getDocModel(), start);
    }

    /** The text of a story of a model that no view shows. */
    public DataPointer(DocumentModel doc, long start) {
        this(null, doc, start);
    }

    private DataPointer(DocumentView view, DocumentModel doc, long start) {
        this.view = view;
        this.doc = doc;
        this.start = DocumentModel.baseOf(start);
    }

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
        return doc;
    }

    /** The drawing object that holds the text. */
    public ISolidObject getSolidObject() {
        return owner;
    }

    public void setSolidObject(ISolidObject owner) {
        this.owner = owner;
    }

    /**
     * The part of the text being edited, counted from its start: the selection while there is
     * one, else the whole text.
     */
    public ErrorValue getRange() {
        if (selectionStart < 0) {
            return new ErrorValue(doc, start, 0, getLength() - 1);
        }
        return new ErrorValue(doc, start, selectionStart - start, selectionEnd - start - 1);
    }

    public long getStartPosition() {
        return start;
    }

    /** The offset after the text's closing paragraph mark (as a paragraph's end offset is). */
    public long getEndPosition() {
        return getDocument().getEnd(start) + 1;
    }

    public long getStart() {
        return getStartPosition();
    }

    public long getEnd() {
        return getEndPosition();
    }

    public long getLength() {
        return getDocument().getLength(start);
    }

    public String getText() {
        return getDocument().getText(start, getLength());
    }

    /** Puts the text in at the end; initial text replaces what the story held. */
    public void insertText(String text) {
        getDocument().insertString(getEndPosition() - 1, text, null);
    }

    public void insertInitialText(String text) {
        long length = getLength();
        if (length > 0) {
            getDocument().remove(start, length);
        }
        getDocument().insertString(start, text, null);
    }

    /** Whether the text is being edited in place. */
    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    /** Selects the part of the text from s to e (model offsets); -1, -1 selects nothing. */
    public void setSelection(long s, long e) {
        selectionStart = s;
        selectionEnd = e;
    }

    public long getSelectionStart() {
        return selectionStart;
    }

    public long getSelectionEnd() {
        return selectionEnd;
    }

    /** Lays the text out again: the view shows the change. */
    public void refresh() {
        if (view != null) {
            view.repaint();
        }
    }

    /** The block of text the pointer stands for: itself, a story of its document. */
    public DataPointer getContentBlock() {
        return this;
    }

    public long getStartOffset() {
        return getStartPosition();
    }

    /** The id of the text's root element: where its story begins. */
    public long getRootId() {
        return start;
    }

    public ErrorValue getErrorValue() {
        return getRange();
    }

    /** The view the text is shown in. */
    public DocumentView getOwner() {
        return view;
    }

    public DocumentView getSheet() {
        return view;
    }

    /** The laid-out text: the region of its story in the view, its paragraphs the children. */
    public office.core.tree.node.EditorListener getRootNode() {
        return view == null ? null : new office.text.layout.SpecialRegionNode(view, start, getEndPosition(),
                office.core.tree.node.EditorListener.REGION);
    }

    /**
     * The text laid out on its own, as the object shows it: its paragraphs and lines at the width
     * of the owner's text area (a story the view does not show has no region in it).
     */
    public app.document.model.view.EditorBlock getListener() {
        return new app.document.model.view.EditorBlock(this);
    }

    /** Whether the text runs right to left (its first paragraph's direction). */
    public boolean isRtl() {
        return doc.getParagraphElement(start).getFormat().getInt(app.core.attrs.AttributeStore.TEXT_DIRECTION, 0) == 1;
    }

    private float inset(int side) {
        if (owner == null || owner.getShareAttLib() == null) {
            return 0f;
        }
        float v;
        switch (side) {
            case 0: v = app.editor.PropertyAccessor.getLeft(owner.getShareAttLib(), owner.getTextAttRow(), owner.getTextAttLib()); break;
            case 1: v = app.editor.PropertyAccessor.getTop(owner.getShareAttLib(), owner.getTextAttRow(), owner.getTextAttLib()); break;
            case 2: v = app.editor.PropertyAccessor.getRight(owner.getShareAttLib(), owner.getTextAttRow(), owner.getTextAttLib()); break;
            default: v = app.editor.PropertyAccessor.getBottom(owner.getShareAttLib(), owner.getTextAttRow(), owner.getTextAttLib());
        }
        return Math.max(0f, v);
    }

    /** The distances of the text from the edges of its object (0 where the object sets none). */
    public float getLeftInset() {
        return inset(0);
    }

    public float getTopInset() {
        return inset(1);
    }

    public float getRightInset() {
        return inset(2);
    }

    public float getBottomInset() {
        return inset(3);
    }

    @Override
    public int getContentType() {
        return TEXT_BOX;
    }
}
