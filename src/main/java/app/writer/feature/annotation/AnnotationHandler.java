package app.writer.feature.annotation;

import app.document.model.DocumentModel;
import app.writer.feature.mark.MarkCollection;

/**
 * The fields and comments of a document: marks whose kind says which, with the field code or the
 * comment text.
 */
public class AnnotationHandler extends MarkCollection {
    public AnnotationHandler(DocumentModel doc) {
        super(doc);
    }
}
