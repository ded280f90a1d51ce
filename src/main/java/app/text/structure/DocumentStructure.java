package app.text.structure;

import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.text.model.doc.DocElement;

import javax.swing.text.StyleConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Which diagram node the paragraphs of a text belong to, kept in the paragraph attributes: the
 * node level (type, -1 for a paragraph of no node), the shared index of the node (level), its
 * flags, its paragraph index and whether it starts a node (kind).
 */
public class DocumentStructure {
    public static final int TYPE = -701;
    public static final int LEVEL = -702;
    public static final int FLAGS = -703;
    public static final int INDEX = -704;
    public static final int KIND = -705;
    public static final int VALUE = -706;
    public static final int COLOR = -707;
    public static final int COUNT = -708;

    public static final int INDENT = -709;
    public static final int DEPTH = -710;
    public static final int AUTO_ALIGN = -711;
    public static final int AUTO_FIT = -712;

    private final DocumentModel doc;
    private boolean internalEdit;
    private final List<SectionRange> formats = new ArrayList<SectionRange>();

    public DocumentStructure(DocumentModel doc) {
        this.doc = doc;
    }

    private SectionRange attributesOf(DocElement e) {
        return doc.getParagraphElement(e.getStartOffset(doc)).getAttributes();
    }

    public int getSectionType(DocElement e) {
        return attributesOf(e).getInt(TYPE, -1);
    }

    public void setSectionType(SectionRange r, int type) {
        r.put(TYPE, type);
    }

    public int getSectionLevel(DocElement e) {
        return attributesOf(e).getInt(LEVEL, -1);
    }

    public void setSectionLevel(SectionRange r, int level) {
        r.put(LEVEL, level);
    }

    public byte getSectionFlags(DocElement e) {
        return (byte) attributesOf(e).getInt(FLAGS, -1);
    }

    public void setSectionFlags(SectionRange r, byte flags) {
        r.put(FLAGS, (int) flags);
    }

    public int getSectionIndex(DocElement e) {
        return attributesOf(e).getInt(INDEX, 0);
    }

    public void setSectionIndex(SectionRange r, int index) {
        r.put(INDEX, index);
    }

    /** 1 when the paragraph starts a node of its own, else 0. */
    public int getSectionKind(DocElement e) {
        return attributesOf(e).getInt(KIND, 0);
    }

    public boolean isSectionFlagged(DocElement e) {
        return getSectionKind(e) != 0;
    }

    public void setSectionKind(SectionRange r, boolean starts) {
        r.put(KIND, starts);
    }

    /** The value the node of the paragraph stands for. */
    public Object getValue(DocElement e) {
        return attributesOf(e).get(VALUE);
    }

    public void setValue(SectionRange r, Object value) {
        r.put(VALUE, value);
    }

    /** The colour given to the node of the paragraph, or null. */
    public java.awt.Color getColor(DocElement e) {
        Object c = attributesOf(e).get(COLOR);
        return c instanceof java.awt.Color ? (java.awt.Color) c : null;
    }

    public void setColor(SectionRange r, java.awt.Color color) {
        r.put(COLOR, color);
    }

    /** The number of tabs the paragraph was typed with. */
    public int getCount(DocElement e) {
        return attributesOf(e).getInt(COUNT, 0);
    }

    public void setCount(SectionRange r, int count) {
        r.put(COUNT, count);
    }

    /** The indent step of the paragraph within its node. */
    public int getIndent(DocElement e) {
        return attributesOf(e).getInt(INDENT, 0);
    }

    public void setIndent(SectionRange r, int indent) {
        r.put(INDENT, indent);
    }

    /** The font size of the paragraph's first character, in points. */
    public int getFontSize(DocElement e) {
        return StyleConstants.getFontSize(doc.getElement(e.getStartOffset(doc)).getAttributes());
    }

    public void setFontSize(SectionRange r, int size) {
        StyleConstants.setFontSize(r, size);
    }

    /** Bold (1) and italic (2) of the paragraph's first character. */
    public int getFontStyle(DocElement e) {
        SectionRange a = doc.getElement(e.getStartOffset(doc)).getAttributes();
        return (StyleConstants.isBold(a) ? 1 : 0) | (StyleConstants.isItalic(a) ? 2 : 0);
    }

    public void setFontStyle(SectionRange r, int style) {
        StyleConstants.setBold(r, (style & 1) != 0);
        StyleConstants.setItalic(r, (style & 2) != 0);
    }

    /** The depth the paragraph was given when its node was made; MIN_VALUE when none was. */
    public int getDepth(DocElement e) {
        return attributesOf(e).getInt(DEPTH, Integer.MIN_VALUE);
    }

    public void setDepth(SectionRange r, int depth) {
        r.put(DEPTH, depth);
    }

    /** Whether the paragraph takes the alignment its node's layout gives. */
    public boolean isAutoAlign(DocElement e) {
        return attributesOf(e).getInt(AUTO_ALIGN, 0) != 0;
    }

    public void setAutoAlign(SectionRange r, boolean auto) {
        r.put(AUTO_ALIGN, auto);
    }

    /** Whether the text's size follows the size of its node. */
    public void setAutoFit(SectionRange r, boolean auto) {
        r.put(AUTO_FIT, auto);
    }

    /** Whether the marks are being changed by the diagram itself, not by typing. */
    public boolean isInternalEdit() {
        return internalEdit;
    }

    public void setInternalEdit(boolean internalEdit) {
        this.internalEdit = internalEdit;
    }

    /** The node marks among the attributes. */
    public SectionRange buildSection(SectionRange attrs) {
        SectionRange r = new SectionRange();
        for (int key : new int[] {TYPE, LEVEL, FLAGS, INDEX, KIND, VALUE, COLOR, COUNT, INDENT, DEPTH, AUTO_ALIGN, AUTO_FIT}) {
            r.put(key, attrs.get(key));
        }
        return r;
    }

    /** Names every node mark in r, each with the value given, for clearing them. */
    public void initRange(SectionRange r, int value) {
        for (int key : new int[] {TYPE, LEVEL, FLAGS, INDEX, KIND, VALUE, COLOR, COUNT, INDENT, DEPTH, AUTO_ALIGN, AUTO_FIT}) {
            r.put(key, value);
        }
    }

    /** Puts the node marks of a section into r. */
    public void applySection(SectionRange r, SectionRange section) {
        r.addAttributes(section);
    }

    /** The number under which a paragraph format is kept, to be had back with getRangeAt. */
    public int indexOf(SectionRange r) {
        int i = formats.indexOf(r);
        if (i < 0) {
            formats.add(r.copy());
            i = formats.size() - 1;
        }
        return i;
    }

    /** Copies the kept format of the number into r. */
    public void getRangeAt(SectionRange r, int index) {
        if (index >= 0 && index < formats.size()) {
            r.addAttributes(formats.get(index));
        }
    }
}
