package app.ribbon.state;

import app.core.layout.table.TableBlock;
import app.core.layout.table.TableCell;
import app.document.view.DocumentView;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * A caret move of a text view as a key press does it: a key code (home, end, the arrows) with
 * modifiers given as bits (1 shift: extend the selection, 2 control: by words or to the story's
 * ends, 8 alt: to the ends of the table row). Left and right move by characters (words) in the
 * text; the other keys run what the view binds to them.
 */
public class FormatDefinition extends AbstractAction {
    private final int modifiers;
    private final int keyCode;
    private final DocumentView view;

    public FormatDefinition(int modifiers, int keyCode, DocumentView view) {
        this.modifiers = modifiers;
        this.keyCode = keyCode;
        this.view = view;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if ((modifiers & 8) != 0) {
            moveInRow((modifiers & 1) != 0);
            return;
        }
        if (keyCode == java.awt.event.KeyEvent.VK_LEFT || keyCode == java.awt.event.KeyEvent.VK_RIGHT) {
            // by characters (control: by words) in the text, whether or not the view is laid out
            int dir = keyCode == java.awt.event.KeyEvent.VK_RIGHT ? 1 : -1;
            int dot = (int) step(view.getCaret().getDot(), (modifiers & 2) != 0 ? 2 : 1, dir);
            if ((modifiers & 1) != 0) {
                view.getCaret().moveDot(dot);
            } else {
                view.getCaret().setDot(dot);
            }
            return;
        }
        int mask = ((modifiers & 1) != 0 ? InputEvent.SHIFT_DOWN_MASK : 0) | ((modifiers & 2) != 0 ? InputEvent.CTRL_DOWN_MASK : 0);
        Object key = view.getInputMap().get(KeyStroke.getKeyStroke(keyCode, mask));
        Action action = key == null ? null : view.getActionMap().get(key);
        if (action != null) {
            action.actionPerformed(new ActionEvent(view, ActionEvent.ACTION_PERFORMED, String.valueOf(key)));
        }
    }

    /** Home and end with alt: to the start of the caret's table row, or the end of its last cell. */
    private void moveInRow(boolean extend) {
        long dot = view.getCaretPosition();
        TableBlock table = TableBlock.find(view.getModel(), dot);
        TableCell cell = table == null ? null : table.getCellAt(dot, view.getModel());
        if (cell == null) {
            return;
        }
        long target = keyCode == java.awt.event.KeyEvent.VK_HOME ? table.getCharStart(cell.getRow(), 0)
                : table.getCharEnd(cell.getRow(), table.getColumnCount() - 1);
        if (extend) {
            view.getCaret().moveDot((int) target);
        } else {
            view.getCaret().setDot((int) target);
        }
    }

    /** Moves the selection's end count units (0 lines, 1 characters, 2 words, 3 sentences, 4 paragraphs, 5 sections). */
    public void moveEndBy(int unit, int count) {
        long start = view.getSelectionStart();
        long end = step(view.getSelectionEnd(), unit, count);
        view.select(Math.min(start, end), Math.max(start, end));
    }

    /** Moves the selection's start count units; the end stays. */
    public void moveStartBy(int unit, int count) {
        long end = view.getSelectionEnd();
        long start = step(view.getSelectionStart(), unit, count);
        view.select(Math.min(start, end), Math.max(start, end));
    }

    private long step(long from, int unit, int count) {
        String text = view.getModel().getText(0L, view.getModel().getLength(0L));
        java.text.BreakIterator words = unit == 2 ? java.text.BreakIterator.getWordInstance()
                : unit == 3 ? java.text.BreakIterator.getSentenceInstance() : null;
        if (words != null) {
            words.setText(text);
        }
        int p = (int) Math.max(0, Math.min(from, text.length()));
        for (int i = 0; i < Math.abs(count); i++) {
            boolean forward = count > 0;
            if (words != null) {
                int q = forward ? words.following(Math.min(p, text.length() - 1 < 0 ? 0 : text.length() - 1)) : words.preceding(Math.max(p, 1));
                p = q == java.text.BreakIterator.DONE ? (forward ? text.length() : 0) : q;
            } else if (unit == 1) {
                p = Math.max(0, Math.min(text.length(), p + (forward ? 1 : -1)));
            } else {
                String marks = unit == 5 ? "\f" : unit == 4 ? "\n" : "\n\u000b";
                int q = p;
                if (forward) {
                    while (q < text.length() && marks.indexOf(text.charAt(q)) < 0) {
                        q++;
                    }
                    p = Math.min(text.length(), q + 1);
                } else {
                    q = Math.max(0, q - 1);
                    while (q > 0 && marks.indexOf(text.charAt(q - 1)) < 0) {
                        q--;
                    }
                    p = q;
                }
            }
        }
        return p;
    }

    /** Carries out the key's action on another view. */
    public void apply(DocumentView target) {
        new FormatDefinition(modifiers, keyCode, target).actionPerformed(null);
    }
}
