package app.text.model.style;

import app.document.model.SectionRange;

import javax.swing.text.AttributeSet;

/**
 * The attributes an element of a text document carries: its character format for a run, its
 * paragraph format for a paragraph.
 */
public class CharFormat extends SectionRange {
    /** The pool type formats are kept under in a document's shared pool. */
    public static final int FORMATS = -1;

    public CharFormat() {
    }

    public CharFormat(AttributeSet source) {
        super(source);
    }

    /** The index the format has in a document's attribute context (it is added on first use). */
    public int getAttrIndex(app.document.model.DocumentModel context) {
        return context.getSharedPool().register(new CharFormat(this), FORMATS);
    }
}
