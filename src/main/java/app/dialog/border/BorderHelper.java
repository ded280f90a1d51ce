package app.dialog.border;

import app.format.border.BorderSetting;

/**
 * Edits of a whole border that the border dialog's panel asks for.
 */
class BorderHelper {
    /** The dialog's default line: style 0 (single), 0.75 pt, automatic colour. */
    static final int DEFAULT_STYLE = 0;
    static final float DEFAULT_WIDTH = 0.75f;

    /**
     * Puts the visible lines of the border back to the default line and sets its attribute
     * state (4: lines set one by one). mode 4 resets every visible line, cell lines included.
     * Returns the border.
     */
    Object resetBorder(BorderSetting border, int attributeState, int mode) {
        if (border.isTopVisible()) {
            border.setTopStyle(DEFAULT_STYLE);
            border.setTopWidth(DEFAULT_WIDTH);
            border.setTopColor(null);
        }
        if (border.isBottomVisible()) {
            border.setBottomStyle(DEFAULT_STYLE);
            border.setBottomWidth(DEFAULT_WIDTH);
            border.setBottomColor(null);
        }
        if (border.isLeftVisible()) {
            border.setLeftStyle(DEFAULT_STYLE);
            border.setLeftWidth(DEFAULT_WIDTH);
            border.setLeftColor(null);
        }
        if (border.isRightVisible()) {
            border.setRightStyle(DEFAULT_STYLE);
            border.setRightWidth(DEFAULT_WIDTH);
            border.setRightColor(null);
        }
        if (mode == 4) {
            if (border.isInnerHorizontalVisible()) {
                border.setInnerHorizontalStyle(DEFAULT_STYLE);
                border.setInnerHorizontalWidth(DEFAULT_WIDTH);
                border.setInnerHorizontalColor(null);
            }
            if (border.isInnerVerticalVisible()) {
                border.setInnerVerticalStyle(DEFAULT_STYLE);
                border.setInnerVerticalWidth(DEFAULT_WIDTH);
                border.setInnerVerticalColor(null);
            }
            if (border.isDiagonalLeftVisible()) {
                border.setDiagonalLeftStyle(DEFAULT_STYLE);
                border.setDiagonalLeftWidth(DEFAULT_WIDTH);
                border.setDiagonalLeftColor(null);
            }
            if (border.isDiagonalRightVisible()) {
                border.setDiagonalRightStyle(DEFAULT_STYLE);
                border.setDiagonalRightWidth(DEFAULT_WIDTH);
                border.setDiagonalRightColor(null);
            }
        }
        border.setAttributeState(attributeState);
        return border;
    }
}
