package app.word.render.border;

import app.core.cell.border.CellBorderLine;
import app.document.model.DocumentModel;

/**
 * Changes to the lists a document defines.
 */
public final class CellStyleOps {
    private CellStyleOps() {
    }

    /** Replaces a level (the first for -1) of the list of an index. */
    public static void updateBorder(DocumentModel doc, int index, CellBorderLine level, byte levelIndex) {
        doc.getAttributeTable().put(53 + Math.max(0, levelIndex), index, level);
        doc.setModified(true);
    }
}
