package core.text.range;

import app.document.model.DocumentModel;
import app.document.model.SectionRange;

/**
 * A text of its own holding a copy of a document's text, for an editor that lays it out away from
 * the document.
 */
public class CellRange extends DocumentModel {

    public CellRange(DocumentModel source) {
        String text = source.getText(0L, source.getLength());
        if (text.length() > 0) {
            insertString(0L, text, new SectionRange());
        }
    }
}
