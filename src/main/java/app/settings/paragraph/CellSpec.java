package app.settings.paragraph;

import app.core.cell.border.CellBorderLine;

/**
 * The cell border a style gives: whether it has one, which side it is drawn on (-1 none) and its
 * line.
 */
public class CellSpec {
    private boolean enabled;
    private byte type = -1;
    private CellBorderLine line;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public CellBorderLine getLine() {
        return line;
    }

    public void setLine(CellBorderLine line) {
        this.line = line;
    }
}
