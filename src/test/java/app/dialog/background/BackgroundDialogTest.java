/*
 * Opens BackgroundDialog in two modes with a stub BackgroundListener and checks the setting handed
 * to applyBackground. The listener supplies a solid starting setting and stores whatever is
 * applied in the applied field. Each test reads that field after the Future returned by
 * DialogDriver.open completes.
 */
package app.dialog.background;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.core.attrs.AttributeStore;
import app.format.BackgroundSetting;
import emo.ebeans.ColorBox;
import emo.ebeans.DialogDriver;
import emo.ebeans.EButton;
import emo.ebeans.EComboBox;
import emo.system.TestWindow;

import java.awt.Color;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BackgroundDialogTest {
    private TestWindow w;
    private BackgroundSetting applied;

    /** A listener that starts from a yellow background and keeps the one chosen. */
    private final BackgroundListener listener = new BackgroundListener() {
        public BackgroundSetting getBackgroundSetting() {
            BackgroundSetting s = new BackgroundSetting();
            // 0xffff00 is yellow as packed RGB, which matches the listener's comment.
            s.setColor(0xffff00);
            s.setFillType(BackgroundSetting.FILL_SOLID);
            return s;
        }

        public void applyBackground(BackgroundSetting setting) {
            // JUnit makes a new test instance for each test, so this field starts as null in every
            // test until the dialog calls this method.
            applied = setting;
        }
    };

    @BeforeEach
    void open() throws Exception {
        w = TestWindow.open(null);
    }

    @AfterEach
    void close() throws Exception {
        w.close();
    }

    /**
     * The dialog is built inside DialogDriver.open, so the test thread can await it and work it on
     * the event thread. Modes 7 and 2 are the two tried here.
     */
    private Future<BackgroundDialog> open(int mode) {
        return DialogDriver.open(() -> new BackgroundDialog(w.app, w.app.getFrame(), true, new AttributeStore(), listener, mode));
    }

    @Test
    void replaceModeHandsOnTheColourAndGradientChosen() throws Exception {
        Future<BackgroundDialog> result = open(7);
        BackgroundDialog d = DialogDriver.await(BackgroundDialog.class);
        assertEquals("替换背景", d.getTitle());
        DialogDriver.onEdt(() -> {
            DialogDriver.choose(DialogDriver.find(d, ColorBox.class).get(0), Color.GREEN);
            // FILL_GRADIENT is used as the combo position, so the combo's order has to follow the
            // fill type constants.
            DialogDriver.find(d, EComboBox.class).get(0).setSelectedIndex(BackgroundSetting.FILL_GRADIENT);
            DialogDriver.choose(DialogDriver.find(d, ColorBox.class).get(1), Color.WHITE);
            d.ok.doClick(0);
        });
        result.get(10, TimeUnit.SECONDS);
        // Color.GREEN and Color.WHITE come back as packed RGB, 0x00ff00 and 0xffffff. The second
        // colour is stored as the fill data of the gradient.
        assertEquals(0x00ff00, applied.getColor());
        assertEquals(BackgroundSetting.FILL_GRADIENT, applied.getFillType());
        assertEquals(0xffffff, applied.getFillData());
    }

    @Test
    void findModeClearTakesTheBackgroundAway() throws Exception {
        Future<BackgroundDialog> result = open(2);
        BackgroundDialog d = DialogDriver.await(BackgroundDialog.class);
        assertEquals("查找背景", d.getTitle());
        DialogDriver.onEdt(() -> {
            DialogDriver.find(d, EButton.class).stream().filter(b -> b.getMnemonic() == 'C').findFirst().get().doClick(0);
            d.ok.doClick(0);
        });
        result.get(10, TimeUnit.SECONDS);
        // After the button with mnemonic 'C' is pressed, the colour reads -1 and the fill type
        // reads FILL_NONE, and the dialog still reports OK.
        assertEquals(-1, applied.getColor());
        assertEquals(BackgroundSetting.FILL_NONE, applied.getFillType());
        assertTrue(d.isOK());
    }
}
