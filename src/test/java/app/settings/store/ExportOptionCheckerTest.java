package app.settings.store;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import emo.system.MessageBox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The export permission check: versions, protection flags and keys accepted, asked about and
 * refused. Questions are answered with their first button.
 */
class ExportOptionCheckerTest {
    private static final byte[] ZONE = {1, 2, 3};

    @BeforeEach
    void busy() {
        MessageBox.setBusy(true);
    }

    @AfterEach
    void notBusy() {
        MessageBox.setBusy(false);
    }

    @Test
    void acceptsAsksAndRefuses() {
        ExportOptionChecker checker = new ExportOptionChecker();
        FileUtils file = new FileUtils(null);
        assertTrue(checker.check(file, new ExportOptions(0, 8201, null, null, null, null, true), true));
        assertFalse(checker.check(file, new ExportOptions(864691128455135232L, 8200, null, null, null, null, false), true));
        assertFalse(checker.check(file, new ExportOptions(288230376151711744L, 8300, null, null, null, new long[]{0x10000}, false), true));
        long[] values = {5L | (3L << 32), 8};
        // keys never seen: asked, so refused without a user and let in with one
        assertFalse(checker.check(file, new ExportOptions(0, 8201, ZONE, values, new int[]{0, 1}, null, false), false));
        assertTrue(checker.check(file, new ExportOptions(0, 8201, ZONE, values, new int[]{0, 1}, null, false), true));
        assertEquals(13, file.getPermissions());
        assertEquals(3, file.getRestrictions());
        // the same keys again pass without asking; an index outside the values refuses
        assertTrue(checker.check(file, new ExportOptions(0, 8201, ZONE, values, new int[]{0, 1}, null, false), false));
        assertFalse(checker.check(file, new ExportOptions(0, 8201, ZONE, values, new int[]{2}, null, false), true));
    }
}
