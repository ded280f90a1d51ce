package app.ui.format;

import app.text.model.style.CharFormat;

import emo.ebeans.ETextField;

/**
 * A text field which removes the characters '|' and '^' from inserted text.
 */
class SanitizedTextField extends ETextField {
    public SanitizedTextField(String text, int columns) {
        super(text, columns);
    }
    
    @Override
    public long insertString(long startPos, String s, CharFormat attr) {
        // Strips every '|' and '^' before the text reaches the field.
        return super.insertString(startPos, s.replaceAll("[\\|^]", ""), attr);
    }    
}
