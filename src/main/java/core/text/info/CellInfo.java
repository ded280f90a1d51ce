package core.text.info;

/**
 * The border values of one row of a page's header or footer block, as the attribute holder reads
 * them from the section: how many borders, their style, colour and position, the kind of inside
 * border and the orientation.
 */
public class CellInfo {
    public int insideBorderType;
    public int borderCount;
    public int borderStyle;
    public int borderColor;
    public int borderPosition;
    public int orientation;

    /** Back to no borders. */
    public void reset() {
        insideBorderType = 0;
        borderCount = 0;
        borderStyle = 0;
        borderColor = 0;
        borderPosition = 0;
        orientation = 0;
    }
}
