package app.wp.para;

/** The list style of a paragraph: how far one list level indents it. */
public class ParagraphStyle {
    private final float indentStep;

    public ParagraphStyle(float indentStep) {
        this.indentStep = indentStep;
    }

    /** @return the indent of one list level, in points. */
    public float getIndentStep() {
        return indentStep;
    }
}
