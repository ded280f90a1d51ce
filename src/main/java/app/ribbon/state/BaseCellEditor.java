package app.ribbon.state;

import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.document.view.DocumentView;
import app.render.page.frame.EditSession;
import app.sheet.edit.preview.SelectionPreview;
import emo.system.AppWindow;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.border.EmptyBorder;

/**
 * A text editor embedded in another part of the program: a table cell (type 27), a style preview
 * (18), a diagram's text pane (28) or an off-screen editor that lays out pasted content. It is a
 * text view with the switches those hosts set: caret, scroll bars, wrapping, margins, change
 * tracking, and the editing session that says which cell it edits.
 */
public class BaseCellEditor extends DocumentView {
    private int editorType;
    private int applicationType;
    private boolean scrollShown = true;
    private boolean marksShown;
    private boolean lineWrap = true;
    private boolean previewMode;
    private boolean editing;
    private int currentTab = -1;
    private final Insets margins = new Insets(0, 0, 0, 0);
    private int padding;
    private final EditSession session = new EditSession(this);
    private SelectionPreview preview;
    private final ActionRecorder actionRecorder = new ActionRecorder();

    public BaseCellEditor(int type, AppWindow appWindow) {
        this.editorType = type;
        this.appWindow = appWindow;
    }

    public BaseCellEditor(int type) {
        this(type, null);
    }

    /** The editor of a document shown in a window. */
    public BaseCellEditor(DocumentModel document, int type, AppWindow appWindow) {
        this(type, appWindow);
        setDocument(document);
    }

    /** An editor over an existing document, as used to lay out content off screen. */
    public BaseCellEditor(DocumentModel document, int type) {
        this(type, null);
        setStyledDocument(document);
    }

    /** Which host the editor serves (27 table cell, 18 style preview, 28 diagram text). */
    public int getEditorType() {
        return editorType;
    }

    public int getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(int type) {
        applicationType = type;
        getDocument().setAppType(type);
    }

    /** Switches the view to the editing mode of a host type. */
    public void applyEditMode(int type) {
        setMode(type);
    }

    public void setTrackChanges(boolean track) {
        getDocument().setTrackingChanges(track);
    }

    /** Shows or hides the caret; a hidden caret also keeps the selection from being painted. */
    public void setCaretEnabled(boolean enabled) {
        getCaret().setVisible(enabled);
        getCaret().setSelectionVisible(enabled);
    }

    public void setScrollShown(boolean shown) {
        scrollShown = shown;
    }

    @Override
    public boolean getScrollableTracksViewportHeight() {
        return !scrollShown || super.getScrollableTracksViewportHeight();
    }

    public void setMarksShown(boolean shown) {
        marksShown = shown;
    }

    public boolean isMarksShown() {
        return marksShown;
    }

    /** Whether text wraps at the editor's width (otherwise lines run on and scroll). */
    public void setLineWrap(boolean wrap) {
        lineWrap = wrap;
        revalidate();
    }

    @Override
    public boolean getScrollableTracksViewportWidth() {
        return lineWrap && super.getScrollableTracksViewportWidth() || !scrollShown;
    }

    public void setPreviewMode(boolean preview) {
        previewMode = preview;
    }

    /** Whether the editor shows a preview of a format that is not applied yet. */
    public boolean isPreviewing() {
        return previewMode;
    }

    public SelectionPreview getPreview() {
        if (preview == null) {
            preview = new SelectionPreview(this);
        }
        return preview;
    }

    public void setTextInsets(Insets insets) {
        margins.set(insets.top, insets.left, insets.bottom, insets.right);
        updateBorder();
    }

    public void setMarginTop(int top) {
        margins.top = top;
        updateBorder();
    }

    public void setMarginLeft(int left) {
        margins.left = left;
        updateBorder();
    }

    public void setMarginRight(int right) {
        margins.right = right;
        updateBorder();
    }

    public void setMarginBottom(int bottom) {
        margins.bottom = bottom;
        updateBorder();
    }

    /** Space kept inside the margins on every side. */
    public void setPadding(int padding) {
        this.padding = padding;
        updateBorder();
    }

    private void updateBorder() {
        setBorder(new EmptyBorder(margins.top + padding, margins.left + padding, margins.bottom + padding,
                margins.right + padding));
    }

    /** Aligns every paragraph: 0 left, 1 centre, 2 right, 3 justified. */
    public void setAlignment(int alignment) {
        SectionRange r = new SectionRange();
        getDocument().setAlignment(r, alignment);
        getDocument().setParagraphAttributes(0L, getDocument().getLength() + 1L, r);
    }

    /** Sets paragraph attributes on the paragraphs from start to end; replace drops the old ones first. */
    public void applyParagraphAttributes(SectionRange attrs, long start, long end, boolean replace) {
        int from = (int) Math.min(start, end);
        getDocument().setParagraphAttributes(from, (int) (Math.max(start, end) - from + 1), attrs, replace);
    }

    public void setParagraphStyle(SectionRange attrs, long start, long end, boolean replace) {
        applyParagraphAttributes(attrs, start, end, replace);
    }

