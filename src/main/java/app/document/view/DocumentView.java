package app.document.view;
import engine.word.model.CaptionNames;
import app.doc.model.NoteSettings;
import core.word.view.ViewSettings;
import engine.word.model.SectionTable;
import emo.system.AppWindow;

import app.document.model.DocumentModel;
import app.document.model.ElementCursor;
import app.text.model.data.DataPointer;
import app.text.model.style.CharFormat;
import emo.interfaces.graphics.ISolidObject;
import emo.commonkit.font.TextPainter;
import app.document.model.PositionMap;
import app.document.model.SectionRange;
import app.ribbon.state.TextSelection;
import app.text.model.ParagraphElement;
import app.text.model.doc.DocElement;
import app.text.model.doc.TextDocument;
import app.writer.model.ObjectManager;
import emo.interfaces.graphics.IShapeMediator;
import app.writer.model.WriterDocument;
import app.model.text.ParagraphCollection;
import app.sheet.model.AttributeHolder;
import emo.interfaces.ss.ma.MacroHost;
import engine.word.view.ViewPaneList;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.Highlighter;
import javax.swing.text.StyledEditorKit;

/**
 * The view of a text document: shows the main story of its {@link DocumentModel} with caret and
 * selection, takes typing, and groups edits into undo steps. Offsets passed in are document
 * offsets; the view shows the main story only.
 */
public class DocumentView extends JTextPane implements TextDocument {
    /** Page content height in points, used to count pages. */
    public static final int PAGE_HEIGHT = 698;

    private float zoom = 1f;
    private int updateDepth;
    private int mode;
    private int displayMode;
    private boolean protectedView;
    private final ActionHandler actionHandler = new ActionHandler();
    private IShapeMediator shapeMediator;

    public DocumentView() {
        this(new WriterDocument());
    }

    public DocumentView(DocumentModel model) {
        actionHandler.setView(this);
        setCaret(new TextSelection());
        setDocument(model);
    }

    /** The drawing objects over the text: set by whoever puts the view in a window. */
    public IShapeMediator getShapeMediator() {
        return shapeMediator;
    }

    public IShapeMediator getShapeSelection() {
        return shapeMediator;
    }

    public IShapeMediator getMediator() {
        return shapeMediator;
    }

    public void setShapeMediator(IShapeMediator mediator) {
        this.shapeMediator = mediator;
    }

    public ActionHandler getActionHandler() {
        return actionHandler;
    }

    public ObjectManager getObjectManager() {
        return new ObjectManager(getModel());
    }

    @Override
    protected EditorKit createDefaultEditorKit() {
        return new StyledEditorKit() {
            private final CharFormat input = new CharFormat();

            @Override
            public Document createDefaultDocument() {
                return new WriterDocument();
            }

            @Override
            public javax.swing.text.MutableAttributeSet getInputAttributes() {
                return input;
            }

            /** The body is a section view, which shows a table's cells as a grid. */
            @Override
            public javax.swing.text.ViewFactory getViewFactory() {
                javax.swing.text.ViewFactory views = super.getViewFactory();
                return e -> javax.swing.text.AbstractDocument.SectionElementName.equals(e.getName()) ? new SectionView(e)
                        : javax.swing.text.AbstractDocument.ContentElementName.equals(e.getName()) ? new RunView(e) : views.create(e);
            }
        };
    }

    /** A run of text whose soft line break (0x0b) ends its line and is drawn as a line's end, not as a character. */
    static class RunView extends javax.swing.text.LabelView {
        RunView(javax.swing.text.Element e) {
            super(e);
        }

        /** The offset of the first soft line break from p0 on in this run that falls within len from pos, or -1. */
        private int softBreak(int p0, float pos, float len) {
            int at = super.getText(p0, getEndOffset()).toString().indexOf('\u000b');
            checkPainter();
            return at < 0 || p0 + at > getGlyphPainter().getBoundedPosition(this, p0, pos, len) ? -1 : p0 + at;
        }

        @Override
        public int getBreakWeight(int axis, float pos, float len) {
            return axis == X_AXIS && softBreak(getStartOffset(), pos, len) >= 0 ? ForcedBreakWeight : super.getBreakWeight(axis, pos, len);
        }

