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
     * Made before the sheet's validation ranges change: it keeps a copy of them. Undo puts that
     * copy back and keeps the changed list for redo.
     */
    public static class RangeSnapshotUndo extends UndoEdit {
        private final DocPage sheet;
        private final int type;
        private Vector before;
        private Vector after;

        /**
         * type is the change the snapshot is taken for, as a SheetEvent type or 0.
         */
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
            after = TextMatcher.deepCopy(sheet.getValidationRanges());
            sheet.setValidationRanges(TextMatcher.deepCopy(before));
            return true;
        }

        @Override
        public boolean redo() {
            if (!super.redo()) {
                return false;
            }
            sheet.setValidationRanges(TextMatcher.deepCopy(after));
            return true;
        }
    }
}
