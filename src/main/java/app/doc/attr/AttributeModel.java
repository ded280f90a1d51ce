package app.doc.attr;

import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.sheet.model.AttributeHolder;
import app.text.model.doc.DocElement;

/**
 * The paragraph format settings of a document that fitting a diagram's text writes: the ones its
 * attribute manager knows, and the flow flags and frame specs kept on the range under their own
 * keys.
 */
public final class AttributeModel {
    public static final int KEEP_NEXT = 201;
    public static final int KEEP_LINES = 202;
    public static final int WIDOW_CONTROL = 203;
    public static final int PAGE_BREAK_BEFORE = 204;

    private final DocumentModel doc;
    private final AttributeHolder holder;

    private AttributeModel(DocumentModel doc) {
        this.doc = doc;
        this.holder = doc.getAttributes();
    }

    public static AttributeModel of(DocumentModel doc) {
        return new AttributeModel(doc);
    }

    public void setFontName(SectionRange range, String name) {
        holder.setFontName(range, name);
    }

    public void setKeepNext(SectionRange range, boolean on) {
        range.put(KEEP_NEXT, on);
    }

    public void setKeepLines(SectionRange range, boolean on) {
        range.put(KEEP_LINES, on);
    }

    public void setWidowControl(SectionRange range, boolean on) {
        range.put(WIDOW_CONTROL, on);
    }

    public void setPageBreakBefore(SectionRange range, boolean on) {
        range.put(PAGE_BREAK_BEFORE, on);
    }

    public void setFirstLineIndent(SectionRange range, float indent) {
        holder.setFirstLineIndent(range, indent);
    }

    public void setLeftIndent(SectionRange range, float indent) {
        holder.setLeftIndent(range, indent);
    }

    public void setRightIndent(SectionRange range, float indent) {
        holder.setRightIndent(range, indent);
    }

    public void setLineSpacing(SectionRange range, float spacing) {
        holder.setLineSpacing(range, spacing);
    }

    public void setLineSpacingType(SectionRange range, int rule) {
        holder.setLineSpacingType(range, rule);
    }

    public void setAlignment(SectionRange range, int alignment) {
        holder.setHorizontalAlignment(range, alignment);
    }

    public int getIndentLevel(DocElement paragraph) {
        return doc.getIndentLevel(paragraph);
    }

    /** The size of a text frame: its width and height under their keys, at scale 1. */
    public SectionRange createSizeSpec(int widthKey, float width, float height, int heightKey, int scaleKey) {
        SectionRange spec = new SectionRange();
        spec.put(widthKey, width);
        spec.put(heightKey, height);
        spec.put(scaleKey, 1f);
        return spec;
    }

    public void setSizeSpec(SectionRange range, SectionRange spec) {
        range.addAttributes(spec);
    }

    /**
     * The insets of a text frame: left, right, top and bottom under the first four keys; the
     * other keys (the frame's lines) are cleared.
     */
    public SectionRange createBorderSpec(float left, float right, float top, float bottom, int... keys) {
        SectionRange spec = new SectionRange();
        float[] values = {left, right, top, bottom};
        for (int i = 0; i < keys.length; i++) {
            spec.put(keys[i], i < values.length ? (Object) values[i] : (Object) 0);
        }
        return spec;
    }

    public void setBorders(SectionRange range, SectionRange spec) {
        range.addAttributes(spec);
    }
}
