/*
 * Builds native menus and menu items from the application's menu data and moves their callbacks
 * back onto the event dispatch thread. getMenu and process turn MenuItemData components into
 * arrays of native item handles through normalize and getMenuInfo, and getMenusHandle supplies the
 * per-frame native data that createMenu and the accelerator calls need. perform and process post
 * an EMenus instance to the event dispatch thread, and its fields select one of three jobs in run:
 * firing an accelerator, swapping a menu's cached children and recycling the old ones, or
 * performing and recycling a single item. The static inWT flag is state shared between process and
 * run.
 */
package emo.enative;

import emo.ebeans.EMenu;
import emo.ebeans.EMenuItem;
import emo.ebeans.data.AcceleratorManager;
import emo.ebeans.data.MenuData;
import emo.ebeans.data.MenuItemData;
import emo.system.AppWindow;

import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

public class EMenus implements Runnable {

    static {
        ENativeMethods.loadLib("/EMenus.dll", "EMenus", false);
    }

    /**
     * Nonzero only for an accelerator job; run checks it first, so it takes precedence over the
     * other fields.
     */
    private int accelerator;
    private EMenuItem item;
    private Object oldChildren;
    /**
     * Holds the children to cache on the menu in run; for an accelerator job it holds the
     * AppWindow instead.
     */
    private Object newChildren;
    /**
     * True while process builds a menu's components; run sleeps in 5 ms steps until it clears
     * before recycling items, so recycling does not overlap that build on another thread.
     */
    private static volatile boolean inWT;

    // -----------------------------------------------------------------------------

    public static long getMenusHandle(Object frame) {
        AppWindow ap = (AppWindow) frame;
        // The native data is allocated once per frame and cached in lastEventTime, where 0 means
        // not yet allocated; later calls reuse it.
        if (ap.lastEventTime == 0L) {
            ap.lastEventTime = allocate(frame);
        }
        return ap.lastEventTime;
    }

    public static native long allocate(Object frame);

    public static native void free(long nativeData);

    // -----------------------------------------------------------------------------
    public static native void addAccelerator(long nativeData, int vk, int mask);

    public static native void getAccelerator(long nativeData, long ptrPostFlag);

    // -----------------------------------------------------------------------------
    private static native long createItem(Object item, String text, String k, int menu, int flag);

    private static native long createMenu(long nativeData, long parentMenu, long[] menuHandle, int viewMode);

    public static void fillAccelerator(Object frame, long hMenu) {
        AppWindow ap = (AppWindow) frame;
        long nd = getMenusHandle(frame);

        // Registers the O and S keys with the frame's native data before getAccelerator is given
        // hMenu.
        addAccelerator(nd, 2, KeyEvent.VK_O);
        addAccelerator(nd, 2, KeyEvent.VK_S);
        getAccelerator(nd, hMenu);
    }

    public static long getMenu(Object frame, long hParent, int mode, int viewMode) {
        AppWindow ap = (AppWindow) frame;
        int vm = ap.viewMode;

        Object[] m = MenuItemData.getComponents(ap.barManager.getMenuData(0, vm, 1), ap.context, -1, 16640);
        int d = 351;

        // Only view modes 3 and above ask the document; an Integer answer packs id in its low 16
        // bits and d in its high 16, so 0x00020003 gives id 3 and d 2, and low bits of 0x8000 or
        // more give a negative id through the short cast.
        Object value = vm >= 3 ? ((AppWindow) frame).queryDocument(57, null) : null;
        short id = 0;
        if (value instanceof Integer) {
            int val = ((Integer) value).intValue();
            id = (short) val;
            d = val >> 16;
        }

        int k = m.length;
        boolean allow;
        // Walking from the end, each entry is blanked to an empty string unless it is the MenuData
        // that mode keeps: mode 0 keeps the one whose id is id, mode 1 the one whose id is d, and
        // mode 2 every other MenuData; non-MenuData entries are always blanked. With id 3, d 2 and
        // mode 1, only the menu with id 2 survives.
        while (k-- > 0) {
            allow = true;
            if (m[k] instanceof MenuData) {
                MenuData mn = (MenuData) m[k];
                if (mn.id == id) {
                    allow = (mode != 0);
                } else if (mn.id == d) {
                    allow = (mode != 1);
                } else {
                    allow = (mode != 2);
                }
            }
            if (allow) {
                m[k] = "";
            }
        }

        // The blank strings are not EMenuItems, so normalize drops them; tree mode keeps submenus
        // only.
        m = normalize(MenuItemData.getComponents(m, ap.context, -1, 16384), true);
        long[] info = getMenuInfo(m, true);
        return createMenu(getMenusHandle(frame), hParent, info, viewMode);
    }

    // -----------------------------------------------------------------------------
    public static void perform(Object frame, int modifiers, int keyCode) {
        // A zero value means the key combination maps to no accelerator, and nothing is posted.
        int k = AcceleratorManager.getAcceleratorValue(keyCode, modifiers);
        if (k != 0) {
            EMenus em = new EMenus();
            em.accelerator = k;
            em.newChildren = frame;
            SwingUtilities.invokeLater(em);
        }
    }

