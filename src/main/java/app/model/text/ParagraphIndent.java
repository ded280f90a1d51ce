/*
 * Wraps one paragraph, given by its start and end offsets, and reads or writes its indents,
 * outline level, style, border, shading, drop cap and tab stops. Reads go to the paragraph element
 * at start in the view's DocumentModel. Writes either set paragraph attributes on the model
 * directly or pass the range to FileFetcher as a four-value array, with start and end at positions
 * 2 and 3.
 */
package app.model.text;

import javax.swing.text.TabSet;

import javax.swing.text.StyleConstants;

import app.sheet.model.AttributeHolder;

import engine.word.model.TabStopList;

import core.wp.model.DropCapModel;

import core.doc.model.StyleData;

import app.api.text.ParagraphItem;
import app.core.attrs.AttributeStore;
import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.document.view.DocumentView;
import app.model.attribute.ParagraphAttributes;
import app.model.attribute.ShadingData;
import app.text.model.ParagraphElement;
import app.writer.textrange.FileFetcher;
import core.text.attr.BorderData;

/**
 * One paragraph of a document as the macro API works on it: its place, indents (in points, or in
 * characters of its font when not asked in points), outline level, style, border and shading.
 */
public class ParagraphIndent extends ParagraphItem {
    private final DocumentView view;

    public ParagraphIndent(DocumentView view, long start, long end) {
        super(start, end);
        this.view = view;
    }

    private DocumentModel doc() {
        return view.getModel();
    }

    public DocumentView getDocument() {
        return view;
    }

    public ParagraphElement getAttributes() {
        return doc().getParagraphElement(start);
    }

    public long getStartOffset() {
        return start;
    }

    public long getEndOffset() {
        return end;
    }

    /** The offset of the paragraph within its story. */
    public long getIndent() {
        // Subtracting the base of start gives the place within the story: start 1005 with a base
        // of 1000 gives 5.
        return start - DocumentModel.baseOf(start);
    }

    /**
     * Asking in points uses a unit of 1; otherwise the unit is the font size of the character at
     * start, so stored values are always in points.
     */
    private float unit(boolean points) {
        return points ? 1f : doc().getAttributes().getFontSize(doc().getElement(start).getAttributes());
    }

    /**
     * A missing key reads as 0. With a stored left indent of 24 and a 12-point font, asking in
     * characters gives 2; set does the reverse and turns 2 characters into 24.
     */
    private float get(int key, boolean points) {
        return getAttributes().getAttributes().getFloat(key, 0f) / unit(points);
    }

    private void set(int key, float value, boolean points) {
        SectionRange a = new SectionRange();
        a.put(key, value * unit(points));
        doc().setParagraphAttributes(start, end - start, a);
    }

    public float getLeftIndent(boolean points) {
        return get(AttributeStore.LEFT_INDENT, points);
    }

    public void setLeftIndent(float value, boolean points) {
        set(AttributeStore.LEFT_INDENT, value, points);
    }

    public float getRightIndent(boolean points) {
        return get(AttributeStore.RIGHT_INDENT, points);
    }

    public void setRightIndent(float value, boolean points) {
        set(AttributeStore.RIGHT_INDENT, value, points);
    }

    public float getFirstLineIndent(boolean points) {
        return get(AttributeStore.FIRST_INDENT, points);
    }

    public void setFirstLineIndent(float value, boolean points) {
        set(AttributeStore.FIRST_INDENT, value, points);
    }

    /** One indent step (two characters) to the right. */
    public void indent() {
        FileFetcher.indent(view, new long[] {1, 0, start, end}, 1);
    }

    public void outdent() {
        FileFetcher.indent(view, new long[] {1, 0, start, end}, -1);
    }

    /**
     * Levels are clamped to 0..9, with 0 meaning body text.
     */
    private void setLevel(int level) {
        FileFetcher.applyToDocument(view, start, end, Math.max(0, Math.min(9, level)));
    }

    private int level() {
        return doc().getAttributes().getOutlineLevel(getAttributes().getAttributes());
    }

    /** Body text becomes a level-1 heading; a heading moves one level up (towards 1). */
    public void outlinePromote() {
        setLevel(level() <= 1 ? 1 : level() - 1);
    }

    /**
     * Body text (0) stays body text; any heading moves one level down, e.g. 3 to 4, and 9 stays 9
     * because setLevel clamps it.
     */
    public void outlineDemote() {
        setLevel(level() == 0 ? 0 : level() + 1);
    }

    public void outlineDemoteToBody() {
        setLevel(0);
    }

    public void setAttributes(ParagraphAttributes attrs, boolean delta) {
        FileFetcher.setParagraphAttributes(view, start, end, attrs);
    }

    public void setStyleIndex(int index) {
        FileFetcher.applyStyle(view, new long[] {1, 0, start, end}, index);
    }

    public void setConvertedStyleIndex(int index) {
        // The index is passed through resolveAttributeIndex of the document's attribute holder
        // before it is applied.
        setStyleIndex(doc().getAttributes().resolveAttributeIndex(index));
    }

    public void setStyleName(String name) {
        // An unknown name gives a negative index and leaves the style unchanged.
        int i = doc().getAttributes().getStyleIndex(name);
        if (i >= 0) {
            setStyleIndex(i);
        }
    }

    public BorderData getBorderData() {
        return FileFetcher.getBorder(view, start, end, 0);
    }

    public void setBorderData(BorderData border) {
        FileFetcher.setBorder(view, new long[] {1, 0, start, end}, border);
    }

    public ShadingData getShadingData() {
        return FileFetcher.getShading(view, start, end, 0);
    }

    // ---- the paragraph as the word macro model edits it ----

    /** The named style of the paragraph, or null. */
    public StyleData getStyleData() {
        AttributeHolder styles = doc().getAttributes();
        // The style index comes from getBasedOn of the paragraph's attributes. An index outside
        // the style list gives null; otherwise the style is looked up by its name.
        int index = styles.getBasedOn(doc().getParagraphElement(start).getAttributes());
        String name = index >= 0 && index < styles.getStyleCount() ? styles.getNames()[index] : null;
        return name == null ? null : styles.findStyle(name);
    }

    /** The paragraph's drop cap (position 0 when it has none). */
    public DropCapModel getDropCapData() {
        // A stored value that is not a DropCapModel, including no value, gives a new default
        // model.
        Object d = doc().getParagraphElement(start).getAttributes().get(DROP_CAP);
        return d instanceof DropCapModel ? (DropCapModel) d : new DropCapModel();
    }

    public void setDropCap(DropCapModel dropCap) {
        SectionRange r = new SectionRange();
        r.put(DROP_CAP, dropCap);
        // The attribute is set on the one-character range at the paragraph's start.
        doc().setParagraphAttributes(start, 1, r);
    }

    public TabStopList getTabStopData() {
        Object t = doc().getParagraphElement(start).getAttributes().getAttribute(StyleConstants.TabSet);
        // When no TabSet is stored, the list is built from null.
        return new TabStopList(t instanceof TabSet ? (TabSet) t : null);
    }

    public void setTabStopData(TabStopList tabs) {
        SectionRange r = new SectionRange();
        StyleConstants.setTabSet(r, tabs.getTabSet());
        doc().setParagraphAttributes(start, 1, r);
    }

    /** The attribute id a paragraph's drop cap is kept under. */
    private static final int DROP_CAP = 20300;
}
