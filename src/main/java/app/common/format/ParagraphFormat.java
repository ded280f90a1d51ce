package app.common.format;

/**
 * The layout of the selected objects while the object format dialog edits it: wrap style and
 * horizontal alignment, each with a flag telling whether the user changed it. -1 stands for
 * "not the same for every object".
 */
public class ParagraphFormat {
    private int wrapStyle = -1;
    private int alignment = -1;
    /** 1 when the text around the objects flows vertically. */
    private int flowMode;
    private boolean wrapStyleChanged;
    private boolean alignmentChanged;

    public ParagraphFormat(int wrapStyle, int alignment, int flowMode) {
        this.wrapStyle = wrapStyle;
        this.alignment = alignment;
        this.flowMode = flowMode;
    }

    public int getWrapStyle() {
        return wrapStyle;
    }

    public void setWrapStyle(int wrapStyle) {
        this.wrapStyle = wrapStyle;
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    /** True when the objects have no horizontal alignment of their own (they are placed by position). */
    public boolean hasNoAlignment() {
        return alignment == -1;
    }

    public int getFlowMode() {
        return flowMode;
    }

    public boolean isWrapStyleChanged() {
        return wrapStyleChanged;
    }

    public void setWrapStyleChanged(boolean changed) {
        wrapStyleChanged = changed;
    }

    public boolean isAlignmentChanged() {
        return alignmentChanged;
    }

    public void setAlignmentChanged(boolean changed) {
        alignmentChanged = changed;
    }

    /** True when anything is to be written back to the objects. */
    public boolean isModified() {
        return wrapStyleChanged || alignmentChanged;
    }
}
