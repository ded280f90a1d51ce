package app.sheet.rule;

import app.core.model.ApplicationHost;
import app.view.page.DocPage;

import emo.doors.table.EditLog;

import java.util.Vector;

/**
 * Carries out what a checked edit does to the protected areas and doors it covers wholly: an edit
 * of type 1 (cells deleted or cleared) takes them away with the cells; other types leave them to
 * move with their cells.
 */
class ChangeApplier {
    private final ApplicationHost book;
    private final Vector<PendingChange> changes;
    private final int editType;

    ChangeApplier(ApplicationHost book, Vector changes, int editType) {
        this.book = book;
        this.changes = new Vector<PendingChange>(changes);
        this.editType = editType;
    }

    /**
     * The undo group of the change, null when nothing was to change.
     */
    EditLog apply() {
        if (editType != 1) {
            return null;
        }
        EditLog log = new EditLog();
        for (PendingChange c : changes) {
            DocPage page = AreaRules.page(c.window, c.sheetName, c.pageIndex);
            if (page == null) {
                continue;
            }
            DocPage.BlocksSnapshot undo = new DocPage.BlocksSnapshot(page);
            for (String key : c.areaKeys) {
                page.getAreaMap().remove(key);
            }
            if (c.doorIndexes.contains(-1)) {
                page.getDoorList().clear();
            } else {
                Vector<Integer> indexes = new Vector<Integer>(c.doorIndexes);
                indexes.sort(null);
                for (int i = indexes.size() - 1; i >= 0; i--) {
                    int index = indexes.get(i);
                    if (index >= 0 && index < page.getDoorList().size()) {
                        page.getDoorList().remove(index);
                    }
                }
            }
            undo.takeAfter();
            log.addEdit(undo);
        }
        log.end();
        book.setModified(true);
        return log.isEmpty() ? null : log;
    }
}
