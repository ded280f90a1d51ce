package app.writer.model;

import app.document.model.DocumentModel;
import app.model.text.AbstractTextCore;
import app.writer.feature.annotation.AnnotationHandler;
import core.wp.model.selection.SelectionInfo;
import app.writer.feature.mark.MarkCollection;
import app.writer.feature.style.StyleHandler;

/**
 * A word-processing document: the text model with the parts a writer document has, by handler
 * id: 0 bookmarks and macro marks, 8 fields and merge data, 16 pasting, 17 custom properties (with the border dialog
 * data), 23 fields and comments, 24 tracked changes, 25 styles.
 */
public class WriterDocument extends DocumentModel {
    public static final int MARKS = 0;
    public static final int PROPERTIES = 17;
    public static final int ANNOTATIONS = 23;
    public static final int REVISIONS = 24;
    public static final int STYLES = 25;

    public WriterDocument() {
        registerComponent(MARKS, id -> new MarkCollection(this));
        registerComponent(PROPERTIES, id -> new SelectionInfo(this));
        registerComponent(ANNOTATIONS, id -> new AnnotationHandler(this));
        registerComponent(STYLES, id -> new StyleHandler(this));
        registerComponent(8, id -> new app.sheet.edit.field.FieldStringTable(this));
        registerComponent(16, id -> new app.ribbon.data.clip.ClipboardSupport(this));
        registerComponent(REVISIONS, id -> new app.ribbon.data.revision.RevisionStore(this));
    }

    /** The story that holds an offset. */
    public AbstractTextCore getTextCore(long offset) {
        return new AbstractTextCore(this, offset);
    }
}
