package app.sheet.rule;

import app.editor.TextMatcher;

import emo.doors.table.UndoEdit;

import java.util.Vector;

/**
 * Undo edit of a rule list change. Made before the change, it keeps a copy of the rules; undo
 * puts the copy back into the target list and keeps the changed rules for redo.
 */
public class RuleChange extends UndoEdit {
    private final RuleList target;
    private final Vector before;
    private Vector after;

    /**
     * source gives the rules to keep, target is the list undo writes back into.
     */
    public RuleChange(RuleList source, RuleList target) {
        this.target = target;
        this.before = TextMatcher.deepCopy(source.getRules());
    }

    @Override
    public boolean undo() {
        if (!super.undo()) {
            return false;
        }
        after = TextMatcher.deepCopy(target.getRules());
        target.setRules(TextMatcher.deepCopy(before));
        return true;
    }

    @Override
    public boolean redo() {
        if (!super.redo()) {
            return false;
        }
        target.setRules(TextMatcher.deepCopy(after));
        return true;
    }
}
