/*
 * Opens the password confirmation dialog and checks that OK starts disabled, becomes enabled once
 * text is in the password field, and that clicking it returns the typed text from getPassword.
 */
package emo.system.saveoptions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import emo.ebeans.DialogDriver;
import emo.ebeans.EPassword;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class PasswordConfirmDialogTest {

    @Test
    void okGivesThePasswordTypedOnceThereIsOne() throws Exception {
        Future<PasswordConfirmDialog> result = DialogDriver.open(
                () -> new PasswordConfirmDialog(null, true, "t", "p", "message", 'R'));
        PasswordConfirmDialog shown = DialogDriver.await(PasswordConfirmDialog.class);
        // The button states are captured inside the event-thread task and only asserted after the
        // dialog has closed, so the reads happen on the event thread.
        boolean[] enabled = new boolean[2];
        DialogDriver.onEdt(() -> {
            EPassword field = DialogDriver.find(shown, EPassword.class).get(0);
            enabled[0] = shown.ok.isEnabled();
            field.setText("s3cret");
            enabled[1] = shown.ok.isEnabled();
            shown.ok.doClick(0);
        });
        assertEquals("s3cret", result.get(10, TimeUnit.SECONDS).getPassword());
        assertFalse(enabled[0]);
        assertTrue(enabled[1]);
    }
}