    /**
     * Sets the background (fill) attributes of the sections from start to end; replace drops
     * their old attributes first.
     */
    public void applyBackgroundAttributes(SectionRange attrs, long start, long end, boolean replace) {
        DocumentModel doc = getDocument();
        int first = doc.getSectionIndex(Math.min(start, end));
        int last = doc.getSectionIndex(Math.max(start, end));
        for (int i = first; i <= last && i < doc.getSectionCount(); i++) {
            SectionRange section = doc.getSectionAttributes(i);
            if (replace) {
                section.removeAttributes(section.copyAttributes());
            }
            section.addAttributes(attrs);
        }
        refresh();
    }

    /** Replaces length characters of the text at offset with text in the attributes. */
    public void replaceText(String text, int offset, int length, SectionRange attrs) {
        removeText(offset, length);
        insertText(offset, text, attrs);
    }

    /** Takes the editor out of the component it is shown in and drops what it holds for it. */
    public void dispose() {
        Container parent = getParent();
        if (parent != null) {
            parent.remove(this);
        }
        preview = null;
        mouseHandler = null;
    }

    /** Sets character attributes on the text from start to end; replace drops the old ones first. */
    public void applyCharacterAttributes(SectionRange attrs, long start, long end, boolean replace) {
        int from = (int) Math.min(start, end);
        getDocument().setCharacterAttributes(from, (int) (Math.max(start, end) - from), attrs, replace);
    }

    /** Whether a cell is being edited in this editor. */
    public boolean isCellEditing() {
        return editing && editorType == 27;
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public EditSession getEditSession() {
        return session;
    }

    /** The editor itself stands for the panel it edits in. */
    public BaseCellEditor getEditorPanel() {
        return this;
    }

    /** The editor tells listeners of "format" property changes when a format of its text changed. */
    public BaseCellEditor getFormatNotifier() {
        return this;
    }

    /** Tells the listeners that a format changed: kind 1 character, 2 paragraph; value the new values. */
    public void notifyFormatChanged(int kind, Object value) {
        firePropertyChange("format", kind, value);
    }

    /** The tab of the editor's host that is current, -1 for none. */
    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int tab) {
        currentTab = tab;
    }

    public BaseCellEditor getRenderer() {
        return this;
    }

    public Container getContainer() {
        return getParent() != null ? getParent() : this;
    }

    /**
     * Puts the content of a clipboard item into the editor: its HTML when it offers HTML, else its
     * text, and sizes the editor to the laid-out content; false when its content can't be read.
     */
    public boolean render(BaseCellEditor editor, Object item, Container container) {
        if (!(item instanceof Transferable)) {
            return false;
        }
        Transferable t = (Transferable) item;
        try {
            DataFlavor html = new DataFlavor("text/html;class=java.lang.String");
            if (t.isDataFlavorSupported(html)) {
                DocumentModel doc = editor.getDocument();
                javax.swing.text.html.HTMLEditorKit kit = new javax.swing.text.html.HTMLEditorKit();
                javax.swing.text.Document parsed = kit.createDefaultDocument();
                kit.read(new java.io.StringReader((String) t.getTransferData(html)), parsed, 0);
                String content = parsed.getText(0, parsed.getLength());
                doc.remove(0L, doc.getLength());
                doc.insertString(0L, content, null);
            } else if (t.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                editor.setText((String) t.getTransferData(DataFlavor.stringFlavor));
            }
        } catch (Exception e) {
            return false;
        }
        Dimension d = editor.getPreferredSize();
        editor.setSize(Math.max(d.width, 1), Math.max(d.height, 1));
        if (container != null && container != editor) {
            container.validate();
        }
        return true;
    }

    /** The editor's recorder of macro steps. */
    public ActionRecorder getActionRecorder() {
        return actionRecorder;
    }

    /** Keeps the editing actions done while a macro is recorded: an action id and its arguments each. */
    public final class ActionRecorder {
        private final java.util.List<Object[]> steps = new java.util.ArrayList<>();

        public void record(int action, Object... args) {
            if (emo.system.AppContext.isRecording(BaseCellEditor.this)) {
                Object[] step = new Object[args.length + 1];
                step[0] = action;
                System.arraycopy(args, 0, step, 1, args.length);
                steps.add(step);
            }
        }

        public java.util.List<Object[]> getSteps() {
            return steps;
        }
    }

    private Object mouseHandler;

    public void setEditorType(int type) {
        editorType = type;
    }

    /** What handles the mouse in the editor: the view's mouse tracker unless a host installed its own. */
    public Object getMouseHandler() {
        return mouseHandler != null ? mouseHandler : getMouseTracker();
    }

    public void setMouseHandler(Object handler) {
        mouseHandler = handler;
    }

    /** The styles the editor's text is formatted with. */
    public app.sheet.model.AttributeHolder getStyleContext() {
        return getDocument().getAttributes();
    }

    /** What formats the editor's paragraphs: its edit handler. */
    public ParagraphCommand getFormatter() {
        return getEditHandler();
    }
}
