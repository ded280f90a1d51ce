/*
 * Opens the import list dialog through DialogDriver, clicks a radio button and then OK or Cancel
 * on the event thread, and reads getSelectedIndex from the dialog returned by the future.
 */
package emo.system.saveoptions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import emo.ebeans.DialogDriver;
import emo.ebeans.ERadioButton;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class ImportListDialogTest {

    private static int choose(int radio, boolean ok) throws Exception {
        Future<ImportListDialog> result = DialogDriver.open(() -> new ImportListDialog(null, true));
        ImportListDialog shown = DialogDriver.await(ImportListDialog.class);
        DialogDriver.onEdt(() -> {
            DialogDriver.find(shown, ERadioButton.class).get(radio).doClick(0);
            (ok ? shown.ok : shown.cancel).doClick(0);
        });
        // The future waits at most 10 seconds; with OK, radio 0 gives index 0, and with Cancel the
        // index is -1 whichever radio was clicked.
        return result.get(10, TimeUnit.SECONDS).getSelectedIndex();
    }

    @Test
    void okImportsByTheChosenRowsOrColumns() throws Exception {
        assertEquals(0, choose(0, true));
    }

    @Test
    void cancelChoosesNothing() throws Exception {
        assertEquals(-1, choose(0, false));
    }
}
