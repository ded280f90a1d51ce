package app.format.attrs;

/**
 * The text values common to selected shapes.
 */
public class TextAttributeSet {
    private String rangeLabel;
    private byte selectionState = -1;

    public void setRangeLabel(String value) {
        this.rangeLabel = value;
    }

    public void setSelectionState(byte value) {
        this.selectionState = value;
    }

    // TODO hand-written members: merge(TextAttributeSet)
}
