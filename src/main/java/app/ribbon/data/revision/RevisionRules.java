package app.ribbon.data.revision;

import app.document.model.DocumentModel;
import app.ribbon.state.AttributeUtils;

/**
 * When a document that only takes tracked changes may be changed.
 */
public final class RevisionRules {
    private RevisionRules() {
    }

    /** Whether a change at an offset is kept as a revision: changes are tracked and the text there is not protected. */
    public static boolean isAllowed(DocumentModel doc, long offset) {
        return doc.isTrackingChanges() && !AttributeUtils.isProtected(doc, offset, 0);
    }
}