        @Override
        public javax.swing.text.View breakView(int axis, int p0, float pos, float len) {
            int at = axis == X_AXIS ? softBreak(p0, pos, len) : -1;
            return at >= 0 ? createFragment(p0, at + 1) : super.breakView(axis, p0, pos, len);
        }

        @Override
        public javax.swing.text.Segment getText(int p0, int p1) {
            javax.swing.text.Segment text = super.getText(p0, p1);
            String s = text.toString();
            return s.indexOf('\u000b') < 0 ? text : new javax.swing.text.Segment(s.replace('\u000b', '\n').toCharArray(), 0, s.length());
        }
    }

    @Override
    public void setDocument(Document doc) {
        super.setDocument(doc);
        if (doc instanceof DocumentModel) {
            ((DocumentModel) doc).getAttributes().setOwner(this);
        }
    }

    /** JTextPane sets a styled document past setDocument: the view owns the model this way too. */
    @Override
    public void setStyledDocument(javax.swing.text.StyledDocument doc) {
        super.setStyledDocument(doc);
        if (doc instanceof DocumentModel) {
            ((DocumentModel) doc).getAttributes().setOwner(this);
        }
    }

    @Override
    public DocumentModel getDocument() {
        return (DocumentModel) super.getDocument();
    }

    public DocumentModel getModel() {
        return getDocument();
    }

    public DocumentModel getDocumentModel() {
        return getDocument();
    }

    public DocumentModel getDocModel() {
        return getDocument();
    }

    public DocumentModel getTextModel() {
        return getDocument();
    }

    public DocumentModel getFormatModel() {
        return getDocument();
    }

    @Override
    public TextSelection getCaret() {
        Caret c = super.getCaret();
        return c instanceof TextSelection ? (TextSelection) c : null;
    }

    public TextSelection getSelectionModel() {
        return getCaret();
    }

    public TextSelection getSelection() {
        return getCaret();
    }

    public TextSelection getCurrentSelection() {
        return getCaret();
    }

    /** The caret's offset: in the main text, or in the story of the drawing object's text being edited. */
    public long getCaretOffset() {
        return getCaret().getPosition();
    }

    public long getCursorPosition() {
        return getCaret().getPosition();
    }

    public long getAnchorOffset() {
        long[] r = getCaret().getRanges();
        return r[2] == getCaretOffset() ? r[3] : r[2];
    }

    /** The view's highlighter; the one the look and feel put in is replaced on first use. */
    @Override
    public RangeHighlighter getHighlighter() {
        Highlighter h = super.getHighlighter();
        if (h == null || h instanceof RangeHighlighter) {
            return (RangeHighlighter) h;
        }
        RangeHighlighter r = new RangeHighlighter();
        super.setHighlighter(r);
        return r;
    }

    /** The extra highlighted ranges as {count, 0, start, end, ...}, or null. */
    public long[] getHighlightRanges() {
        return getHighlighter().getRanges();
    }

    public void select(long start, long end) {
        int len = getDocument().getLength();
        select((int) Math.max(0, Math.min(start, len)), (int) Math.max(0, Math.min(end, len)));
    }

    public void insertText(long offset, String text, SectionRange attrs) {
        getDocument().insertString(offset, text, attrs);
    }

    public void removeText(long offset, long length) {
        getDocument().remove(offset, length);
    }

    // ---- undo steps ----

    public void beginEdit() {
        getDocument().beginCompound();
    }

    public void endEdit() {
        getDocument().endCompound(null);
    }

    public void beginUndo() {
        beginEdit();
    }

    public void endUndo() {
        endEdit();
    }

    public void startUndoEdit() {
        beginEdit();
    }

    public void endUndoEdit(String label) {
        getDocument().endCompound(label);
    }

    public void setUndoLabel(String label) {
        getDocument().setCompoundLabel(label);
    }

    public void undo() {
        if (getDocument().getUndoManager().canUndo()) {
            getDocument().getUndoManager().undo();
        }
    }

