/*
 * Checks that the upgrade settings dialog starts from the values stored in the registry. OK must
 * write the chosen mode, frequency and address to the document settings, and Cancel must keep the
 * stored values. Each dialog is opened with DialogDriver.open, and the returned future is awaited
 * before the settings are read. Before each test the registry gets three values under 0, 5, and
 * the window is closed after it.
 */
package app.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import emo.doors.settings.DocumentSettings;
import emo.ebeans.DialogDriver;
import emo.ebeans.EComboBox;
import emo.ebeans.ERadioButton;
import emo.ebeans.ETextField;
import emo.system.TestWindow;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class UpgradeSettingsDialogTest {
    private TestWindow w;

    /** A window whose stored upgrade settings are: automatic, weekly, from a local address. */
    @BeforeEach
    void open() throws Exception {
        w = TestWindow.open(null);
        w.app.getDoorRegistry().putValue(0, 5, 36, true);
        // The stored frequency 1 is the index the combo box must show selected on opening.
        w.app.getDoorRegistry().putValue(0, 5, 32, 1);
        w.app.getDoorRegistry().putValue(0, 5, 31, "http://localhost/update");
    }

    @AfterEach
    void close() throws Exception {
        w.close();
    }

    @Test
    void okStoresTheChoicesInTheSettingsCancelLeavesThem() throws Exception {
        // The future completes when the dialog is dismissed. result.get below waits up to ten
        // seconds for it, so the settings are read only after OK has run.
        Future<UpgradeSettingsDialog> result = DialogDriver.open(() -> new UpgradeSettingsDialog(w.app, w.app.getFrame()));
        UpgradeSettingsDialog d = DialogDriver.await(UpgradeSettingsDialog.class);
        EComboBox frequency = DialogDriver.find(d, EComboBox.class).get(0);
        DialogDriver.onEdt(() -> {
            assertEquals(1, frequency.getSelectedIndex());
            // The frequency box starts enabled because the stored choice is automatic.
            assertTrue(frequency.isEnabled());
            frequency.setSelectedIndex(2);
            DialogDriver.find(d, ETextField.class).get(0).setText("http://localhost/up");
            // Choosing the first radio button, manual, disables the frequency box.
            DialogDriver.find(d, ERadioButton.class).get(0).doClick(0); // manual
            assertFalse(frequency.isEnabled());
            d.ok.doClick(0);
        });
        result.get(10, TimeUnit.SECONDS);
        DocumentSettings settings = w.app.getDoorHandler();
        assertFalse(settings.isAutoUpgrade());
        // The chosen combo index 2 is stored as frequency 2.
        assertEquals(2, settings.getUpgradeFrequency());
        assertEquals("http://localhost/up", settings.getUpgradeAddress());

        // opened again it shows the stored choices; a change cancelled is not kept
        result = DialogDriver.open(() -> new UpgradeSettingsDialog(w.app, w.app.getFrame()));
        UpgradeSettingsDialog again = DialogDriver.await(UpgradeSettingsDialog.class);
        DialogDriver.onEdt(() -> {
            // Reopened, the dialog shows manual selected and frequency 2.
            assertTrue(DialogDriver.find(again, ERadioButton.class).get(0).isSelected());
            assertEquals(2, DialogDriver.find(again, EComboBox.class).get(0).getSelectedIndex());
            // Switching to automatic and then cancelling must leave auto-upgrade off.
            DialogDriver.find(again, ERadioButton.class).get(1).doClick(0);
            again.cancel.doClick(0);
        });
        result.get(10, TimeUnit.SECONDS);
        assertFalse(settings.isAutoUpgrade());
    }
}
