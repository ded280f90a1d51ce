package emo.system;

import emo.doors.DocumentContext;

/**
 * Asks before a document that can only be read is changed.
 */
public class EditGuard {
    /** Whether the change may go on: always for a writable document, else when the user agrees. */
    public boolean confirmEdit(DocumentContext doc, int kind) {
        if (doc == null || !doc.isReadOnly()) {
            return true;
        }
        return MessageBox.showConfirm("q10251") == 0;
    }
}
