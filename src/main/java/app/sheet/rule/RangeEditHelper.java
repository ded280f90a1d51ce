package app.sheet.rule;

import app.editor.TextMatcher;
import app.view.page.DocPage;

import emo.doors.table.UndoEdit;

import java.util.Vector;

/**
 * Undo support for the validation ranges of a sheet.
 */
public class RangeEditHelper {
    private RangeEditHelper() {
    }

    /**
     * Keeps a copy of a sheet's validation ranges (kind 0) or of its conditional-format rules
     * (kind 1) as they were before a change. Undo puts that copy back and keeps the changed list
     * for redo.
     */
    public static class RangeSnapshotUndo extends UndoEdit {
        private final DocPage sheet;
        private final int type;
        private Vector before;
        private Vector after;

        public RangeSnapshotUndo(DocPage sheet, Vector ranges, int type) {
            this.sheet = sheet;
            this.type = type;
            this.before = TextMatcher.deepCopy(ranges);
        }

        public int getType() {
            return type;
        }

        @Override
        public boolean undo() {
            if (!super.undo()) {
                return false;
            }
            after = TextMatcher.deepCopy(current());
            restore(before);
            return true;
        }

        @Override
        public boolean redo() {
            if (!super.redo()) {
                return false;
            }
            restore(after);
            return true;
        }

        private Vector current() {
            return type == 1 ? sheet.getRules() : sheet.getValidationRanges();
        }

        private void restore(Vector list) {
            if (type == 1) {
                RuleList rules = (RuleList) sheet.getListener(DocPage.RULE_SLOT);
                if (rules == null) {
                    rules = new RuleList(sheet);
                }
                rules.setRules(TextMatcher.deepCopy(list));
            } else {
                sheet.setValidationRanges(TextMatcher.deepCopy(list));
            }
        }
    }
}
