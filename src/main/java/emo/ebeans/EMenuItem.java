package emo.ebeans;

import emo.ebeans.data.MenuItemData;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * An item of the program's menus, tool bars and status bar: a flat button that is shaded while
 * the mouse is over it or it is armed, and that carries out its action when pressed. Items are
 * made with create and handed back with recycle for reuse.
 */
public class EMenuItem extends JButton {

    /**
     * Mask bits: 0x02 the mouse is inside, 0x04 pressed, 0x08 focused, 0x20 a check item,
     * 0x40 shaded (hovered).
     */
    public static final int INSIDE = 0x02, PRESSED = 0x04, FOCUSED = 0x08, CHECK = 0x20, HOVER = 0x40;

    /**
     * State of the menus, set by the window and the key dispatcher: 0x80 a menu is open,
     * 0x100 items act on release only, 0x1000 the window is switching documents.
     */
    public static int menuFlag;

    /**
     * Recycled items waiting to be reused, and their number.
     */
    static EMenuItem[] itemCash;
    static int cashSize;

    /**
     * Item flags: bit 8 the item shows a tip, bit 0x10000 keeps the focus where it is.
     */
    public int flag;
    public int masks;
    /**
     * Flags of the item's place: 0x10 and 0x20 hide it from menus, 0x1000 the menu stays open.
     */
    public int exFlag;
    /**
     * Command id (order) of the item.
     */
    public int order;
    public MenuItemData menuData;

    protected EAction action;
    private Object accelerator;

    public EMenuItem() {
        this(null, null);
    }

    public EMenuItem(String text, Icon icon) {
        super(text, icon);
        setFont(UIConstants.MENU_FONT);
        setHorizontalAlignment(SwingConstants.LEADING);
        setContentAreaFilled(false);
        setBorderPainted(false);
        setFocusPainted(false);
        setFocusable(false);
        setOpaque(false);
        setRolloverEnabled(true);
        setMargin(new java.awt.Insets(1, 4, 1, 4));
    }

    /**
     * An item showing the icon (an Icon, or an array whose first element is one); with an icon the
     * text is the item's tip, without one its label. action (an EAction or an ActionListener) is
     * carried out when the item is pressed.
     */
    public static EMenuItem create(Object action, Object icon, String text, int id, int flag, int exFlag) {
        EMenuItem item = obtain();
        Object face = icon instanceof Object[] ? ((Object[]) icon)[0] : icon;
        if (face instanceof Icon) {
            item.setIcon((Icon) face);
            item.setText(null);
            item.setToolTipText(text);
        } else {
            item.setText(text);
        }
        item.order = id;
        item.flag = flag;
        item.exFlag = exFlag;
        if (action instanceof EAction) {
            item.setAction((EAction) action);
        } else if (action instanceof ActionListener) {
            item.addActionListener((ActionListener) action);
        }
        return item;
    }

    /**
     * A text item with the mnemonic ('\0' for none) running the command id through the action.
     */
    public static EMenuItem create(String text, char mnemonic, int id, EAction action) {
        EMenuItem item = obtain();
        item.setText(text);
        if (mnemonic != '\0') {
            item.setMnemonic(mnemonic);
        }
        item.order = id;
        item.setAction(action);
        return item;
    }

    private static synchronized EMenuItem obtain() {
        if (cashSize > 0 && itemCash != null) {
            EMenuItem item = itemCash[--cashSize];
            itemCash[cashSize] = null;
            return item;
        }
        return new EMenuItem();
    }

    /**
     * The action carried out when the item is pressed; unlike JButton's, it doesn't take the
     * action's name or state.
     */
    public void setAction(EAction action) {
        this.action = action;
        if (action != null) {
            setEnabled(action.isEnabled());
        }
    }

    public EAction getEAction() {
        return action;
    }

    /**
     * A non-negative value sets its bits in the masks, a negative one keeps only its bits.
     */
    public void setMasks(int value) {
        int old = masks;
        masks = value >= 0 ? masks | value : masks & value;
        if (old != masks) {
            repaint();
        }
    }

    /**
     * Arms the item and disarms the other items of its menu; mode 0 keeps the menu open.
     */
    public static void setPath(EMenuItem item, int mode) {
        Container parent = item.getParent();
        if (parent != null) {
            for (Component c : parent.getComponents()) {
                if (c instanceof EMenuItem && c != item) {
                    ((EMenuItem) c).setArmed(false);
                }
            }
        }
        item.setArmed(true);
        EMenuSelectionManager.selectedMenuItem = item;
        if (mode != 0) {
            item.perform();
        }
    }

    public boolean isArmed() {
        return getModel().isArmed();
    }

    public void setArmed(boolean armed) {
        getModel().setArmed(armed);
        repaint();
    }

    /**
     * The accelerator's text (such as "Ctrl+S"), null for none.
     */
    public Object getAccelerator() {
        return accelerator;
    }

    public void setAccelerator(Object accelerator) {
        this.accelerator = accelerator;
    }

    public void setPreferredSize(int width, int height) {
        setPreferredSize(new Dimension(width, height));
    }

    /**
     * Carries the item out as if it were pressed.
     */
    public void perform() {
        if (isEnabled()) {
            fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getActionCommand()));
        }
    }

    protected void fireActionPerformed(ActionEvent e) {
        super.fireActionPerformed(e);
        EAction a = action;
        if (a != null) {
            a.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getActionCommand(), e.getWhen(),
                    e.getModifiers()));
        }
    }

    /**
     * Clears the item and keeps it for reuse by create.
     */
    public void recycle() {
        Container parent = getParent();
        if (parent != null) {
            parent.remove(this);
        }
        for (ActionListener l : getActionListeners()) {
            removeActionListener(l);
        }
        action = null;
        menuData = null;
        accelerator = null;
        flag = masks = exFlag = order = 0;
        setText(null);
        setIcon(null);
        setToolTipText(null);
        setMnemonic(0);
        setEnabled(true);
        getModel().setArmed(false);
        getModel().setSelected(false);
        synchronized (EMenuItem.class) {
            if (itemCash == null || cashSize == itemCash.length) {
                EMenuItem[] grown = new EMenuItem[cashSize + 16];
                if (itemCash != null) {
                    System.arraycopy(itemCash, 0, grown, 0, cashSize);
                }
                itemCash = grown;
            }
            itemCash[cashSize++] = this;
        }
    }

    protected void paintComponent(Graphics g) {
        boolean shaded = isEnabled() && (isArmed() || getModel().isRollover() || (masks & HOVER) != 0);
        boolean checked = (masks & CHECK) != 0 && isSelected();
        if (shaded || checked) {
            PaintGraphics pg = PaintGraphics.get(getWidth(), getHeight());
            if (pg != null) {
                pg.paintMenuBlock(0, 0, getWidth(), getHeight(), getModel().isPressed() || checked ? 2 : 1);
                pg.paintBorder(0, 0, getWidth(), getHeight(), 3, 0);
                pg.paint(g, 0, 0);
            }
        }
        super.paintComponent(g);
    }
}
