package application.workbooks.workbook.style.font;

import app.model.attribute.FontData;

/**
 * A character format as the macro interface sees it.
 */
public class FontAttribute {

    private FontData mfont;

    public FontAttribute(FontData mfont) {
        this.mfont = mfont;
    }

    public FontData getMFontAttribute() {
        return mfont;
    }
}
