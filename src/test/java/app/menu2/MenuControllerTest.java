/*
 * Checks that adding, renaming and deleting a menu item through MenuController shows up in the
 * window's menu data. It also checks that shortcut changes are stored in the window's directory
 * and read back by a second window opened on that directory. All menu calls go through w.run.
 */
package app.menu2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import emo.ebeans.data.AcceleratorManager;
import emo.ebeans.data.MenuItemData;
import emo.system.TestWindow;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Menus and shortcuts of a window changed through its menu controller; shortcuts outlive the window. */
class MenuControllerTest {

    /**
     * Searches only the top-level entries of menu data 0 for a MenuItemData with the given id. It
     * returns null when the data is not an array or nothing matches, and the deletion check relies
     * on that.
     */
    private static MenuItemData find(TestWindow w, int id) {
        Object data = w.app.getWindowManager().getMenuData(0);
        for (Object o : data instanceof Object[] ? (Object[]) data : new Object[0]) {
            if (o instanceof MenuItemData && ((MenuItemData) o).getID() == id) {
                return (MenuItemData) o;
            }
        }
        return null;
    }

    @Test
    void menusAreAddedRenamedAndRemovedAndShortcutsAreKept(@TempDir File dir) throws Exception {
        // The key code is computed once and used as the index into each scheme's accelerator
        // table.
        int code = AcceleratorManager.getAcceleratorValue(KeyEvent.VK_F8, InputEvent.CTRL_DOWN_MASK);
        TestWindow w = TestWindow.open(dir);
        try {
            MenuController menus = MenuController.getInstance(w.app);
            int[] id = new int[1];
            w.run(() -> id[0] = menus.addMenuItem(0, "Macros", 'M'));
            assertEquals("Macros", find(w, id[0]).getText(5));
            w.run(() -> menus.changeCurrentItem(0, id[0], null, 32, "Tools"));
            assertEquals("Tools", find(w, id[0]).getText(5));
            w.run(() -> menus.deleteItem(0, Integer.valueOf(id[0])));
            assertNull(find(w, id[0]));

            // scheme bits 1 and 4: the first and third schemes
            w.run(() -> menus.updateAccelerator(5, KeyEvent.VK_F8, InputEvent.CTRL_DOWN_MASK, 7, 0, 290, null));
            // Removing with scheme bits 4 clears only the third scheme. The first scheme therefore
            // keeps command 290, and the third reads 0.
            w.run(() -> menus.removeAccelerator(4, KeyEvent.VK_F8, InputEvent.CTRL_DOWN_MASK));
        } finally {
            w.close();
        }
        // The second window is opened over the same temporary directory, so it sees what the first
        // one stored.
        TestWindow again = TestWindow.open(dir);
        try {
            // The tables are prepared before they are read.
            again.app.context.prepareAccelerators();
            assertEquals(290, again.app.context.accelerator[0][code]);
            assertEquals(0, again.app.context.accelerator[2][code]);
        } finally {
            again.close();
        }
    }
}
