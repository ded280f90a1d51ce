package app.document.model;

import app.sheet.model.AttributeHolder;
import app.text.model.ParagraphElement;
import app.text.model.doc.DocElement;
import app.text.model.doc.TextDocument;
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
        addUndoableEditListener(e -> {
            if (undoEnabled) {
                if (compound != null) {
                    compound.addEdit(e.getEdit());
                } else {
                    undo.addEdit(e.getEdit());
                }
            }
        });
    }

    /** The attribute manager: reads and writes attributes on sets, keeps the named styles. */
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
        return stories.computeIfAbsent(base, b -> new DefaultStyledDocument());
    }

    /** Makes a new empty story of a kind and returns its base offset. */
    public long createStory(int kind) {
        long n = 1;
        long base;
        do {
            base = ((long) kind << KIND_SHIFT) | (n++ << 32);
        } while (stories.containsKey(base));
        stories.put(base, new DefaultStyledDocument());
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

    public void remove(long offset, long length) {
        DefaultStyledDocument d = story(offset);
        int start = Math.max(0, Math.min(localOf(offset), d.getLength()));
        int len = (int) Math.max(0, Math.min(length, d.getLength() - start));
        if (len == 0) {
            return;
        }
        try {
            d.remove(start, len);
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

    /** Merges character attributes into a range. */
    public void setCharacterAttributes(long offset, long length, SectionRange attrs) {
        DefaultStyledDocument d = story(offset);
        int start = Math.max(0, Math.min(localOf(offset), d.getLength()));
        int len = (int) Math.max(0, Math.min(length, d.getLength() - start));
        d.setCharacterAttributes(start, len, attrs, false);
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

    /** A part of the document by id; a registered factory makes it on first use. */
    public Object getComponent(int id) {
        Object c = components.get(id);
        if (c == null && componentFactories.containsKey(id)) {
            c = componentFactories.get(id).apply(id);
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

    /** Keeps an edit of a drawing object shown in this text as a step of the text's undo. */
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
        if (compound != null) {
            compound.addEdit(step);
        } else if (undoEnabled) {
            undo.addEdit(step);
        }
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
}
