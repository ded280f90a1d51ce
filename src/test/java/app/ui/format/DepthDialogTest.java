/*
 * Drives the depth dialog as a user would. `edit` builds it on the event thread, opens `editDepth`
 * through `DialogDriver`, types into its first spinner, clicks OK, then returns the value
 * `editDepth` gave back. Typing 48 gives 48, 99999 gives 9600, and a blank field gives
 * `Float.MAX_VALUE`.
 */
package app.ui.format;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import emo.ebeans.DialogDriver;
import emo.ebeans.ESpinner;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class DepthDialogTest {

    private static float edit(float depth, String typed) throws Exception {
        DepthDialog[] dialog = new DepthDialog[1];
        DialogDriver.onEdt(() -> dialog[0] = new DepthDialog(null, true));
        Future<Float> result = DialogDriver.open(() -> dialog[0].editDepth(depth));
        // Typing has to wait until the dialog is shown, and the result is read only after OK,
        // within ten seconds.
        DepthDialog shown = DialogDriver.await(DepthDialog.class);
        DialogDriver.onEdt(() -> {
            DialogDriver.find(shown, ESpinner.class).get(0).getEditor().setText(typed);
            shown.ok.doClick(0);
        });
        float value = result.get(10, TimeUnit.SECONDS);
        assertTrue(dialog[0].isConfirmed());
        return value;
    }

    @Test
    void okTakesTheCustomDepthTypedWithinTheLimits() throws Exception {
        assertEquals(48f, edit(36f, "48"));
        assertEquals(9600f, edit(36f, "99999"));
    }

    @Test
    void okOnABlankSpinnerMeansNoDepth() throws Exception {
        assertEquals(Float.MAX_VALUE, edit(36f, ""));
    }
}
