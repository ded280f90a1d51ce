/*
 * Checks the static LineStyles helpers over an AttributeStore, where each style is an int handle
 * into the store and -1 serves as the master. Writes return new handles, which the tests read back
 * through the same helpers.
 */
package app.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.core.attrs.AttributeStore;
import app.format.theme.ColorScheme;

import java.awt.Color;

import org.junit.jupiter.api.Test;

class LineStylesTest {
    @Test
    void presetsAndColoursRoundTripThroughTheStore() {
        AttributeStore store = new AttributeStore();
        int master = -1;
        // Starting from -1 (no style), applying preset 5 makes a style whose preset index reads
        // back as 5 and whose line is on.
        int style = LineStyles.applyPreset(store, master, -1, 5);
        assertEquals(5, LineStyles.findPresetIndex(store, master, style));
        assertTrue(LineStyles.isLineOn(store, master, style));
        // writing returns a new set; the old one keeps its values
        int red = LineStyles.setColor(store, master, style, Color.RED);
        assertEquals(Color.RED, LineStyles.getColor(store, master, red));
        assertNull(LineStyles.getColor(store, master, style));
        assertTrue(LineStyles.sameLineStyle(store, master, red, master, red));
        assertFalse(LineStyles.sameLineStyle(store, master, red, master, style));
    }

    @Test
    void schemeColoursFollowTheSchemeUntilFixed() {
        AttributeStore store = new AttributeStore();
        // The style holds 3 under attribute -450, and the test expects resolveColor to take scheme
        // colour 3 from it.
        int style = store.setIntAttribute(-1, -1, -450, 3);
        ColorScheme scheme = new ColorScheme();
        assertEquals(scheme.getSchemeColor(3), LineStyles.resolveColor(store, -1, style, scheme));
        // Fixing the colour turns the style type to -1 and stores the scheme colour itself, so
        // getColor returns it without the scheme.
        int fixed = LineStyles.applyPaletteColor(store, -1, style, scheme);
        assertEquals(-1, LineStyles.getStyleType(store, -1, fixed));
        assertEquals(scheme.getSchemeColor(3), LineStyles.getColor(store, -1, fixed));
    }
}
