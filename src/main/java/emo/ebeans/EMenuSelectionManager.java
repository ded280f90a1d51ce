package emo.ebeans;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

/**
 * Keeps track of the menus that are open (the program's popup menus and the menu bar's) for the
 * key dispatcher: which are open, which item is armed, and closing them all.
 */
public class EMenuSelectionManager {

    public static final EMenuSelectionManager manager = new EMenuSelectionManager();

    /**
     * The armed item of the open menu, null when none.
     */
    public static Component selectedMenuItem;

    /**
     * Set when a key press was used, so that the key typed after it is dropped.
     */
    public static boolean consumeKeyTyped;

    /**
     * Number of menus open.
     */
    public static int count;

    /**
     * The component the focus is going to, while it moves.
     */
    public static Component nextFocusOwner;

    private static final ArrayList<JPopupMenu> open = new ArrayList<JPopupMenu>();

    static void opened(JPopupMenu menu) {
        if (!open.contains(menu)) {
            open.add(menu);
        }
        count = open.size();
        EMenuItem.menuFlag |= 0x80;
    }

    static void closed(JPopupMenu menu) {
        open.remove(menu);
        count = open.size();
        if (count == 0) {
            EMenuItem.menuFlag &= ~0x80;
            if (selectedMenuItem instanceof EMenuItem) {
                ((EMenuItem) selectedMenuItem).setArmed(false);
            }
            selectedMenuItem = null;
        }
    }

    /**
     * Closes every open menu.
     */
    public static void clearPath() {
        for (JPopupMenu menu : new ArrayList<JPopupMenu>(open)) {
            menu.setVisible(false);
        }
        MenuSelectionManager.defaultManager().clearSelectedPath();
        ToolTip.close();
    }

    /**
     * Closes the open menus unless the source (an event or a component) lies in one of them.
     * mode 1: a window was activated; the menus of that window stay open.
     */
    public static void clearPath(Object source, int mode) {
        if (source instanceof AWTEvent) {
            source = ((AWTEvent) source).getSource();
        }
        Component c = source instanceof Component ? (Component) source : null;
        if (c != null && (inMenu(c) || mode == 1 && ownsMenus(c))) {
            return;
        }
        if (count > 0 || MenuSelectionManager.defaultManager().getSelectedPath().length > 0) {
            clearPath();
        }
    }

    private static boolean inMenu(Component c) {
        for (JPopupMenu menu : open) {
            if (SwingUtilities.isDescendingFrom(c, menu)) {
                return true;
            }
        }
        return SwingUtilities.getAncestorOfClass(JPopupMenu.class, c) != null;
    }

    private static boolean ownsMenus(Component window) {
        for (JPopupMenu menu : open) {
            Component invoker = menu.getInvoker();
            if (invoker == null || SwingUtilities.getWindowAncestor(invoker) != window) {
                return false;
            }
        }
        return true;
    }

    /**
     * True while a menu is open and holds the keyboard.
     */
    public static boolean hasFocus() {
        if (count > 0) {
            return true;
        }
        Component focus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        return focus != null && inMenu(focus);
    }

    /**
     * True when c lies inside parent, following an open menu back to the component that opened it.
     */
    public static boolean isChild(Object parent, Component c) {
        if (!(parent instanceof Component)) {
            return false;
        }
        while (c != null) {
            if (c == parent) {
                return true;
            }
            c = c instanceof JPopupMenu ? ((JPopupMenu) c).getInvoker() : c.getParent();
        }
        return false;
    }

    /** The popup menu opened last and still open, or null. */
    public static JPopupMenu getActivePopup() {
        return open.isEmpty() ? null : open.get(open.size() - 1);
    }

    /**
     * A key while a menu is open: Esc closes the menus, the arrows move the armed item of the last
     * menu opened, Enter carries it out. Returns true when the key was used (a null event only
     * asks whether a menu is open).
     */
    public static boolean checkMenuAndEditor(Object focus, KeyEvent e, Object editor) {
        if (count == 0) {
            return false;
        }
        if (e == null || e.getID() != KeyEvent.KEY_PRESSED) {
            return e == null || consumeKeyTyped;
        }
        JPopupMenu menu = open.get(open.size() - 1);
        switch (e.getKeyCode()) {
        case KeyEvent.VK_ESCAPE:
            clearPath();
            break;
        case KeyEvent.VK_UP:
        case KeyEvent.VK_DOWN:
            moveArmed(menu, e.getKeyCode() == KeyEvent.VK_DOWN ? 1 : -1);
            break;
        case KeyEvent.VK_ENTER:
            if (selectedMenuItem instanceof EMenuItem) {
                EMenuItem item = (EMenuItem) selectedMenuItem;
                if ((item.exFlag & 0x1000) == 0) {
                    clearPath();
                }
                item.perform();
            }
            break;
        default:
            return false;
        }
        e.consume();
        consumeKeyTyped = true;
        return true;
    }

