/*
 * Checks that `TextureRadioItem` and its drop-down `TextureSelector` agree. A press in the grid
 * sets the item's texture index and fires one action. Setting an index the item does not take
 * clears both the item and the grid to -1.
 */
package app.ui.format;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.view.texture.TextureSelector;

import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

class TextureRadioItemTest {

    /** The grid the item drops down. */
    private static TextureSelector grid(TextureRadioItem item) {
        try {
            // The selector is a private field of the `TextureItem` superclass, so it is reached by
            // reflection; a missing field fails the test as an `AssertionError`.
            java.lang.reflect.Field f = emo.dialog.texture.TextureItem.class.getDeclaredField("selector");
            f.setAccessible(true);
            return (TextureSelector) f.get(item);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    void aTexturePickedInTheGridIsTheItemsTextureAndTellsItsListeners() {
        TextureRadioItem item = new TextureRadioItem();
        int[] heard = new int[1];
        item.addActionListener(e -> heard[0]++);
        TextureSelector grid = grid(item);
        grid.setSize(grid.getPreferredSize());
        // third texture of the second row: column 2, row 1 of 24-pixel cells
        grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_PRESSED, 0, 0, 1 + 2 * 24 + 10, 1 + 24 + 10, 1, false));
        assertEquals(6, item.getTextureIndex());
        assertEquals(1, heard[0]);

        item.setTextureIndex(8);
        assertEquals(-1, item.getTextureIndex());
        assertEquals(-1, grid.getSelectedIndex());
    }
}
