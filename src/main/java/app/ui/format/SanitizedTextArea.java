package app.ui.format;

import app.text.model.style.CharFormat;

import emo.ebeans.ETextArea;

/**
 * A text area which removes the characters '|' and '^' from inserted text.
 */
class SanitizedTextArea extends ETextArea {
    public SanitizedTextArea(String text, int rows, int columns, boolean autoScroll) {
        super(text, rows, columns, autoScroll);
    }
    @Override
    public long insertString(long startPos, String s, CharFormat attr) {
        // The class [\|^] matches both '|' and '^'; every occurrence is stripped before insertion.
        return super.insertString(startPos, s.replaceAll("[\\|^]", ""), attr);
    }    
}
