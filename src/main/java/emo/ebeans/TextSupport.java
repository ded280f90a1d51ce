/*
 * Serves as both the document filter and the document listener of one text widget. Typed or pasted
 * text first goes through routed, which hands it to the widget's own insertString; that call comes
 * back through insert, which writes through the saved bypass. Every write is cut down by allowed
 * to the numeric characters and the length limit. Each insert or remove then reaches changed,
 * which tells the registered listeners and the update listener. The bypass field is the only state
 * shared across these calls, and it is set only while a routed insert runs.
 */
package emo.ebeans;

import app.document.event.TextChangeEvent;
import app.ui.text.event.TextChangeListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.im.InputContext;
import java.util.ArrayList;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;

/**
 * What the text widgets share: a length limit, a character filter, and the listeners told of
 * every change of the text.
 */
class TextSupport extends DocumentFilter implements DocumentListener {

    /**
     * The widget this support belongs to; the events sent to listeners name it as their source.
     */
    private final JTextComponent field;
    private int limit;
    private boolean numbersOnly;
    private final ArrayList<TextChangeListener> listeners = new ArrayList<TextChangeListener>();
    private ActionListener updateListener;
    /**
     * Non-null only while routed runs, so the widget's insertString can write past this filter
     * instead of coming back into it.
     */
    private FilterBypass bypass;

    TextSupport(JTextComponent field) {
        this.field = field;
        attach();
    }

    /**
     * Hooks the filter and the listener to the field's current document.
     */
    void attach() {
        if (field.getDocument() instanceof AbstractDocument) {
            ((AbstractDocument) field.getDocument()).setDocumentFilter(this);
        }
        // Removing the listener first keeps it registered once when attach runs again on the same
        // document.
        field.getDocument().removeDocumentListener(this);
        field.getDocument().addDocumentListener(this);
    }

    /**
     * At most limit characters; 0 or less means no limit.
     */
    void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Only digits, sign, decimal point and exponent may be typed.
     */
    void setNumbersOnly(boolean numbersOnly) {
        this.numbersOnly = numbersOnly;
    }

    void addTextChangeListener(TextChangeListener l) {
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    void removeTextChangeListener(TextChangeListener l) {
        listeners.remove(l);
    }

    void setUpdateListener(ActionListener l) {
        updateListener = l;
    }

    void clear() {
        listeners.clear();
        updateListener = null;
    }

    /**
     * Commits any unfinished input-method text, so the document holds it before the caller reads
     * or changes the text.
     */
    static void endComposition(JTextComponent c) {
        InputContext ic = c.getInputContext();
        if (ic != null) {
            ic.endComposition();
        }
    }

    /**
     * removed is how many characters the edit replaces; they free room under the limit. null text
     * stays null, and text that has no room becomes "".
     */
    private String allowed(FilterBypass fb, int removed, String text) {
        if (text == null) {
            return null;
        }
        if (numbersOnly) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (Character.isDigit(c) || c == '-' || c == '+' || c == '.' || c == 'E' || c == 'e') {
                    b.append(c);
                }
            }
            text = b.toString();
        }
        if (limit > 0) {
            // Room counts the text left after the removal. With limit 10, a length of 8 and 3
            // characters replaced, room is 10 - (8 - 3) = 5, so "abcdef" is cut to "abcde".
            int room = limit - (fb.getDocument().getLength() - removed);
            if (room <= 0) {
                return "";
            }
            if (text.length() > room) {
                text = text.substring(0, room);
            }
        }
        return text;
    }

    public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
        if (!routed(fb, offset, 0, text)) {
            fb.insertString(offset, allowed(fb, 0, text), attr);
        }
    }

    public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
        if (!routed(fb, offset, length, text)) {
            fb.replace(offset, length, allowed(fb, length, text), attrs);
        }
    }

    /**
     * Typed and pasted text goes through the widget's insertString, so a subclass can change
     * what is inserted. False when the text is not routed (inside that call, or no text).
     */
    private boolean routed(FilterBypass fb, int offset, int length, String text) throws BadLocationException {
        // When a bypass is already saved, the widget itself is inserting, so the text is written
        // directly here rather than routed a second time.
        if (bypass != null || text == null || text.isEmpty()
                || !(field instanceof ETextField || field instanceof ETextArea)) {
            return false;
        }
        bypass = fb;
        try {
            if (length > 0) {
                // The replaced range is removed before routing, because the widget's insertString
                // only inserts.
                fb.remove(offset, length);
            }
            if (field instanceof ETextField) {
                ((ETextField) field).insertString(offset, text, null);
            } else {
                ((ETextArea) field).insertString(offset, text, null);
            }
        } finally {
            // The bypass is cleared in finally, so a failed insert does not leave later edits
            // stuck on the direct path.
            bypass = null;
        }
        return true;
    }

    /**
     * Inserts the text at pos (within the limit and filter); returns the offset after it.
     */
    long insert(long pos, String text) {
        try {
            if (bypass == null) {
                // Without a saved bypass the insert goes through the document and this filter,
                // which may shorten it; the returned offset therefore uses the real growth of the
                // document, not text.length().
                int before = field.getDocument().getLength();
                field.getDocument().insertString((int) pos, text, null);
                return pos + field.getDocument().getLength() - before;
            }
            String allowed = allowed(bypass, 0, text);
            bypass.insertString((int) pos, allowed, null);
            return pos + allowed.length();
        } catch (BadLocationException e) {
            // On a bad position nothing is inserted, and the offset comes back unchanged.
            return pos;
        }
    }

    private void changed() {
        if (!listeners.isEmpty()) {
            TextChangeEvent event = new TextChangeEvent(field);
            // The listener list is copied, so a listener may add or remove listeners while the
            // event is sent.
            for (TextChangeListener l : new ArrayList<TextChangeListener>(listeners)) {
                l.onTextChanged(event);
            }
        }
        if (updateListener != null) {
            // The update listener's command string is the whole text after the change.
            updateListener.actionPerformed(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, field.getText()));
        }
    }

    public void insertUpdate(DocumentEvent e) {
        changed();
    }

    public void removeUpdate(DocumentEvent e) {
        changed();
    }

    /**
     * Changes of attributes only are not reported as text changes.
     */
    public void changedUpdate(DocumentEvent e) {
    }
}