    private static void moveArmed(JPopupMenu menu, int step) {
        ArrayList<EMenuItem> items = new ArrayList<EMenuItem>();
        for (Component c : menu.getComponents()) {
            if (c instanceof EMenuItem && c.isEnabled() && c.isVisible()) {
                items.add((EMenuItem) c);
            }
        }
        if (items.isEmpty()) {
            return;
        }
        int index = items.indexOf(selectedMenuItem);
        index = index < 0 ? (step > 0 ? 0 : items.size() - 1) : (index + step + items.size()) % items.size();
        EMenuItem.setPath(items.get(index), 0);
    }

    /**
     * Alt (or F10) released alone: the menu bar of the active frame gets the keyboard, its first
     * menu selected. focus is the key dispatcher of that frame.
     */
    public static void checkMenuKey(Object focus, int mode) {
        JMenuBar bar = menuBar();
        if (bar != null && bar.getMenuCount() > 0 && bar.getMenu(0) != null) {
            JMenu first = bar.getMenu(0);
            MenuSelectionManager.defaultManager().setSelectedPath(new MenuElement[] {bar, first});
        }
    }

    /**
     * Alt with a key: opens the menu of the active frame's menu bar whose mnemonic the key is
     * (F10 gives the first). Returns true when a menu was opened.
     */
    public static boolean processAlt(Object focus, int keyCode, boolean pressed) {
        JMenuBar bar = menuBar();
        if (bar == null) {
            return false;
        }
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenu menu = bar.getMenu(i);
            if (menu != null && menu.isEnabled() && menu.isVisible()
                    && (keyCode == KeyEvent.VK_F10 ? i == 0 : menu.getMnemonic() == keyCode)) {
                if (pressed) {
                    menu.doClick(0);
                }
                return true;
            }
        }
        return false;
    }

    private static JMenuBar menuBar() {
        Window frame = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        JRootPane root = frame == null ? null : SwingUtilities.getRootPane(frame);
        return root == null ? null : root.getJMenuBar();
    }

    /**
     * A mouse release while a menu is open: outside the open menus it closes them.
     */
    public static void checkMouseReleased(Object source, MouseEvent e, boolean force) {
        Component c = e == null ? null : e.getComponent();
        if (force || c == null || !inMenu(c)) {
            clearPath();
        }
    }

    /**
     * The window of the open menus was left (Linux gives no focus event for it): menus whose
     * invoker is no longer showing are closed.
     */
    public void checkGainedWindow() {
        for (JPopupMenu menu : new ArrayList<JPopupMenu>(open)) {
            Component invoker = menu.getInvoker();
            if (invoker == null || !invoker.isShowing()) {
                menu.setVisible(false);
            }
        }
    }

    /**
     * May the item be entered (pressed)? Not while a menu is open that the item isn't in; null
     * asks whether anything outside menus may be.
     */
    public boolean canEnter(EMenuItem item) {
        if (item == null) {
            return count == 0;
        }
        return item.isEnabled() && (count == 0 || inMenu(item));
    }

    /**
     * Is the object (null: anything) an open menu?
     */
    public boolean isMenu(Object o) {
        if (o == null) {
            return count > 0 || MenuSelectionManager.defaultManager().getSelectedPath().length > 0;
        }
        return open.contains(o);
    }

    /**
     * A window got the focus: menus opened from other windows close.
     */
    public void checkWindowFocus(Component window) {
        Window w = window instanceof Window ? (Window) window : SwingUtilities.getWindowAncestor(window);
        for (JPopupMenu menu : new ArrayList<JPopupMenu>(open)) {
            Component invoker = menu.getInvoker();
            if (invoker != null && SwingUtilities.getWindowAncestor(invoker) != w) {
                menu.setVisible(false);
            }
        }
    }
}
