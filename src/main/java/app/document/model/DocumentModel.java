package app.document.model;

import app.sheet.model.AttributeHolder;
import app.text.model.ParagraphElement;
import app.text.model.doc.DocElement;
import app.text.model.doc.TextDocument;
import app.text.model.style.CharFormat;
import app.core.attrs.AttributeStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntFunction;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;

/**
 * The text document model: real text with character runs and paragraphs, paragraph and character
 * attributes, sections (split at form-feed section breaks), named styles, shared objects and the
 * document's parts (bookmarks, fields, comments, revisions, notes, shapes, tables) kept as
 * components by id.
 * <p>
 * Offsets are longs. The main story is this document itself, at offsets below 2^32. Every other
 * story (headers, footers, notes, comments, text boxes) has its own text, addressed by a base in
 * the high bits: the story kind sits in the top four bits and the story number below it, so an
 * offset of {@code (5L << 60) + 7} is character 7 of the first text box.
 */
public class DocumentModel extends DefaultStyledDocument implements TextDocument {
    public static final int KIND_SHIFT = 60;
    private static final long LOCAL_MASK = 0xFFFFFFFFL;

    private final Map<Long, DefaultStyledDocument> stories = new HashMap<>();
    private final Map<Integer, Object> components = new HashMap<>();
    private final Map<Integer, IntFunction<Object>> componentFactories = new HashMap<>();
    private final PositionMap positions = new PositionMap(this);
    private final SharedPool sharedPool = new SharedPool();
    private AttributeHolder attributes;
    private boolean notifying = true;
    private int editMode = 3;
    private boolean modified;
    private boolean updatesSuspended;

    private final UndoManager undo = new UndoManager();
    private boolean undoEnabled = true;
    private boolean trackingChanges;
    private LabeledEdit compound;
    private int compoundDepth;

    public DocumentModel() {
        attributes = new AttributeHolder(this);
        addDocumentListener(new javax.swing.event.DocumentListener() {
            public void insertUpdate(javax.swing.event.DocumentEvent e) {
                modified = true;
            }

            public void removeUpdate(javax.swing.event.DocumentEvent e) {
                modified = true;
            }

            public void changedUpdate(javax.swing.event.DocumentEvent e) {
                modified = true;
            }
        });
        // the text's own steps are kept; a story's edit or a page's step only tells the listeners
        addUndoableEditListener(e -> {
            if (undoEnabled && e.getSource() == this) {
                if (compound != null) {
                    compound.addEdit(e.getEdit());
                } else {
                    undo.addEdit(e.getEdit());
                }
            }
        });
    }

    /** The attribute manager: reads and writes attributes on sets, keeps the named styles. */
    private final java.util.Map<core.editor.model.event.EditorFocusListener, javax.swing.event.DocumentListener> editorListeners =
            new java.util.HashMap<>();

    /** Tells the listener of each change of the main text (EditorEvent kinds insert, remove, change). */
    public void addEditorListener(final core.editor.model.event.EditorFocusListener listener) {
        javax.swing.event.DocumentListener bridge = new javax.swing.event.DocumentListener() {
            private core.editor.model.event.EditorEvent event(int type, javax.swing.event.DocumentEvent e) {
                return new core.editor.model.event.EditorEvent(type, e.getOffset(), e.getLength(), DocumentModel.this);
            }

            public void insertUpdate(javax.swing.event.DocumentEvent e) {
                listener.contentInserted(event(core.editor.model.event.EditorEvent.INSERT, e));
            }

            public void removeUpdate(javax.swing.event.DocumentEvent e) {
                listener.contentRemoved(event(core.editor.model.event.EditorEvent.REMOVE, e));
            }

            public void changedUpdate(javax.swing.event.DocumentEvent e) {
                listener.contentChanged(event(core.editor.model.event.EditorEvent.CHANGE, e));
            }
        };
        editorListeners.put(listener, bridge);
        addDocumentListener(bridge);
    }

    public void removeEditorListener(core.editor.model.event.EditorFocusListener listener) {
        javax.swing.event.DocumentListener bridge = editorListeners.remove(listener);
        if (bridge != null) {
            removeDocumentListener(bridge);
        }
    }

    private final java.util.BitSet options = new java.util.BitSet();

    /** Switches an option of the document (numbered by the editors that set them) on or off. */
    public void setOption(int option, boolean on) {
        options.set(option, on);
    }

    public AttributeHolder getAttributes() {
        return attributes;
    }

    public AttributeHolder getAttributeHolder() {
        return attributes;
    }

    public AttributeStore getAttributeStore() {
        return attributes;
    }

    public AttributeHolder getStyles() {
        return attributes;
    }

    public DocumentModel getDocumentModel() {
        return this;
    }

    public DocumentModel getModel() {
        return this;
    }

    // ---- stories ----

    public static long baseOf(long offset) {
        return offset & ~LOCAL_MASK;
    }

    public static int localOf(long offset) {
        return (int) (offset & LOCAL_MASK);
    }

    public static int kindOf(long offset) {
        return (int) (offset >>> KIND_SHIFT);
    }

    /** The text of the story that holds the offset; the story is made empty on first use. */
    public DefaultStyledDocument story(long offset) {
        long base = baseOf(offset);
        if (base == 0L) {
            return this;
        }
        return stories.computeIfAbsent(base, b -> newStory());
    }

    /** A story whose edits reach the listeners of the document's edits. */
    private DefaultStyledDocument newStory() {
        DefaultStyledDocument d = new DefaultStyledDocument();
        d.addUndoableEditListener(this::fireUndoableEditUpdate);
        return d;
    }

    /** Tells the listeners of the document's edits of an edit (see the constructor for which are kept). */
    @Override
    public void fireUndoableEditUpdate(javax.swing.event.UndoableEditEvent e) {
        super.fireUndoableEditUpdate(e);
    }

    /** Makes a new empty story of a kind and returns its base offset. */
    public long createStory(int kind) {
        long n = 1;
        long base;
        do {
            base = ((long) kind << KIND_SHIFT) | (n++ << 32);
        } while (stories.containsKey(base));
        stories.put(base, newStory());
        return base;
    }

    public void removeStory(long base) {
        stories.remove(base);
    }

    public List<Long> getStories(int kind) {
        List<Long> r = new ArrayList<>();
        for (Long b : stories.keySet()) {
            if (kindOf(b) == kind) {
                r.add(b);
            }
        }
        r.sort(null);
        return r;
    }

    // ---- text ----

    /** The length of the story holding the offset, without its closing paragraph mark. */
    public long getLength(long storyOffset) {
        return story(storyOffset).getLength();
    }

    public long getEnd(long storyOffset) {
        return baseOf(storyOffset) + story(storyOffset).getLength();
    }

    public String getText(long offset, long length) {
        DefaultStyledDocument d = story(offset);
        int start = Math.max(0, Math.min(localOf(offset), d.getLength()));
        int len = (int) Math.max(0, Math.min(length, d.getLength() - start));
        try {
            return d.getText(start, len);
        } catch (BadLocationException e) {
            return "";
        }
    }

    public char getChar(long offset) {
        String s = getText(offset, 1);
        return s.isEmpty() ? '\n' : s.charAt(0);
    }

    public char getCharAt(long offset) {
        return getChar(offset);
    }

