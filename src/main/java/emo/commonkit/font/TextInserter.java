package emo.commonkit.font;

import app.document.model.SectionRange;
import app.document.view.DocumentView;

/**
 * Puts symbols into the text of a view in the font they were chosen from.
 */
public class TextInserter {

    private TextInserter() {
    }

    /**
     * Replaces the text from start to end with the symbol in the font (106). The symbol takes the
     * attributes typing has at start; a marked symbol (textMark) also keeps its font as 107 and the
     * mark as 109, which typing after it does not take on.
     */
    public static void insertSymbol(DocumentView view, String font, String symbol, long start, long end, boolean textMark) {
        if (end > start) {
            view.removeText(start, end - start);
        }
        SectionRange attrs = new SectionRange(view.getInputAttributes());
        if (font != null && font.length() > 0) {
            attrs.put(106, font);
            if (textMark) {
                attrs.put(107, font);
            }
        }
        if (textMark) {
            attrs.put(109, Boolean.TRUE);
        }
        view.insertText(start, symbol, attrs);
    }
}
