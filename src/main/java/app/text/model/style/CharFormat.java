package app.text.model.style;

import app.document.model.SectionRange;

import javax.swing.text.AttributeSet;

/**
 * The attributes an element of a text document carries: its character format for a run, its
 * paragraph format for a paragraph.
 */
public class CharFormat extends SectionRange {
    public CharFormat() {
    }

    public CharFormat(AttributeSet source) {
        super(source);
    }
}