    public static long[] process(Object menu, int what) {
        EMenus em = new EMenus();
        // menu must be an EMenuItem, since this cast comes before the EMenu check.
        em.item = (EMenuItem) menu;
        // A negative what or a plain item leaves both children fields null, so run performs and
        // then recycles the item.
        if (what < 0 || !(menu instanceof EMenu)) {
            SwingUtilities.invokeLater(em);
            return null;
        }

        EMenu nm = (EMenu) menu;
        Object[] om = null;
        long[] info = null;

        if (what != 0) {
            MenuItemData md = nm.menuData;
            if (md instanceof MenuData) {
                inWT = true;
                try {
                    // A failure while building is swallowed and leaves om null, which then
                    // replaces the cached children just as an empty menu would.
                    om = normalize(MenuItemData.getComponents(md, null, -1, 16418), false);
                } catch (Throwable t) {
                }
                inWT = false;
                if (om != null) {
                    info = getMenuInfo(om, false);
                }
            }
        }

        Object ol = nm.getClientProperty("");
        // Identity comparison: a freshly built array always differs, so run swaps it in and
        // recycles the previous children; when both are null nothing is posted.
        if (ol != om) {
            em.newChildren = om;
            em.oldChildren = ol;
            SwingUtilities.invokeLater(em);
        }
        return info;
    }

    // -----------------------------------------------------------------------------

    private static Object[] normalize(Object[] m, boolean tree) {
        boolean gap = false;
        // Compacts in place; k never passes i, so writes land only on slots already read. A run of
        // nulls collapses into one null placed before the next kept item, and trailing nulls are
        // dropped: [a, null, null, b, null] becomes [a, null, b].
        int k = 0;
        int d = m != null ? m.length : 0;
        for (int i = 0; i < d; i++) {
            Object om = m[i];
            if (om == null) {
                gap = true;
                continue;
            }

            // Only EMenuItems with both bits of 0x30 clear in exFlag survive; other objects are
            // dropped without opening a gap.
            if (om instanceof EMenuItem
                    && (((EMenuItem) om).exFlag & 0x30) == 0) {
                if (tree && !(om instanceof EMenu)) {
                } else {
                    if (gap) {
                        gap = false;
                        m[k++] = null;
                    }
                    m[k++] = om;
                }
            }
        }

        // The input array itself is returned when nothing was removed, a trimmed copy otherwise,
        // and null when nothing is left.
        if (k > 0) {
            if (k == d) {
                return m;
            }
            d = k;
            Object[] cm = new Object[d];
            System.arraycopy(m, 0, cm, 0, d);
            return cm;
        }
        return null;
    }

    // -----------------------------------------------------------------------------

    private static long[] getMenuInfo(Object[] menu, boolean tree) {
        int d = menu != null ? menu.length : 0;
        if (d == 0) {
            return null;
        }

        long[] info = new long[d];
        for (int j = 0; j < d; j++) {
            EMenuItem omd = (EMenuItem) menu[j];
            // A null entry stays 0 in the result, marking a separator that normalize kept.
            if (omd != null) {
                int flag = 0;
                String k = null;
                if (omd instanceof EMenu) {
                    // Submenus carry 0x10; outside tree mode their order also fills the bits from
                    // 16 up, so order 2 gives 0x20010.
                    flag = tree ? 0x10 : (0x10 | (omd.order << 16));
                } else {
                    k = (String) omd.getAccelerator();
                    if (!omd.isEnabled()) {
                        flag |= 1;
                    }

                    // Bit 1 marks a disabled item and bit 8 a selected one whose masks has 0x20,
                    // so a disabled selected item gets 9.
                    if ((omd.masks & 0x20) != 0 && omd.isSelected()) {
                        flag |= 8;
                    }
                }
                info[j] = createItem(omd, omd.getText(), k, omd.getMnemonic(), flag);
            }
        }
        return info;
    }

    // -----------------------------------------------------------------------------
    public void run() {
        if (accelerator != 0) {
            AppWindow ap = (AppWindow) newChildren;
            ap.context.fireAccelerator(null, accelerator, ap.viewMode, 1);
        } else {
            // newChildren becomes the menu's cached list even when null, and then each old
            // EMenuItem is recycled.
            Object[] om = (Object[]) oldChildren;
            if (om != null || newChildren != null) {
                item.putClientProperty("", newChildren);
                for (int j = om != null ? om.length : 0; j-- > 0; ) {
                    if (om[j] instanceof EMenuItem) {
                        while (inWT) {
                            try {
                                Thread.sleep(5);
                            } catch (Throwable t) {
                            }
                        }
                        ((EMenuItem) om[j]).recycle();
                    }
                }
            } else {
                item.perform();
                item.recycle();
            }
        }
    }

}
