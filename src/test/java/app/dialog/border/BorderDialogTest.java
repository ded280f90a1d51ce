/*
 * Opens BorderDialog with a stub DocumentController and checks what the dialog passes to
 * handleEvent. The controller records each call in handed as its data, event type and action. A
 * test can therefore assert both what was sent and that OK sends one call while cancel sends none.
 */
package app.dialog.border;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.format.border.BorderSetting;
import app.office.main.control.DocumentController;
import emo.ebeans.ColorBox;
import emo.ebeans.DialogDriver;
import emo.ebeans.EButton;
import emo.ebeans.EToggleButton;
import emo.system.AppWindow;

import java.awt.Color;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;


import org.junit.jupiter.api.Test;

class BorderDialogTest {
    /** What the dialog handed on: the setting and the event and action codes. */
    private final List<Object[]> handed = new ArrayList<Object[]>();

    private final DocumentController controller = new DocumentController() {
        public Object handleEvent(Object data, int eventType, int action) {
            handed.add(new Object[] {data, eventType, action});
            return null;
        }

        // Returns null, since these dialogs are opened with no frame and no main control.
        public AppWindow getIMainControl() {
            return null;
        }
    };

    private Future<BorderDialog> open(int mode) {
        BorderSetting cells = new BorderSetting();
        // The arguments to setSelection describe the cells the starting setting refers to, and
        // they are passed as they stand.
        cells.setSelection(2, 2, true, true, false);
        return DialogDriver.open(() -> new BorderDialog((Frame) null, null, true, mode, cells, controller));
    }

    private static EButton button(BorderDialog d, char mnemonic) {
        return DialogDriver.find(d, EButton.class).stream().filter(b -> b.getMnemonic() == mnemonic).findFirst().get();
    }

    @Test
    void replaceModeHandsOnTheSideStyleWidthAndColourChosen() throws Exception {
        // Mode -2 reads back as 2 from getDialogMode.
        Future<BorderDialog> result = open(-2);
        BorderDialog d = DialogDriver.await(BorderDialog.class);
        assertEquals("替换边框", d.getTitle());
        assertEquals(2, d.getDialogMode());
        DialogDriver.onEdt(() -> {
            // no inner preset when borders are searched for
            assertFalse(button(d, 'I').isEnabled());
            List<javax.swing.JButton> styles = new ArrayList<javax.swing.JButton>();
            for (javax.swing.JButton b : DialogDriver.find(d, javax.swing.JButton.class)) {
                if (!(b instanceof EButton) && !(b instanceof ColorBox)) {
                    styles.add(b);
                }
            }
            // Index 6 among the plain buttons, after EButton and ColorBox are removed, gives style
            // 5. The asserts then read 12 from getTopWidth for it.
            styles.get(6).doClick(0); // style 5, 1.5 points
            DialogDriver.choose(DialogDriver.find(d, ColorBox.class).get(0), Color.RED);
            // The first toggle button turns the top side on, while the bottom side stays off.
            EToggleButton top = DialogDriver.find(d, EToggleButton.class).get(0);
            top.doClick(0);
            d.ok.doClick(0);
        });
        result.get(10, TimeUnit.SECONDS);
        assertEquals(1, handed.size());
        BorderSetting border = (BorderSetting) handed.get(0)[0];
        // The single call carries event type 4 and action 0.
        assertEquals(4, handed.get(0)[1]);
        assertEquals(0, handed.get(0)[2]);
        assertTrue(border.isTopVisible());
        assertEquals(5, border.getTopStyle());
        assertEquals(12, border.getTopWidth());
        assertEquals(Color.RED, border.getTopColor());
        assertFalse(border.isBottomVisible());
    }

    @Test
    void clearInConditionModeResetsTheLineAndCancelHandsOnNothing() throws Exception {
        Future<BorderDialog> result = open(1);
        BorderDialog d = DialogDriver.await(BorderDialog.class);
        assertEquals("边框条件", d.getTitle());
        DialogDriver.onEdt(() -> {
            DialogDriver.choose(DialogDriver.find(d, ColorBox.class).get(0), Color.RED);
            // After the 'R' button, the first ColorBox reads null, so the red chosen just before
            // is dropped.
            button(d, 'R').doClick(0);
            assertEquals(null, DialogDriver.find(d, ColorBox.class).get(0).getColor());
            d.cancel.doClick(0);
        });
        result.get(10, TimeUnit.SECONDS);
        // Cancel sends nothing to the controller, and the dialog's isOK reports false.
        assertTrue(handed.isEmpty());
        assertFalse(d.isOK());
    }
}
