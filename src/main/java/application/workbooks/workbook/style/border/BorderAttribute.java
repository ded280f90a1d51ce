package application.workbooks.workbook.style.border;

import core.text.attr.BorderData;

/**
 * The borders of paragraphs or text, and what they apply to (0 paragraphs, 1 text).
 */
public class BorderAttribute {

    private final BorderData mborder;
    private int applyType;

    public BorderAttribute(BorderData mborder) {
        this.mborder = mborder;
    }

    public BorderData getMBorderAttribute() {
        return mborder;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }
}