    /**
     * Inserts text. Without attributes the text takes the character format in force at the
     * offset, as typed text does.
     */
    public void insertString(long offset, String text, SectionRange attrs) {
        if (text == null || text.isEmpty()) {
            return;
        }
        DefaultStyledDocument d = story(offset);
        int at = Math.max(0, Math.min(localOf(offset), d.getLength()));
        AttributeSet a = attrs;
        if (a == null) {
            a = d.getCharacterElement(at > 0 ? at - 1 : 0).getAttributes().copyAttributes();
        }
        try {
            d.insertString(at, text, a);
        } catch (BadLocationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void insertString(int offset, String text, SectionRange attrs) {
        insertString((long) offset, text, attrs);
    }

    /**
     * Removes text. A range that reaches past the text takes the story's closing paragraph mark
     * too: the paragraph mark before it, if the text now ends with one, closes the story instead.
     */
    public void remove(long offset, long length) {
        DefaultStyledDocument d = story(offset);
        int start = Math.max(0, Math.min(localOf(offset), d.getLength()));
        int len = (int) Math.max(0, Math.min(length, d.getLength() - start));
        boolean closingMark = localOf(offset) + length > d.getLength();
        try {
            if (len > 0) {
                d.remove(start, len);
            }
            if (closingMark && start > 0 && start == d.getLength() && d.getText(start - 1, 1).equals("\n")) {
                d.remove(start - 1, 1);
            }
        } catch (BadLocationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void deleteRange(long offset, long length) {
        remove(offset, length);
    }

    /** Replaces the whole text of the story at the offset. */
    public void setInitialText(long storyOffset, String text, SectionRange attrs, boolean keepParagraphs) {
        remove(baseOf(storyOffset), getLength(storyOffset));
        insertString(baseOf(storyOffset), text, attrs == null ? new SectionRange() : attrs);
    }

    // ---- elements ----

    public ParagraphElement getParagraphElement(long offset) {
        DefaultStyledDocument d = story(offset);
        return new ParagraphElement(this, baseOf(offset), d.getParagraphElement(localOf(offset)));
    }

    public ParagraphElement getParagraph(long offset) {
        return getParagraphElement(offset);
    }

    public ParagraphElement getParagraphAt(long offset) {
        return getParagraphElement(offset);
    }

    /** The paragraph with the given index in the story at the offset, or null. */
    public ParagraphElement getParagraph(long storyOffset, int index) {
        Element root = story(storyOffset).getDefaultRootElement();
        if (index < 0 || index >= root.getElementCount()) {
            return null;
        }
        return new ParagraphElement(this, baseOf(storyOffset), root.getElement(index));
    }

    public int getParagraphCount(long storyOffset) {
        return story(storyOffset).getDefaultRootElement().getElementCount();
    }

    /** The index of the paragraph holding the offset within its story. */
    public int getParagraphIndex(long offset) {
        return story(offset).getDefaultRootElement().getElementIndex(localOf(offset));
    }

    public long getParaStart(long offset) {
        return getParagraphElement(offset).getStart();
    }

    public long getParaEnd(long offset) {
        return getParagraphElement(offset).getEnd();
    }

    /** The character run holding the offset. */
    public DocElement getElement(long offset) {
        DefaultStyledDocument d = story(offset);
        return new DocElement(this, baseOf(offset), d.getCharacterElement(localOf(offset)));
    }

    public DocElement getElementAt(long offset) {
        return getElement(offset);
    }

    public DocElement getLeafAt(long offset) {
        return getElement(offset);
    }

    /** The paragraph whose id (its start offset) is given, or null past the end. */
    public DocElement getElementById(long id) {
        if (id < 0 || localOf(id) > getLength(id)) {
            return null;
        }
        return getParagraphElement(id);
    }

    /** The number of character runs in the paragraph holding the offset. */
    public int getElementCount(long offset) {
        DefaultStyledDocument d = story(offset);
        return d.getParagraphElement(localOf(offset)).getElementCount();
    }

    public ElementCursor getCursor(long offset) {
        return new ElementCursor(this, offset);
    }

    public ElementCursor getCursorAt(long offset) {
        return getCursor(offset);
    }

    public ElementCursor cursorAt(long offset) {
        return getCursor(offset);
    }

    // ---- sections: the text up to and including each form feed, and the rest ----

    public long getSectionStart(long offset) {
        String t = getText(baseOf(offset), getLength(offset));
        int local = Math.min(localOf(offset), t.length());
        int i = local > 0 ? t.lastIndexOf('\f', local - 1) : -1;
        return baseOf(offset) + (i + 1);
    }

    public long getSectionEnd(long offset) {
        String t = getText(baseOf(offset), getLength(offset));
        int i = t.indexOf('\f', Math.min(localOf(offset), t.length()));
        return baseOf(offset) + (i < 0 ? t.length() + 1 : i + 1);
    }

    public DocElement getSection(long offset) {
        return new DocElement(this, getSectionStart(offset), getSectionEnd(offset), DocElement.SECTION,
                getSectionAttributes(getSectionIndex(offset)));
    }

    public DocElement getSectionElement(long offset) {
        return getSection(offset);
    }

    public int getSectionIndex(long offset) {
        String t = getText(baseOf(offset), Math.min(localOf(offset), getLength(offset)));
        int n = 0;
        for (int i = 0; i < t.length(); i++) {
            if (t.charAt(i) == '\f') {
                n++;
            }
        }
        return n;
    }

    public int getSectionCount() {
        return getSectionIndex(getLength(0L)) + 1;
    }

    /** The attributes of a main-story section (page setup and the like), made on first use. */
    @SuppressWarnings("unchecked")
    public SectionRange getSectionAttributes(int index) {
        List<SectionRange> list = (List<SectionRange>) components.computeIfAbsent(-1, k -> new ArrayList<SectionRange>());
        while (list.size() <= index) {
            list.add(new SectionRange());
        }
        return list.get(index);
    }

    // ---- attributes ----

    /**
     * Merges character attributes into a range. While changes are tracked, each run keeps the
     * format it had before its first tracked change (see {@link #getRevisionCount}).
     */
    public void setCharacterAttributes(long offset, long length, SectionRange attrs) {
        DefaultStyledDocument d = story(offset);
        int start = Math.max(0, Math.min(localOf(offset), d.getLength()));
        int len = (int) Math.max(0, Math.min(length, d.getLength() - start));
        if (!trackingChanges) {
            d.setCharacterAttributes(start, len, attrs, false);
            return;
        }
        long base = baseOf(offset);
        for (int at = start; at < start + len;) {
            Element run = d.getCharacterElement(at);
            int end = Math.min(run.getEndOffset(), start + len);
            SectionRange merged = new SectionRange(run.getAttributes());
            if (merged.get(AttributeStore.REVISION_FORMAT) == null) {
                merged.put(AttributeStore.REVISION_FORMAT, new SectionRange(run.getAttributes()));
            }
            merged.addAttributes(attrs);
            replaceCharacterAttributes(base + at, end - at, merged);
            at = end;
        }
    }

    /** The tracked changes of a run: 1 when it keeps an earlier format, else 0. */
    public int getRevisionCount(DocElement run) {
        return run.getFormat().get(AttributeStore.REVISION_FORMAT) != null ? 1 : 0;
    }

    public void applyAttributes(long offset, long length, SectionRange attrs) {
        setCharacterAttributes(offset, length, attrs);
    }

    public void applyAttributeRange(long offset, long length, SectionRange attrs) {
        setCharacterAttributes(offset, length, attrs);
    }

    public void applyAttr(long offset, int length, SectionRange attrs) {
        setCharacterAttributes(offset, length, attrs);
    }

    /** Merges paragraph attributes into every paragraph the range touches. */
    public void setParagraphAttributes(long offset, long length, SectionRange attrs) {
        DefaultStyledDocument d = story(offset);
        int start = Math.max(0, Math.min(localOf(offset), d.getLength()));
        int len = (int) Math.max(0, Math.min(length, d.getLength() + 1 - start));
        d.setParagraphAttributes(start, len, attrs, false);
    }

    public void applyParagraphAttributes(long offset, long length, SectionRange attrs) {
        setParagraphAttributes(offset, length, attrs);
    }

    /** Sets the attributes of a range to exactly the given ones. */
    public void replaceCharacterAttributes(long offset, long length, AttributeSet attrs) {
        DefaultStyledDocument d = story(offset);
        int start = Math.max(0, Math.min(localOf(offset), d.getLength()));
        int len = (int) Math.max(0, Math.min(length, d.getLength() - start));
        d.setCharacterAttributes(start, len, attrs == null ? new SimpleAttributeSet() : attrs, true);
    }

    /** An int attribute of a format, or Integer.MIN_VALUE where it is not set. */
    public int getAttr(SectionRange format, int id) {
        return format == null ? Integer.MIN_VALUE : format.getInt(id, Integer.MIN_VALUE);
    }

    /** The attribute when two formats agree on it, else Integer.MIN_VALUE (mixed). */
    public int getCommonAttr(SectionRange a, SectionRange b, int id) {
        int va = getAttr(a, id);
        return va == getAttr(b, id) ? va : Integer.MIN_VALUE;
    }

    /** The context formats get their attribute index in: this document. */
    public DocumentModel getAttrContext() {
        return this;
    }

    /** An int attribute of the format with an index of this document's context. */
    public int getAttrAt(int formatIndex, int id) {
        Object f = sharedPool.get(app.text.model.style.CharFormat.FORMATS, formatIndex);
        return f instanceof SectionRange ? getAttr((SectionRange) f, id) : Integer.MIN_VALUE;
    }

    /** The outline level of a paragraph (0 for body text). */
    public int getLevel(DocElement paragraph) {
        return attributes.getOutlineLevel(paragraph.getAttributes());
    }

    /** The named style index of a paragraph. */
    public int getStyle(DocElement paragraph) {
        return paragraph.getAttributeId();
    }

    public void setRangeStyle(SectionRange range, int style) {
        attributes.setBasedOn(range, style);
    }

    /** Whether the element ends with a page, column or section break. */
    public boolean isBreak(DocElement element) {
        long end = element.getEndOffset(this);
        char c = getChar(end - 1);
        return c == '\f' || c == '\u000b' || c == '\u000e';
    }

    // ---- positions, shared objects, components ----

    public PositionMap getPositionMap() {
        return positions;
    }

    public PositionMap getPositionTracker() {
        return positions;
    }

    public PositionMap getOffsetMap() {
        return positions;
    }

    public PositionMap getIndexTable() {
        return positions;
    }

    public PositionMap getParagraphTable() {
        return positions;
    }

    public SharedPool getSharedPool() {
        return sharedPool;
    }

    public Object getSharedObject(int type, int handle) {
        return sharedPool.get(type, handle);
    }

    private static final Map<Integer, java.util.function.Function<DocumentModel, Object>> DEFAULT_PARTS =
            new java.util.concurrent.ConcurrentHashMap<>();

    static {
        DEFAULT_PARTS.put(6, app.word.render.border.CellPainter::new);
    }

    /** Registers how every document makes a part it does not register itself. */
    public static void registerDefault(int id, java.util.function.Function<DocumentModel, Object> factory) {
        DEFAULT_PARTS.put(id, factory);
    }

    /** A part of the document by id; a registered factory makes it on first use. */
    public Object getComponent(int id) {
        Object c = components.get(id);
        if (c == null && componentFactories.containsKey(id)) {
            c = componentFactories.get(id).apply(id);
            components.put(id, c);
        } else if (c == null && DEFAULT_PARTS.containsKey(id)) {
            c = DEFAULT_PARTS.get(id).apply(this);
            components.put(id, c);
        }
        return c;
    }

    public Object getHandler(int id) {
        return getComponent(id);
    }

    public boolean hasComponent(int id) {
        return getComponent(id) != null;
    }

    public void setComponent(int id, Object component) {
        if (component == null) {
            components.remove(id);
        } else {
            components.put(id, component);
        }
    }

    public void registerComponent(int id, IntFunction<Object> factory) {
        componentFactories.put(id, factory);
    }

    /** Whether the text or its formats changed since the document was last saved. */
    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    /** How the document may be edited (see AppContext.getEditMode). */
    public int getEditMode() {
        return editMode;
    }

    public void setEditMode(int editMode) {
        this.editMode = editMode;
    }

    /** The table of list definitions (kind 52) and their levels (kinds 53 to 61), by list index. */
    public SharedPool getAttributeTable() {
        return sharedPool;
    }

    public boolean isNotifying() {
        return notifying;
    }

    public void setNotifying(boolean notifying) {
        this.notifying = notifying;
    }

    public boolean isUpdatesSuspended() {
        return updatesSuspended;
    }

    public void setUpdatesSuspended(boolean suspended) {
        this.updatesSuspended = suspended;
    }

    // ---- the same operations under the names other callers use ----

    public char charAt(long offset) {
        return getChar(offset);
    }

    public long getTextLength(long storyOffset) {
        return getLength(storyOffset);
    }

    public void deleteText(long offset, long length) {
        remove(offset, length);
    }

    public void removeRange(long offset, long length) {
        remove(offset, length);
    }

    public DocElement getCharacterRun(long offset) {
        return getElement(offset);
    }

    public DocElement getRun(long offset) {
        return getElement(offset);
    }

    public ElementCursor getElementCursor(long offset) {
        return getCursor(offset);
    }

    public void setAttributes(long offset, long length, SectionRange attrs) {
        setCharacterAttributes(offset, length, attrs);
    }

    public void applyRange(long offset, long length, SectionRange attrs) {
        setParagraphAttributes(offset, length, attrs);
    }

    public DocumentModel getFormatModel() {
        return this;
    }

    public int getCount(long storyOffset) {
        return getParagraphCount(storyOffset);
    }

    public PositionMap getMarks() {
        return positions;
    }

    public PositionMap getMarkers() {
        return positions;
    }

    public PositionMap getOffsets() {
        return positions;
    }

    public PositionMap getPositions() {
        return positions;
    }

    /** Removes from every run of the range the character attributes the set names. */
    public void clearRange(long offset, long length, SectionRange names) {
        long end = offset + length;
        for (ElementCursor c = getCursor(offset); c != null && c.getStart() < end; c = c.next()) {
            SectionRange a = c.getElement().getAttributes().copy();
            for (int key : names.getKeys()) {
                a.put(key, null);
            }
            long s = Math.max(offset, c.getStart());
            replaceCharacterAttributes(s, Math.min(end, c.getEnd()) - s, a);
        }
    }

    /** The character format in force at an offset: that of the run holding it. */
    public SectionRange getPointerPosition(long offset) {
        return getCharacterRun(offset).toRange();
    }

    /** The font size of a format, in points. */
    public float getFontSize(SectionRange format) {
        return attributes.getFontSize(format);
    }

    public void setAlignment(SectionRange range, int alignment) {
        attributes.setHorizontalAlignment(range, alignment);
    }

    public void setFontColor(SectionRange range, java.awt.Color color) {
        attributes.setFontColor(range, color);
    }

    public void setSpacing(SectionRange range, float spacing) {
        attributes.setLineSpacing(range, spacing);
    }

    public int getListLevel(DocElement paragraph) {
        return attributes.getListLevel(paragraph);
    }

    /**
     * The rank of the paragraph an element of the text begins: the node level its mark gives, -1
     * for a paragraph of no node, which goes with the one before it; a run inside a paragraph goes
     * with it too.
     */
    public int getRank(DocElement e) {
        long at = e.getStartOffset(this);
        return getParagraphAt(at).getStartOffset(this) == at ? getStructure().getSectionType(e) : -1;
    }

    public void setListLevel(SectionRange range, int level) {
        range.put(AttributeStore.LIST_LEVEL, level);
    }

    public int getIndentLevel(DocElement paragraph) {
        return attributes.getIndent(paragraph.getAttributes());
    }

    public void setIndentLevel(SectionRange range, int level) {
        attributes.setLeftIndent(range, level * 2 * attributes.getFontSize(range));
    }

    public int getListType(DocElement paragraph) {
        return paragraph.getAttributes().getInt(AttributeStore.BULLET_TYPE, -1);
    }

    public int getBulletType(DocElement paragraph) {
        return getListType(paragraph);
    }

    public void setBulletType(SectionRange range, int type) {
        range.put(AttributeStore.BULLET_TYPE, type);
    }

    public byte getBulletStyle(DocElement paragraph) {
        return (byte) paragraph.getAttributes().getInt(AttributeStore.BULLET_STYLE, 0);
    }

    public void setBulletStyle(SectionRange range, byte style) {
        range.put(AttributeStore.BULLET_STYLE, (int) style);
    }

    public boolean isBulleted(DocElement paragraph) {
        return paragraph.getAttributes().getInt(AttributeStore.BULLETED, 0) != 0;
    }

    public void setBulleted(SectionRange range, boolean bulleted) {
        range.put(AttributeStore.BULLETED, bulleted);
    }

    // ---- undo recording and change tracking ----

    private app.text.structure.DocumentStructure structure;

    /** The diagram node marks of the paragraphs. */
    public app.text.structure.DocumentStructure getStructure() {
        if (structure == null) {
            structure = new app.text.structure.DocumentStructure(this);
        }
        return structure;
    }

    /**
     * Keeps an edit of a drawing object shown in this text as a step of the text's undo; the
     * listeners of the text's edits hear of it as of the text's own.
     */
    public void recordChange(final emo.doors.table.UndoEdit edit) {
        javax.swing.undo.UndoableEdit step = new javax.swing.undo.AbstractUndoableEdit() {
            @Override
            public void undo() {
                super.undo();
                edit.undo();
            }

            @Override
            public void redo() {
                super.redo();
                edit.redo();
            }
        };
        fireUndoableEditUpdate(new javax.swing.event.UndoableEditEvent(this, step));
    }

    public UndoManager getUndoManager() {
        return undo;
    }

    /** Groups the edits until the matching {@link #endCompound} into one undo step. */
    public void beginCompound() {
        if (compoundDepth++ == 0) {
            compound = new LabeledEdit();
        }
    }

    public void setCompoundLabel(String label) {
        if (compound != null) {
            compound.label = label;
        }
    }

    public void endCompound(String label) {
        if (compoundDepth == 0) {
            return;
        }
        if (label != null) {
            setCompoundLabel(label);
        }
        if (--compoundDepth == 0) {
            LabeledEdit c = compound;
            compound = null;
            c.end();
            if (c.isSignificant()) {
                undo.addEdit(c);
            }
        }
    }

    private static final class LabeledEdit extends CompoundEdit {
        String label;

        @Override
        public String getPresentationName() {
            return label != null ? label : super.getPresentationName();
        }
    }

    public boolean isUndoEnabled() {
        return undoEnabled;
    }

    public void setUndoEnabled(boolean enabled) {
        undoEnabled = enabled;
    }

    public boolean isUndoRecording() {
        return undoEnabled;
    }

    public void setUndoRecording(boolean recording) {
        undoEnabled = recording;
    }

    public boolean isUndoDisabled() {
        return !undoEnabled;
    }

    public void setUndoDisabled(boolean disabled) {
        undoEnabled = !disabled;
    }

    /** Whether edits are kept as revisions. */
    public boolean isTrackingChanges() {
        return trackingChanges;
    }

    public void setTrackingChanges(boolean tracking) {
        trackingChanges = tracking;
    }

    public boolean isTracking() {
        return trackingChanges;
    }

    public void setTracking(boolean tracking) {
        trackingChanges = tracking;
    }

    public boolean isReflowEnabled() {
        return !updatesSuspended;
    }

    public void setReflowEnabled(boolean enabled) {
        updatesSuspended = !enabled;
    }

    public boolean isSuppressed() {
        return !notifying;
    }

    public void setSuppressed(boolean suppressed) {
        notifying = !suppressed;
    }

    // ---- the document's item, type, pages ----

    private static final Map<emo.doors.Item, DocumentModel> BY_ITEM =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());
    private emo.doors.Item dataItem;
    private int documentType;
    private app.pageimage.EditorHost printHost;
    private app.render.page.layout.PageLayout pageImageLayout;

    /** The item that keeps the document's numbered tables (page images in table 93 and the like). */
    public emo.doors.Item getDataItem() {
        if (dataItem == null) {
            dataItem = new emo.doors.Item("document", 0);
            BY_ITEM.put(dataItem, this);
        }
        return dataItem;
    }

    /** Gives the document another item to keep its tables in; the old item no longer names it. */
    public void setItem(emo.doors.Item item) {
        if (dataItem != null) {
            BY_ITEM.remove(dataItem);
        }
        dataItem = item;
        BY_ITEM.put(item, this);
    }

    static void unregister(emo.doors.Item item) {
        BY_ITEM.remove(item);
    }

    /** The document whose item this is, or null. */
    public static DocumentModel forItem(emo.doors.Item item) {
        return item == null ? null : BY_ITEM.get(item);
    }

    /** The pages the text fills in the view that shows it, each with its text; none while no view shows it. */
    public core.text.model.Page[] getPages() {
        app.document.view.DocumentView view = DocumentRegistry.INSTANCE.findView(this);
        int n = view == null ? 0 : view.getPageTotal();
        core.text.model.Page[] pages = new core.text.model.Page[n];
        long start = 0;
        for (int i = 0; i < n; i++) {
            long end = i + 1 < n ? Math.max(start, view.getOffsetAt(0, (i + 1) * app.document.view.DocumentView.PAGE_HEIGHT * view.getZoom())) : getLength();
            pages[i] = new core.text.model.Page(getText(start, end - start), view);
            start = end;
        }
        return pages;
    }

    /** What the document is: 0 a text document, 5 a document of page images. */
    public int getDocumentType() {
        return documentType;
    }

    public void setDocumentType(int documentType) {
        this.documentType = documentType;
    }

    /** The host pages of this document are rendered for, once one was made. */
    public app.pageimage.EditorHost getPrintHost() {
        return printHost;
    }

    public void setPrintHost(app.pageimage.EditorHost printHost) {
        this.printHost = printHost;
    }

    /**
     * The layout of the document in its view: kind 10 the text pages as the view lays them out,
     * kind 7 the page pictures of a page-image document (null when it has none).
     */
    public app.core.model.geom.LayoutBox getLayout(int kind) {
        app.document.view.DocumentView view = getAttributes().getOwner();
        if (kind == 10) {
            return view == null ? null : new app.render.page.layout.PageLayout(view);
        }
        if (kind != 7) {
            return null;
        }
        Object count = getDataItem().getObject(93, 0);
        int n = count instanceof Integer ? (Integer) count : 0;
        if (n <= 0) {
            pageImageLayout = null;
            return null;
        }
        java.awt.Image[] images = new java.awt.Image[n];
        for (int i = 0; i < n; i++) {
            Object page = getDataItem().getObject(93, i + 1);
            images[i] = page instanceof app.pageimage.PageImage ? ((app.pageimage.PageImage) page).getImage() : null;
        }
        if (pageImageLayout == null || !java.util.Arrays.equals(pageImageLayout.getImages(), images)) {
            float zoom = pageImageLayout == null ? 1f : pageImageLayout.getZoom();
            pageImageLayout = new app.render.page.layout.PageLayout(view, images);
            pageImageLayout.setZoom(zoom);
        }
        return pageImageLayout;
    }

    /** Merges document-wide attributes (those of every section); replace drops the old ones first. */
    public void applyRange(SectionRange attrs, boolean replace) {
        for (int i = 0; i < getSectionCount(); i++) {
            SectionRange section = getSectionAttributes(i);
            if (replace) {
                section.removeAttributes(section.copy());
            }
            section.addAttributes(attrs);
        }
    }

    // ---- the style values of a run in its paragraph, as the style reader reads them ----

    private java.util.Locale locale = java.util.Locale.getDefault();

    /**
     * An attribute of a run: its own, else its paragraph's, else that of the paragraph's style
     * and the styles it is based on, else the normal style's; null when none sets it.
     */
    private Object resolve(SectionRange run, SectionRange paragraph, int id) {
        Object key = SectionRange.keyOf(id);
        if (run != null && run.isDefined(key)) {
            return run.getAttribute(key);
        }
        if (paragraph != null && paragraph.isDefined(key)) {
            return paragraph.getAttribute(key);
        }
        int style = paragraph == null ? -1 : attributes.getBasedOn(paragraph);
        Object v = style >= 0 ? attributes.getStyleRange(attributes.resolveAttributeIndex(style)).get(id) : null;
        return v != null ? v : attributes.getStyleRange(0).get(id);
    }

    private int intOf(SectionRange run, SectionRange paragraph, int id, int missing) {
        Object v = resolve(run, paragraph, id);
        return v instanceof Number ? ((Number) v).intValue() : v instanceof Boolean ? ((Boolean) v ? 1 : 0) : missing;
    }

    private float floatOf(SectionRange run, SectionRange paragraph, int id, float missing) {
        Object v = resolve(run, paragraph, id);
        return v instanceof Number ? ((Number) v).floatValue() : missing;
    }

    public String fontNameOf(CharFormat run, CharFormat paragraph) {
        Object v = resolve(run, paragraph, AttributeStore.FONT_NAME);
        return v == null ? "" : v.toString();
    }

    public String fontEastAsiaOf(CharFormat run, CharFormat paragraph) {
        Object v = resolve(run, paragraph, AttributeStore.EAST_ASIAN_FONT);
        return v == null ? fontNameOf(run, paragraph) : v.toString();
    }

    public String fontComplexOf(CharFormat run, CharFormat paragraph) {
        Object v = resolve(run, paragraph, AttributeStore.COMPLEX_FONT);
        return v == null ? fontNameOf(run, paragraph) : v.toString();
    }

    public float fontSizeOf(CharFormat run, CharFormat paragraph) {
        return floatOf(run, paragraph, AttributeStore.FONT_SIZE, 12f);
    }

    public float fontSizeCsOf(CharFormat run, CharFormat paragraph) {
        return floatOf(run, paragraph, AttributeStore.COMPLEX_FONT_SIZE, fontSizeOf(run, paragraph));
    }

    /** Whether the run keeps a size of its own cell (a table cell formatted on its own). */
    public boolean isSingleCell(CharFormat run) {
        return run != null && run.get(AttributeStore.CELL_VALUE) != null;
    }

    /** The size the run's own cell keeps. */
    public float cellValueOf(CharFormat run) {
        return run.getFloat(AttributeStore.CELL_VALUE, -1f);
    }

    public int hAlignOf(CharFormat run, CharFormat paragraph) {
        return intOf(run, paragraph, AttributeStore.ALIGNMENT, 0);
    }

    public int vAlignOf(CharFormat run, CharFormat paragraph) {
        return intOf(run, paragraph, AttributeStore.VERTICAL_ALIGNMENT, 0);
    }

    /** The language of the document's text, as a language tag ("zh-CN", "en-US"). */
    public String getLocaleCode() {
        return locale.toLanguageTag();
    }

    public void setLocale(java.util.Locale locale) {
        this.locale = locale;
    }

    /** The run's own fill colour, or null. */
    public java.awt.Color fillColorOf(CharFormat run) {
        Object v = run == null ? null : run.get(AttributeStore.BACKGROUND);
        return v instanceof java.awt.Color ? (java.awt.Color) v : null;
    }

    /** The run's own fill theme colour (0 to 11), or -1. */
    public int fillThemeIndexOf(CharFormat run) {
        return run == null ? -1 : run.getInt(AttributeStore.FILL_THEME, -1);
    }

    /** The style a paragraph is in, or -1 for none. */
    public int styleIndexOf(CharFormat paragraph) {
        return paragraph == null ? -1 : attributes.getBasedOn(paragraph);
    }

    public short[] styleDataOf(int styleIndex) {
        return attributes.getStyleAttributes(styleIndex);
    }

    /** An int attribute of a style's encoded attributes, or -1. */
    public int styleValueOf(short[] styleData, int id) {
        return new SectionRange(styleData).getInt(id, -1);
    }

    public java.awt.Color fillColorRgbOf(CharFormat run, CharFormat paragraph) {
        Object v = resolve(run, paragraph, AttributeStore.BACKGROUND);
        return v instanceof java.awt.Color ? (java.awt.Color) v : null;
    }

    public int fillThemeFallbackOf(CharFormat run, CharFormat paragraph) {
        return intOf(run, paragraph, AttributeStore.FILL_THEME, -1);
    }

    public java.awt.Color fontColorOf(CharFormat run) {
        Object v = run == null ? null : run.get(AttributeStore.COLOR);
        return v instanceof java.awt.Color ? (java.awt.Color) v : null;
    }

    public int fontThemeIndexOf(CharFormat run) {
        return run == null ? -1 : run.getInt(AttributeStore.FONT_THEME, -1);
    }

    public int fontThemeFallbackOf(CharFormat run, CharFormat paragraph) {
        return intOf(run, paragraph, AttributeStore.FONT_THEME, -1);
    }

    public java.awt.Color fontColorRgbOf(CharFormat run, CharFormat paragraph) {
        Object v = resolve(run, paragraph, AttributeStore.COLOR);
        return v instanceof java.awt.Color ? (java.awt.Color) v : null;
    }

    public int bulletTypeOf(CharFormat run, CharFormat paragraph) {
        return intOf(run, paragraph, AttributeStore.BULLET_TYPE, 0);
    }

    public int numberingTypeOf(CharFormat run, CharFormat paragraph) {
        return intOf(run, paragraph, AttributeStore.NUMBERING_TYPE, 0);
    }

    /** Which of a cell's top (1) and bottom (2) sides has a line, 0 neither. */
    public int topBottomSideOf(CharFormat run, CharFormat paragraph) {
        return intOf(run, paragraph, AttributeStore.SIDE_TOP_BOTTOM, 0);
    }

    /** Which of a cell's left (1) and right (2) sides has a line, 0 neither. */
    public int leftRightSideOf(CharFormat run, CharFormat paragraph) {
        return intOf(run, paragraph, AttributeStore.SIDE_LEFT_RIGHT, 0);
    }

    /** The inner lines of cells: 1 vertical, 2 horizontal, 3 both, 4 diagonal down, 8 diagonal up. */
    public int borderMaskOf(CharFormat run, CharFormat paragraph) {
        return intOf(run, paragraph, AttributeStore.INNER_MASK, 0);
    }

    /** Which end of a row has a line: 1 the start, 2 the end, 0 neither. */
    public int rowSideOf(CharFormat run, CharFormat paragraph) {
        return intOf(run, paragraph, AttributeStore.ROW_SIDE, 0);
    }

    public boolean isWrapOn(CharFormat run, CharFormat paragraph) {
        return intOf(run, paragraph, AttributeStore.WRAP, 0) != 0;
    }

    public float rowHeightOf(CharFormat run, CharFormat paragraph) {
        return floatOf(run, paragraph, AttributeStore.ROW_HEIGHT, 0f);
    }

    /** The row height the run's own cell keeps, or -1. */
    public float singleRowHeightOf(CharFormat run) {
        return run == null ? -1f : run.getFloat(AttributeStore.ROW_HEIGHT, -1f);
    }

    public float columnWidthOf(CharFormat run, CharFormat paragraph) {
        return floatOf(run, paragraph, AttributeStore.COLUMN_WIDTH, 0f);
    }

    public int columnCountOf(CharFormat run, CharFormat paragraph) {
        return intOf(run, paragraph, AttributeStore.COLUMN_COUNT, 1);
    }

    public float rowWidthOf(CharFormat run, CharFormat paragraph) {
        return floatOf(run, paragraph, AttributeStore.ROW_WIDTH, 0f);
    }

    public int rowCountOf(CharFormat run, CharFormat paragraph) {
        return intOf(run, paragraph, AttributeStore.ROW_COUNT, 1);
    }

    public float shapeScaleOf(CharFormat run, CharFormat paragraph) {
        return floatOf(run, paragraph, AttributeStore.SHAPE_SCALE, 1f);
    }

    public boolean isMergedOf(CharFormat run, CharFormat paragraph) {
        return intOf(run, paragraph, AttributeStore.MERGED, 0) != 0;
    }

    /** The handle the document is known by to others (its item). */
    public emo.doors.Item getHandle() {
        return getDataItem();
    }

    /** The item that holds what the whole document shares (its attribute sets among them). */
    public emo.doors.Item getWorkbook() {
        return getDataItem();
    }

    /**
     * Gives the paragraphs of a stretch a named style: they are based on it and take its
     * attributes, and their text takes its character attributes.
     */
    public void applyParagraphStyle(long start, long length, int styleIndex) {
        SectionRange style = attributes.getStyleRange(attributes.resolveAttributeIndex(styleIndex));
        SectionRange paragraph = style.copy();
        attributes.setBasedOn(paragraph, styleIndex);
        long from = getParaStart(start);
        long to = Math.max(from, getParaEnd(start + length));
        setParagraphAttributes(from, to - from, paragraph);
        setCharacterAttributes(from, to - from, style);
    }

    /** Gives the text of a stretch the character attributes of a named style. */
    public void applyCharacterStyle(long start, long length, int styleIndex) {
        SectionRange style = attributes.getStyleRange(attributes.resolveAttributeIndex(styleIndex)).copy();
        style.put(AttributeStore.CHAR_STYLE, styleIndex);
        setCharacterAttributes(start, length, style);
    }

    /** The break at an offset: 2 a page or section break, 1 a column break, 3 a paragraph mark, 4 a line break, 0 none. */
    public long getBreakType(long offset) {
        char c = getChar(offset);
        return c == '\f' ? 2L : c == '\u000e' ? 1L : c == '\n' ? 3L : c == '\u000b' ? 4L : 0L;
    }

    /**
     * Inserts a break at an offset: kind 0 a page break, 1 a column break, 2 a section break, 3 a
     * paragraph mark, 4 a line break. The break takes the format given (the one in force there
     * when null); flag 4 marks a new paragraph as split off at a line break.
     */
    public void insertBreak(long offset, SectionRange format, int kind, int flag) {
        String mark = kind == 0 || kind == 2 ? "\f" : kind == 1 ? "\u000e" : kind == 3 ? "\n" : "\u000b";
        insertString(offset, mark, format == null ? null : new SectionRange(format));
        if (kind == 3 && flag == 4) {
            SectionRange p = new SectionRange();
            p.put(AttributeStore.PARAGRAPH_FLAG, flag);
            setParagraphAttributes(offset + 1, 0L, p);
        }
    }

    /** The text of a cell (by index, row by row) of the table at an offset, or null outside tables. */
    public String getCellValue(long offset, int cellIndex) {
        app.core.layout.table.TableBlock t = app.core.layout.table.TableBlock.find(this, offset);
        if (t == null || cellIndex < 0) {
            return null;
        }
        app.core.layout.table.TableCell c = t.getCell(cellIndex / t.getColumnCount(), cellIndex % t.getColumnCount());
        return c == null ? null : c.getText();
    }

    /**
     * Inserts a note at an offset: its mark goes into the text (with the attributes given and a
     * reference to the note) and the note gets a story of its own that starts with the mark.
     * Kind 1 is a footnote, 0 an endnote; the number is the one the note shows.
     */
    public void insertNote(long offset, SectionRange attrs, int kind, String mark, int number) {
        long base = createStory(kind == 1 ? app.editor.DocumentUtil.FOOTNOTES : app.editor.DocumentUtil.ENDNOTES);
        SectionRange a = attrs == null ? new SectionRange() : attrs.copy();
        a.put(AttributeStore.NOTE_REF, base);
        insertString(offset, mark, a);
        SectionRange inNote = a.copy();
        inNote.put(AttributeStore.NOTE_REF, null);
        insertString(base, mark + " ", inNote);
    }

    private DocElement noteAt(long offset, int kind) {
        Object ref = getElement(offset).getFormat().get(AttributeStore.NOTE_REF);
        if (!(ref instanceof Long) || kindOf((Long) ref) != kind) {
            ref = getElement(Math.max(0, offset - 1)).getFormat().get(AttributeStore.NOTE_REF);
        }
        if (!(ref instanceof Long) || kindOf((Long) ref) != kind) {
            return null;
        }
        long base = (Long) ref;
        return new DocElement(this, base, base + getLength(base), DocElement.PARAGRAPH, new SectionRange());
    }

    /** The text of the footnote whose mark is at (or just before) an offset, or null. */
    public DocElement getFootnoteAt(long offset) {
        return noteAt(offset, app.editor.DocumentUtil.FOOTNOTES);
    }

    public DocElement getEndnoteAt(long offset) {
        return noteAt(offset, app.editor.DocumentUtil.ENDNOTES);
    }

    /** The section with an index, as an element over its text with its attributes. */
    public DocElement getSectionAt(int index) {
        long at = 0L;
        for (int i = 0; i < index; i++) {
            at = getSectionEnd(at);
        }
        return getSection(at);
    }

    /** Merges attributes into the attributes of the sections from the one at an offset on (count of them). */
    public void setSectionAttributes(long offset, int count, SectionRange attrs) {
        int first = getSectionIndex(offset);
        for (int i = first; i < first + count && i < getSectionCount(); i++) {
            getSectionAttributes(i).addAttributes(attrs);
        }
    }

    private final Map<Long, DocElement> storyElements = new HashMap<>();

    /** The text of a story as one element; the same story gives the same element. */
    private DocElement storyElement(long base) {
        return storyElements.computeIfAbsent(base, b -> new DocElement(this, b, b, DocElement.PARAGRAPH, new SectionRange()) {
            @Override
            public long getStartOffset(DocumentModel model) {
                return b;
            }

            @Override
            public long getEndOffset(DocumentModel model) {
                return b + DocumentModel.this.getLength(b) + 1;
            }
        });
    }

    /** The header story with a base offset (see DocumentUtil.getHeaderFooterId). */
    public DocElement getHeader(long base) {
        return storyElement(base);
    }

    public DocElement getFooter(long base) {
        return storyElement(base);
    }

    /** The bookmark that starts at an offset, or null. */
    public app.writer.feature.mark.MarkReference getStartMark(long offset) {
        return markAt(offset, true);
    }

    /** The bookmark that ends at an offset, or null. */
    public app.writer.feature.mark.MarkReference getEndMark(long offset) {
        return markAt(offset, false);
    }

    private app.writer.feature.mark.MarkReference markAt(long offset, boolean start) {
        Object marks = getHandler(0);
        if (!(marks instanceof app.writer.feature.mark.MarkCollection)) {
            return null;
        }
        for (app.writer.feature.mark.MarkReference m : ((app.writer.feature.mark.MarkCollection) marks).getMarks(offset, offset)) {
            if ((start ? m.getStart(this) : m.getEnd(this)) == offset) {
                return m;
            }
        }
        return null;
    }

    // ---- the document as the word macro model drives it ----

    private int protectionType;
    private String protectionPassword;

    /**
     * Protects the document: 1 only tracked changes may be made, 2 only comments, 3 only form
     * fields may be filled in, 6 nothing may change. A document already protected stays as it is.
     */
    public void protect(int type, String password) {
        if (protectionType == 0) {
            protectionType = type;
            protectionPassword = password;
            if (type == 1) {
                setTrackingChanges(true);
            }
        }
    }

    /** Takes the protection off; a wrong password leaves it on. */
    public void unprotect(String password) {
        if (protectionPassword == null || protectionPassword.isEmpty() || protectionPassword.equals(password)) {
            if (protectionType == 1) {
                setTrackingChanges(false);
            }
            protectionType = 0;
            protectionPassword = null;
        }
    }

    /** 0 unprotected, else the kind of protection (see protect). */
    public int getProtectionType() {
        return protectionType;
    }

    /**
     * Whether a stretch may not be edited: the document is protected against everything but
     * tracked changes, or a character of the stretch is protected.
     */
    public boolean isProtected(long start, long length) {
        if (protectionType != 0 && protectionType != 1) {
            return true;
        }
        return app.ribbon.state.AttributeUtils.isProtected(this, start, length);
    }

    /** Makes room for the attributes of a section inserted at an index. */
    @SuppressWarnings("unchecked")
    public void insertSectionAttributes(int index) {
        getSectionAttributes(index);
        List<SectionRange> list = (List<SectionRange>) components.get(-1);
        SectionRange copy = new SectionRange(list.get(Math.max(0, index - 1)));
        list.add(index, copy);
    }

    public engine.wp.model.BookmarkContainer getBookmarks() {
        return engine.wp.model.BookmarkContainer.of(this);
    }

    /** The page setup of the first section (a copy). */
    public engine.word.layout.PageSetupInfo getPageSetup() {
        engine.word.layout.PageSetupInfo copy = new engine.word.layout.PageSetupInfo();
        Object p = getSectionAttributes(0).get(engine.word.layout.PageSetupInfo.ATTRIBUTE);
        if (p instanceof engine.word.layout.PageSetupInfo) {
            copy.copyFrom((engine.word.layout.PageSetupInfo) p);
        }
        return copy;
    }

    public core.word.document.DocumentTables getTables() {
        return new core.word.document.DocumentTables(this, 0L, -1L);
    }

    /** Keeps what the macro model tells the document about its objects. */
    public void setObjectInfo(int info) {
        putProperty("objectInfo", info);
    }

    // ---- the fill colour of text, as the text effects read it ----

    private int appType;

    /** The application the text belongs to: 0 a text document, 1 a sheet, 2 slides (see ShapeView). */
    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    /** The fill colour a format sets itself, not through the formats it is based on, or null. */
    public java.awt.Color getColor(SectionRange format) {
        Object key = SectionRange.keyOf(AttributeStore.BACKGROUND);
        return format.isDefined(key) ? (java.awt.Color) format.getAttribute(key) : null;
    }

    /** The theme colour (0 to 11) a format gives its fill itself, or -1. */
    public int getThemeIndex(SectionRange format) {
        return format.isDefined(SectionRange.keyOf(AttributeStore.FILL_THEME)) ? format.getInt(AttributeStore.FILL_THEME, -1) : -1;
    }

    /** The named style of a paragraph format, or -1 when it names none. */
    public int getStyleIndex(SectionRange paragraph) {
        return attributes.getBasedOn(paragraph);
    }

    /** The encoded attributes of a named style. */
    public short[] getStyleData(int styleIndex) {
        return attributes.getStyleAttributes(styleIndex);
    }

    /** The theme colour index encoded attributes keep under an id, or -1. */
    public int getStyleThemeIndex(short[] styleData, int id) {
        return new SectionRange(styleData).getInt(id, -1);
    }

    /** The fill colour of text: its own, else its paragraph's, else that of the paragraph's style; or null. */
    public java.awt.Color getInheritedColor(SectionRange format, SectionRange paragraph) {
        return (java.awt.Color) inherited(format, paragraph, AttributeStore.BACKGROUND);
    }

    /** The theme colour of the fill of text, found as getInheritedColor finds the colour; or -1. */
    public int getInheritedThemeIndex(SectionRange format, SectionRange paragraph) {
        Object v = inherited(format, paragraph, AttributeStore.FILL_THEME);
        return v instanceof Number ? ((Number) v).intValue() : -1;
    }

    private Object inherited(SectionRange format, SectionRange paragraph, int id) {
        Object v = format.get(id);
        if (v == null && paragraph != null) {
            v = paragraph.get(id);
            int style = attributes.getBasedOn(paragraph);
            if (v == null && style >= 0) {
                v = attributes.getStyleRange(attributes.resolveAttributeIndex(style)).get(id);
            }
        }
        return v;
    }

    // ---- the texts of diagrams in a view (the text model of a diagram node) ----

    private static emo.interfaces.graphics.ISolidObject objectAt(app.document.view.DocumentView view, long offset) {
        return app.core.cell.CellMergeUtil.findObject(view, offset);
    }

    /** Whether an offset is in the text of a diagram node shown in the view. */
    public static boolean isInJalsaLio(app.document.view.DocumentView view, long offset) {
        emo.interfaces.graphics.ISolidObject o = objectAt(view, offset);
        return o != null && (o.isJalsaLio() || o.getJalsaLio_NodeType() > 0);
    }

    /**
     * The view mode of the text an offset is in: 0 the main text, 1 a header, 2 a footer, 3 a
     * footnote, 4 an endnote, 5 the text of a drawing object.
     */
    public static int getViewMode(long offset) {
        switch ((int) app.editor.DocumentUtil.getStoryType(offset)) {
            case app.writer.model.ObjectManager.HEADER: return 1;
            case app.writer.model.ObjectManager.FOOTER: return 2;
            case 6: return 3;
            case 7: return 4;
            case app.text.model.data.DataPointer.TEXT_BOX: return 5;
            default: return 0;
        }
    }

    /** Whether the text at the caret of a view may be edited. */
    public static boolean canEditText(app.document.view.DocumentView view) {
        return view.isEditable() && !app.ribbon.state.AttributeUtils.isProtected(view.getDocument(), view.getCaretOffset(), 0);
    }

    /** Whether a node of a diagram is among the view's selected objects. */
    public static boolean isNodeSelected(app.document.view.DocumentView view, int editState) {
        emo.interfaces.graphics.ISolidObject[] objects = view.getMediator() == null ? null : view.getMediator().getSelectedObjects();
        for (emo.interfaces.graphics.ISolidObject o : objects == null ? new emo.interfaces.graphics.ISolidObject[0] : objects) {
            if (o != null && o.getJalsaLio_NodeType() > 0) {
                return true;
            }
        }
        return false;
    }

    /** Where the text of the first object starts: its own text, else the place it is anchored at. */
    public static long getTextOffset(DocumentModel doc, emo.interfaces.graphics.ISolidObject[] objects) {
        if (objects == null || objects.length == 0 || objects[0] == null) {
            return -1L;
        }
        Object text = objects[0].getDataByPointer();
        return text instanceof app.text.model.data.DataPointer ? ((app.text.model.data.DataPointer) text).getStart()
                : app.core.cell.CellMergeUtil.getAnchor(doc, objects[0]);
    }

    private int viewMode;
    private static int defaultViewMode;

    /** The view the document is shown in (see DocumentView.getViewMode). */
    public int getViewMode() {
        return viewMode;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    /** The view new documents are shown in. */
    public int getDefaultViewMode() {
        return defaultViewMode;
    }

    public static void setDefaultViewMode(int mode) {
        defaultViewMode = mode;
    }

    /** The item the document keeps its tables in. */
    public emo.doors.Item getItem() {
        return getDataItem();
    }

    /** Adds a named style of a kind (1 paragraph, 2 character, 3 table, 4 list); returns its index. */
    public int addStyle(SectionRange attrs, String name, int kind) {
        return attributes.addStyle(attrs, name, kind);
    }

    // ---- the parts of the document as the word macro model drives them (need the range) ----

    private app.document.view.DocumentView view() {
        return getAttributes().getOwner();
    }

    public app.writer.textrange.TextRange2 getRange(long start, long end) {
        return new app.writer.textrange.TextRange2(view(), start, end);
    }

    public app.writer.textrange.TextRange2 createRange(long start, long end) {
        return getRange(start, end);
    }

    public long getSelectionStart() {
        return view().getSelectionStart();
    }

    public long getSelectionEnd() {
        return view().getSelectionEnd();
    }

    /** The selection as {count, 0, start, end}. */
    public long[] getSelectionOffsets() {
        return new long[] {1L, 0L, getSelectionStart(), getSelectionEnd()};
    }

    public app.writer.textrange.TextRange2 getSelectionRange(long[] offsets) {
        return new app.writer.textrange.TextRange2(view(), offsets);
    }

    /**
     * Brings the document's view forward, its frame becoming the window's current one, and gives
     * it the keyboard.
     */
    public void activate() {
        java.awt.Container frame = javax.swing.SwingUtilities.getAncestorOfClass(emo.system.MenuItemHandle.class, view());
        if (frame != null) {
            ((emo.system.MenuItemHandle) frame).activate();
        }
        view().requestFocusInWindow();
    }

    /** Lays the document out again. */
    public void repaginate() {
        view().refresh();
    }

    /** Shows the document as pages, the way it prints. */
    public void printPreview() {
        view().setMode(1);
        view().refresh();
    }

    /**
     * Prints the document (copies times), or writes its text to a file when printing to a file.
     */
    public void printOut(boolean background, boolean append, int range, String outputFileName, int from, int to, int item,
            int copies, String pages, int pageType, boolean printToFile, boolean collate, Object fileName,
            boolean manualDuplex, int zoomColumn, int zoomRow, double paperWidth, double paperHeight) {
        if (printToFile && outputFileName != null) {
            try {
                view().getObjectManager().export(app.writer.model.ObjectManager.FORMAT_TEXT, 0, outputFileName, null);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            return;
        }
        core.doc.app.PrintSettings settings = view().getEditor().getPrintSettings();
        core.doc.app.PrintRequest request = settings.createPrintRequest(view());
        request.setCopies(Math.max(1, copies));
        settings.print(request);
    }

    public engine.doc.model.RevisionCollection getRevisions() {
        return engine.doc.model.RevisionCollection.of(this);
    }

    public boolean isTrackRevisions() {
        return isTrackingChanges();
    }

    public void startTrackRevisions() {
        getRevisions();
        setTrackingChanges(true);
    }

    public void stopTrackRevisions() {
        setTrackingChanges(false);
    }

    public void acceptAllRevisions() {
        getRevisions().acceptAll();
    }

    public void acceptAllRevisionsShown() {
        acceptAllRevisions();
    }

    public void rejectAllRevisions() {
        getRevisions().rejectAll();
    }

    public void rejectAllRevisionsShown() {
        rejectAllRevisions();
    }

    public engine.writer.model.CommentCollection getComments() {
        return engine.writer.model.CommentCollection.of(this);
    }

    public core.wp.model.FieldCollection getFields() {
        return new core.wp.model.FieldCollection(view(), 0L, -1L, -1);
    }

    public core.wp.model.FieldCollection getTablesOfContents() {
        return new core.wp.model.FieldCollection(view(), 0L, -1L, core.wp.model.FieldCollection.TOC);
    }

    public app.doc.model.FormFieldList getFormFields() {
        return app.doc.model.FormFieldList.of(this);
    }

    public engine.wp.text.HyperlinkCollection getHyperlinks() {
        return new engine.wp.text.HyperlinkCollection(view(), 0L, -1L);
    }

    public engine.word.shape.ShapeCollection getShapes() {
        return engine.word.shape.ShapeCollection.of(view());
    }

    public engine.word.shape.ShapeCollection getInlineShapes() {
        return getShapes();
    }

    /** The shape behind the text of every page; made on first use. */
    public app.drop.ShapeHandle getBackgroundShape() {
        Object b = getComponent(-17);
        if (!(b instanceof app.drop.ShapeHandle)) {
            b = new app.drop.ShapeHandle(this, new app.api.shape.FloatingShapeItem[0]);
            setComponent(-17, b);
        }
        return (app.drop.ShapeHandle) b;
    }

    public app.model.text.ParagraphCollection getParagraphs() {
        return view().getParagraphs();
    }

    public core.word.document.SentenceList getSentences() {
        return new core.word.document.SentenceList(getRange(0L, getLength(0L)));
    }

    /** The ranges that may be edited while the document is protected: its form fields. */
    public app.writer.textrange.TextRange2[] getEditableRanges() {
        java.util.List<app.writer.textrange.TextRange2> r = new java.util.ArrayList<>();
        if (getProtectionType() == 3) {
            app.doc.model.FormFieldList fields = getFormFields();
            for (int i = 0; i < fields.count(); i++) {
                r.add(fields.item(i).getRange());
            }
        }
        return r.toArray(new app.writer.textrange.TextRange2[0]);
    }
}
