package application.workbooks.workbook.documents.document;

import application.workbooks.workbook.documents.document.section.AbstractText;

import app.writer.textrange.TextRange2;

/**
 * A range of the text of a text area.
 */
public class TextRange {

    private final AbstractText area;
    private final TextRange2 mrange;

    public TextRange(AbstractText area, TextRange2 mrange) {
        this.area = area;
        this.mrange = mrange;
    }

    public TextRange2 getMTextRange() {
        return mrange;
    }

    /**
     * The text area holding the offset: the one this range lies in.
     */
    public AbstractText getAreaByOffset(long offset) {
        return area;
    }

    /**
     * Puts the text of the AutoText entry of that name before the range.
     */
    public void insertAutoTextBefore(String name) {
        mrange.insertBefore(name);
    }
}