    public void redo() {
        if (getDocument().getUndoManager().canRedo()) {
            getDocument().getUndoManager().redo();
        }
    }

    // ---- repaint batching ----

    public void beginUpdate() {
        updateDepth++;
    }

    public void endUpdate() {
        if (updateDepth > 0 && --updateDepth == 0) {
            refresh();
        }
    }

    @Override
    public void repaint(long tm, int x, int y, int width, int height) {
        if (updateDepth == 0) {
            super.repaint(tm, x, y, width, height);
        }
    }

    public void refresh() {
        if (batchLevel > 0) {
            return;
        }
        revalidate();
        repaint();
    }

    public void refreshView() {
        refresh();
    }

    public void updateView() {
        refresh();
    }

    // ---- view state ----

    public float getZoom() {
        return zoom;
    }

    public float getScale() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
        refresh();
    }

    public int getViewMode() {
        return mode;
    }

    public int getViewType() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        refresh();
    }

    public boolean isProtected() {
        return protectedView;
    }

    public void setProtected(boolean protectedView) {
        this.protectedView = protectedView;
        setEditable(!protectedView);
    }

    /** The number of pages the laid out text fills. */
    public int getPageTotal() {
        // the text is shown at the zoom; its pages are counted at its own size
        int h = (int) (super.getPreferredSize().height / (zoom > 0 ? zoom : 1f));
        return Math.max(1, (h + PAGE_HEIGHT - 1) / PAGE_HEIGHT);
    }

    /**
     * At least as wide and as high as the floating shapes over the text, so the scroll bars reach
     * each; wider than the window only as far as they reach.
     */
    @Override
    public java.awt.Dimension getPreferredSize() {
        java.awt.Dimension d = super.getPreferredSize();
        Rectangle shapes = engine.word.shape.ShapeCollection.bounds(this);
        if (shapes != null) {
            // the text is laid out as wide as the shapes reach past the window, not as its unbroken lines
            boolean past = super.getScrollableTracksViewportWidth() && !getScrollableTracksViewportWidth();
            d.width = past ? shapes.x + shapes.width : Math.max(d.width, shapes.x + shapes.width);
            d.height = Math.max(d.height, shapes.y + shapes.height);
        }
        return d;
    }

    @Override
    public boolean getScrollableTracksViewportWidth() {
        Rectangle shapes = engine.word.shape.ShapeCollection.bounds(this);
        return super.getScrollableTracksViewportWidth() && (shapes == null || shapes.x + shapes.width <= getParent().getWidth());
    }

    @Override
    public boolean getScrollableTracksViewportHeight() {
        Rectangle shapes = engine.word.shape.ShapeCollection.bounds(this);
        return super.getScrollableTracksViewportHeight() && (shapes == null || shapes.y + shapes.height <= getParent().getHeight());
    }

    /** The screen box of the caret at an offset, or null when the offset is not shown. */
    public Rectangle getCaretBounds(long offset, boolean forward) {
        try {
            Rectangle2D r = modelToView2D((int) Math.max(0, Math.min(offset, getDocument().getLength())));
            return r == null ? null : r.getBounds();
        } catch (BadLocationException e) {
            return null;
        }
    }

    public Graphics2D getGraphics2D() {
        Graphics g = getGraphics();
        return g instanceof Graphics2D ? (Graphics2D) g : null;
    }

    // ---- the document, as a text document ----

    public ParagraphElement getParagraphElement(long offset) {
        return getDocument().getParagraphElement(offset);
    }

    public ParagraphElement getParagraphAt(long offset) {
        return getDocument().getParagraphAt(offset);
    }

    public DocElement getSectionElement(long offset) {
        return getDocument().getSectionElement(offset);
    }

    public DocElement getElement(long offset) {
        return getDocument().getElement(offset);
    }

    public DocElement getRun(long offset) {
        return getDocument().getRun(offset);
    }

    public DocElement getElementById(long id) {
        return getDocument().getElementById(id);
    }

    public int getElementCount(long offset) {
        return getDocument().getElementCount(offset);
    }

    public int getCount(long storyOffset) {
        return getDocument().getCount(storyOffset);
    }

    public PositionMap getParagraphTable() {
        return getDocument().getParagraphTable();
    }

    /** The text of a stretch of the document; null where no text stands (before its start, past its end). */
    public String getText(long offset, long length) {
        String s = offset < 0 ? "" : getDocument().getText(offset, length);
        return s.isEmpty() && length > 0 ? null : s;
    }

    public void insertString(long offset, String text, SectionRange attrs) {
        getDocument().insertString(offset, text, attrs);
    }

    public void applyRange(long offset, long length, SectionRange attrs) {
        getDocument().applyRange(offset, length, attrs);
    }

    // ---- the document as the macro model drives it ----

    public DocumentView getView() {
        return this;
    }

    public DocumentView getDocView() {
        return this;
    }

    /** The component that shows the document: this view. */
    public DocumentView getComponent() {
        return this;
    }

    public DocumentModel getTextStore() {
        return getModel();
    }

    public DocumentModel getDocumentRef() {
        return getModel();
    }

    public DocumentModel getElementTree() {
        return getModel();
    }

    public AttributeHolder getAttrManager() {
        return getModel().getAttributes();
    }

    /** The view type the offsets of marks are asked for. */
    public int getSystemViewType() {
        return getViewMode();
    }

    public ActionHandler getController() {
        return actionHandler;
    }

    public ActionHandler getCommandSet() {
        return actionHandler;
    }

    public ActionHandler getCommands() {
        return actionHandler;
    }

    public ActionHandler getChangeNotifier() {
        return actionHandler;
    }

    public ActionHandler getRefresher() {
        return actionHandler;
    }

    /** Ends the input being composed, so an edit starts from the text as shown. */
    public void prepareEdit() {
        if (getInputContext() != null) {
            getInputContext().endComposition();
        }
    }

    /** The open document this view shows, as the macro model knows it; null outside one. */
    public MacroHost getHost() {
        Object h = getClientProperty(MacroHost.class);
        return h instanceof MacroHost ? (MacroHost) h : null;
    }

    /** The offset shown at a point of the view. */
    public long getOffsetAt(float x, float y) {
        return viewToModel2D(new java.awt.geom.Point2D.Float(x, y));
    }

    /** The panes the view is shown in. */
    public ViewPaneList getPanes() {
        return new ViewPaneList(this);
    }

    /** The paragraphs of the main text. */
    public ParagraphCollection getParagraphs() {
        DocumentModel m = getModel();
        return new ParagraphCollection(m.getPositionMap().allocate(0L, false), m.getPositionMap().allocate(m.getLength(0L), true), this);
    }

    /** Settings of the editor: how a soft line break (0x0b) is given back (2 as a line feed). */
    public static class EditorSettings {
        public int lineBreakMode;
    }

    public final EditorSettings editorSettings = new EditorSettings();

    /** Leaves the page-picture display and lets the text be edited. */
    public void startEditing() {
        setDisplayMode(0);
        setEditable(true);
    }

    /** Makes another document's text and formats those of this view's document. */
    public void syncDocument(DocumentModel target) {
        DocumentModel source = getDocument();
        if (target == null || target == source) {
            return;
        }
        target.remove(0L, target.getLength());
        for (ElementCursor c = source.getCursor(0L); c != null && c.getStart() < source.getLength(); c = c.next()) {
            long end = Math.min(c.getEnd(), source.getLength());
            target.insertString(target.getLength(), source.getText(c.getStart(), end - c.getStart()), c.getElement().getAttributes());
        }
        for (int i = 0; i < source.getParagraphCount(0L); i++) {
            ParagraphElement p = source.getParagraph(0L, i);
            target.setParagraphAttributes(p.getStart(), 1L, p.getAttributes());
        }
    }

    /** A painter that draws this view's text on a graphics. */
    public TextPainter createPainter(Graphics2D g) {
        return new TextPainter(g);
    }

    /**
     * The selected stretches as {count, 0, start, end, ...}: the caret's selection, then the
     * extra highlighted ones; null when nothing is selected.
     */
    public long[] getSelectionRanges() {
        TextSelection c = getCaret();
        long[] extra = getHighlightRanges();
        int n = extra == null ? 0 : (int) extra[0];
        boolean caret = c != null && !c.isEmpty();
        if (!caret && n == 0) {
            return null;
        }
        long[] r = new long[2 + 2 * ((caret ? 1 : 0) + n)];
        r[0] = (caret ? 1 : 0) + n;
        int p = 2;
        if (caret) {
            r[p++] = Math.min(c.getDot(), c.getMark());
            r[p++] = Math.max(c.getDot(), c.getMark());
        }
        for (int k = 0; k < n; k++) {
            r[p++] = extra[2 + 2 * k];
            r[p++] = extra[3 + 2 * k];
        }
        return r;
    }

    /** 1 while text is edited, 2 while drawing objects over it are selected. */
    public int getEditMode() {
        return shapeMediator != null && shapeMediator.getSelectedObjects() != null ? 2 : 1;
    }

    /** How revisions show: 1 marked while changes are tracked, else 0. */
    public int getRevisionMode() {
        return getDocument().isTrackingChanges() ? 1 : 0;
    }

    /** The attributes typed text gets at the caret. */
    @Override
    public CharFormat getInputAttributes() {
        return (CharFormat) super.getInputAttributes();
    }

    /** The character format at an offset: what typing would get at the caret, else the run's. */
    public CharFormat getCharFormat(long offset) {
        TextSelection c = getCaret();
        if (c != null && c.isEmpty() && c.getDot() == offset) {
            return new CharFormat(getInputAttributes());
        }
        return getDocument().getElement(offset).getFormat();
    }

    /** The paragraph style the stretch's paragraphs share, or "" when they differ. */
    public String getRangeLabel(long start, long end) {
        DocumentModel doc = getDocument();
        String label = null;
        long at = Math.min(start, end);
        do {
            ParagraphElement p = doc.getParagraphElement(at);
            String name = doc.getAttributes().getStyleName(Math.max(0, doc.getAttributes().getBasedOn(p.getFormat())));
            if (label != null && !label.equals(name)) {
                return "";
            }
            label = name;
            at = p.getEnd();
        } while (at < Math.max(start, end) && at <= doc.getLength());
        return label == null ? "" : label;
    }

    /** Merges paragraph attributes into every paragraph of the stretches {count, 0, start, end, ...}. */
    public void applyParagraphAttributes(long[] ranges, SectionRange attrs) {
        if (ranges == null) {
            long dot = getCaretOffset();
            getDocument().setParagraphAttributes(dot, 0L, attrs);
            return;
        }
        beginEdit();
        for (int i = 1; i <= ranges[0]; i++) {
            getDocument().setParagraphAttributes(ranges[2 * i], ranges[2 * i + 1] - ranges[2 * i], attrs);
        }
        endEdit();
    }

    /**
     * Merges attributes into the text of drawing objects that hold text of this view's document;
     * kind 1 sets them on their paragraphs, any other on their characters.
     */
    public void applyToObjects(ISolidObject[] objects, SectionRange attrs, int kind) {
        beginEdit();
        for (ISolidObject o : objects == null ? new ISolidObject[0] : objects) {
            if (o != null && o.getDataByPointer() instanceof DataPointer) {
                DataPointer p = (DataPointer) o.getDataByPointer();
                DocumentModel doc = p.getDocument();
                if (kind == 1) {
                    doc.setParagraphAttributes(p.getStart(), p.getEnd() - p.getStart(), attrs);
                } else {
                    doc.setCharacterAttributes(p.getStart(), p.getEnd() - p.getStart(), attrs);
                }
            }
        }
        endEdit();
    }

    /** The selected stretches as {count, 0, start, end, ...}; the caret alone gives one empty stretch. */
    public long[] getSelectionBounds() {
        long[] r = getSelectionRanges();
        if (r == null) {
            long dot = getCaretOffset();
            r = new long[] {1L, 0L, dot, dot};
        }
        return r;
    }

    /** Drops the marks painted over the text (found text, previews); the selection stays. */
    public void clearMarks() {
        for (Highlighter.Highlight h : getHighlighter().getHighlights()) {
            if (!getCaret().paintsSelectionWith(h.getPainter())) {
                getHighlighter().removeHighlight(h);
            }
        }
    }

    /** Ends the composition of an input method, so what it composed becomes text. */
    public void commitInput() {
        if (getInputContext() != null) {
            getInputContext().endComposition();
        }
    }

    /** Inserts a break of a kind (see DocumentModel.insertBreak) at the caret; returns the offset after it. */
    public long insertBreakAtCaret(int kind) {
        long dot = getCaretOffset();
        getDocument().insertBreak(dot, getInputAttributes(), kind, 0);
        return dot + 1;
    }

    /** Highlights ranges given as {count, 0, start, end, ...} over the selection. */
    public static class RangeHighlighter extends DefaultHighlighter {
        private long[] ranges;
        private boolean painting = true;

        /** Whether the highlights are painted; off, they are kept but not shown. */
        public void setPainting(boolean painting) {
            this.painting = painting;
        }

        @Override
        public void paint(java.awt.Graphics g) {
            if (painting) {
                super.paint(g);
            }
        }
        private final java.util.List<Object> tags = new java.util.ArrayList<>();

        public long[] getRanges() {
            return ranges;
        }

        public void setRanges(long[] ranges) {
            for (Object t : tags) {
                removeHighlight(t);
            }
            tags.clear();
            this.ranges = ranges;
            if (ranges == null) {
                return;
            }
            for (int i = 0; i < ranges[0] && 2 * i + 3 < ranges.length; i++) {
                try {
                    tags.add(addHighlight((int) ranges[2 * i + 2], (int) ranges[2 * i + 3], DefaultHighlighter.DefaultPainter));
                } catch (BadLocationException e) {
                    // a range outside the text is not shown
                }
            }
        }
    }

    private int batchLevel;

    /** Opens a batch of changes: the view is laid out and painted again once, when the last batch ends. */
    public void beginBatch() {
        batchLevel++;
    }

    public void endBatch() {
        if (batchLevel > 0 && --batchLevel == 0) {
            refresh();
        }
    }

    /**
     * Merges character attributes into the text of the stretches {count, 0, start, end, ...}; with
     * no stretches (null), into the attributes typing at the caret takes.
     */
    public void applyCharacterAttributes(long[] ranges, SectionRange attrs) {
        if (ranges == null) {
            getInputAttributes().addAttributes(attrs);
            return;
        }
        beginEdit();
        for (int i = 1; i <= ranges[0]; i++) {
            getDocument().setCharacterAttributes(ranges[2 * i], ranges[2 * i + 1] - ranges[2 * i], attrs);
        }
        endEdit();
    }

    /** The view's paragraph and paste commands (its editor, see getEditor). */
    public app.ribbon.state.ParagraphCommand getEditHandler() {
        return getEditor();
    }

    /** Shows a mouse cursor of a kind: 98 resizes up and down, 99 to 101 sideways, any other is the text cursor. */
    public void setCursorType(int type) {
        int cursor = type == 98 ? java.awt.Cursor.N_RESIZE_CURSOR
                : type >= 99 && type <= 101 ? java.awt.Cursor.E_RESIZE_CURSOR : java.awt.Cursor.TEXT_CURSOR;
        setCursor(java.awt.Cursor.getPredefinedCursor(cursor));
    }

    /** The number the macro engine knows the view by while it is open. */
    public long getHandle() {
        return System.identityHashCode(this) & 0xffffffffL;
    }

    private final java.util.List<java.util.function.Consumer<java.awt.Graphics>> overlays = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final PaneState paneState = new PaneState();

    /** Something painted over the text after it (a ruler's handles). */
    public void addOverlay(java.util.function.Consumer<java.awt.Graphics> overlay) {
        overlays.add(overlay);
    }

    @Override
    protected void paintComponent(java.awt.Graphics g) {
        super.paintComponent(g);
        for (java.util.function.Consumer<java.awt.Graphics> o : overlays) {
            o.accept(g);
        }
    }

    /** Which parts of the view's pane are shown. */
    public PaneState getPaneState() {
        return paneState;
    }

    // ---- a view of a document shared with other users ----

    private boolean pendingSync;
    private boolean suspended;

    /** Whether a command changed the shared document and still has to be sent to the others. */
    public boolean isPendingSync() {
        return pendingSync;
    }

    public void setPendingSync(boolean pending) {
        pendingSync = pending;
    }

    /** While the others' commands are applied, the view sends none of its own. */
    public boolean isSuspended() {
        return suspended;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    /** Whether the view may not change its document (a protected view). */
    public boolean isLocked() {
        return protectedView;
    }

    /** The other users' side of the shared document: commands run here are sent there. */
    public Peer getPeer() {
        return new Peer();
    }

    /** Sends commands to the users the document is shared with. */
    public final class Peer {
        /** Kind of the messages that carry a command. */
        public static final int COMMAND = 7;

        public void replay(int id, int subId, int type, Object item, int index, int state) {
            emo.net.co.ClipboardBridge.send(getDocument().getHandle(), COMMAND,
                    new Object[] {id, subId, type, item, index, state}, 0);
        }
    }

    /** The offset of the field at the caret, or -1 when the caret is in no field. */
    public long getFieldOffset() {
        long caret = getCaretOffset();
        return app.writer.feature.TextTools.containsField(getDocument(), caret, caret) ? caret : -1L;
    }

    /** The offset of the object anchored at the caret, or -1 when none is. */
    public long getObjectOffset() {
        long caret = getCaretOffset();
        return app.core.cell.CellMergeUtil.getObjectAt(getDocument(), caret) != null ? caret : -1L;
    }

    private boolean editing;

    /** Whether the view is editing (an embedded editor between its start and end of editing). */
    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    private final MouseTracker mouseTracker = new MouseTracker(this);
    private app.text.model.data.DataPointer activeEditor;

    /** The type of the document shown (DocumentModel.getDocumentType). */
    public int getDocumentType() {
        return getDocument().getDocumentType();
    }

    /** The pane the text is edited in: the view itself. */
    public DocumentView getEditorPane() {
        return this;
    }

    public MouseTracker getMouseTracker() {
        return mouseTracker;
    }

    public HitTester getHitTester() {
        return new HitTester(this);
    }

    /** The text of the drawing object being edited in the view, or null. */
    public app.text.model.data.DataPointer getActiveEditor() {
        return activeEditor;
    }

    public void setActiveEditor(app.text.model.data.DataPointer editor) {
        activeEditor = editor;
    }

    private final app.text.input.TextPlugins plugins = new app.text.input.TextPlugins();

    /** The plug-ins attached to the view. */
    public app.text.input.TextPlugins getPlugins() {
        return plugins;
    }

    // ---- the window the view is shown in ----

    /** The window the view is shown in; set by whoever puts the view in a window. */
    public emo.system.AppWindow appWindow;

    /** The window the view is shown in: the one set, else the window its component is in. */
    public emo.system.AppWindow getAppWindow() {
        return appWindow != null ? appWindow : emo.system.AppWindow.getInstance(this);
    }

    private SectionTable editor;
    private ViewSettings viewSettings;

    /** The editor that makes ranges of the document and moves the selection; also its paragraph and paste commands. */
    public SectionTable getEditor() {
        if (editor == null) {
            editor = new SectionTable(this);
        }
        return editor;
    }

    public SectionTable getSectionTable() {
        return getEditor();
    }

    /** Printing and counting the document. */
    public SectionTable getDocumentImpl() {
        return getEditor();
    }

    public SectionTable getStatistics() {
        return getEditor();
    }

    /** The document's notes (any kind: converting goes between the kinds). */
    public NoteSettings getNoteSettings() {
        return NoteSettings.of(getModel(), NoteSettings.ENDNOTES);
    }

    public ViewSettings getViewSettings() {
        if (viewSettings == null) {
            viewSettings = new ViewSettings(this);
        }
        return viewSettings;
    }

    /** The caption labels of the document. */
    public CaptionNames getCaptionData() {
        Object c = getModel().getComponent(-16);
        if (!(c instanceof CaptionNames)) {
            c = new CaptionNames();
            getModel().setComponent(-16, c);
        }
        return (CaptionNames) c;
    }
}
