/*
 * Registers an EditBuffer as the undoable-edit listener of a document story and checks that it
 * keeps only edits made while a numbered recording runs. It hands those edits out as one EditLog
 * that undoes and redoes them. Edits before a recording starts, a recording with no edits, and a
 * cancelled recording all yield nothing.
 */
package app.rich.model.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import app.document.model.DocumentModel;
import app.document.view.DocumentView;
import app.text.model.data.DataPointer;

import emo.doors.table.EditLog;

import org.junit.jupiter.api.Test;

class EditBufferTest {

    /** Text typed into a node while a diagram command records is undone and redone with it. */
    @Test
    void recordedTypingUndoesWithTheCommand() {
        DataPointer text = new DataPointer(new DocumentView());
        DocumentModel doc = text.getDocument();
        EditBuffer buffer = new EditBuffer();
        // The buffer sees edits only because it is registered on the story that holds the text's
        // start position.
        doc.story(text.getStartPosition()).addUndoableEditListener(buffer);

        text.insertText("before");
        // "before" was inserted before recording 2 started, so undoing the log leaves it in place.
        buffer.startRecording(2);
        text.insertText(" typed");
        EditLog log = buffer.getRecordedEdit(2);

        assertEquals("before typed", text.getText());
        log.undo();
        assertEquals("before", text.getText());
        log.redo();
        assertEquals("before typed", text.getText());
    }

    /** Nothing is kept outside a recording, and a cancelled recording hands out nothing. */
    @Test
    void onlyRunningRecordingsKeepEdits() {
        DataPointer text = new DataPointer(new DocumentView());
        EditBuffer buffer = new EditBuffer();
        text.getDocument().story(text.getStartPosition()).addUndoableEditListener(buffer);
        text.insertText("free");
        // Recording 1 has no edit when it is asked for, so it hands out null; "free" was typed
        // earlier and is not in it.
        buffer.startRecording(1);
        assertNull(buffer.getRecordedEdit(1));
        buffer.startRecording(2);
        text.insertText("x");
        // Cancelling recording 2 drops the "x" it held.
        buffer.cancel(2);
        assertNull(buffer.getRecordedEdit(2));
    }
}
