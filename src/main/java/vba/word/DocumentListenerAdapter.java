package vba.word;

import emo.doors.listener.CommandEvent;
import emo.doors.listener.CommandListener;

import vba.word.event.DocumentListener;

/**
 * Hands the change events of a document's host to a macro's document listener.
 */
class DocumentListenerAdapter implements CommandListener {
    /** The host's event that its document changed. */
    private static final int CHANGED = 0;
    private final Document document;
    private final DocumentListener listener;

    DocumentListenerAdapter(Document document, DocumentListener listener) {
        this.document = document;
        this.listener = listener;
    }

    @Override
    public boolean handle(CommandEvent event) {
        if (event.id == CHANGED) {
            listener.documentChanged(document);
        }
        return false;
    }
}
