package app.sheet.cell;

import static org.junit.jupiter.api.Assertions.assertEquals;

import emo.system.TestWindow;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

/** Typing on a sheet of the window, key by key as the keyboard sends it to the focus owner. */
class CellEditorTest {

    private static Component focusOwner() {
        return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    }

    private static void key(TestWindow w, int id, int code, char c) throws Exception {
        w.run(() -> {
            Component to = focusOwner();
            to.dispatchEvent(new KeyEvent(to, id, System.currentTimeMillis(), 0, code, c));
        });
    }

    private static void waitForFocus(TestWindow w, Class<?> type) throws Exception {
        for (int i = 0; i < 60 && !type.isInstance(focusOwner()); i++) {
            Thread.sleep(50);
            w.run(() -> { });
        }
    }

    @Test
    void theFirstCharacterTypedOnTheSheetIsTypedOnce() throws Exception {
        TestWindow w = TestWindow.open(null);
        try {
            CellEditor[] cells = new CellEditor[1];
            w.run(() -> {
                w.app.commandHandler.newDocument(false, 0, null);
                cells[0] = ((SheetPane) w.app.getCurrentDocument().view).getActiveEditor();
                cells[0].requestFocusInWindow();
            });
            waitForFocus(w, CellEditor.class);
            for (char c : "42".toCharArray()) {
                key(w, KeyEvent.KEY_PRESSED, KeyEvent.getExtendedKeyCodeForChar(c), c);
                // the focus moves before the typed character comes, as it may from the keyboard
                waitForFocus(w, javax.swing.JTextField.class);
                key(w, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, c);
                key(w, KeyEvent.KEY_RELEASED, KeyEvent.getExtendedKeyCodeForChar(c), c);
            }
            key(w, KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER, '\n');
            assertEquals(42.0, cells[0].getHost().getActiveSheet().getCellValue(0, 0));
        } finally {
            w.close();
        }
    }
}
