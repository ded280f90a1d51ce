/*
 * A popup button with three wrap-style menu items, whose face image shows the name of the selected
 * item. The selection changes through a mouse click in actionPerformed, keys in processKey, or
 * setSelectedStyle. The mouse and key paths hide the popup, redraw the face and fire an action
 * event; setSelectedStyle only redraws, only when the index changes, and fires nothing.
 * selectedIndex holds the chosen item, or -1 for none, and pendingIndex tracks the keyboard
 * highlight.
 */
package app.ui.format;

import app.resource.text.labels.FontNames;
import app.common.draw.TextDrawer;

import emo.dialog.texture.PopupButton;
import emo.ebeans.EMenuItem;
import emo.ebeans.EPopupMenu;
import emo.ebeans.UIConstants;
import emo.system.ResourceImages;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

public class WrapStyleMenu extends PopupButton {
    private String[] styleNames = new String[3];
    private EMenuItem[] menuItems = new EMenuItem[3];
    private char[] mnemonics = new char[] { 'S', 'E', 'C' };
    private EPopupMenu popupMenu;

    private int selectedIndex = -1;
    /**
     * Starts at -1, so the first Down selects item 0. After Enter or a mnemonic it is reset to 0,
     * so the next Down moves to item 1.
     */
    private int pendingIndex = -1;

    public WrapStyleMenu() {
        super(new EPopupMenu());

        popupMenu = getPopupMenu();
        for (int i = 0; i < 3; i++) {
            styleNames[i] = FontNames.WRAP_STYLE_NAMES[i];
            menuItems[i] = new EMenuItem(styleNames[i], ResourceImages.getIcon(1398 + 3 * i));
            menuItems[i].addActionListener(this);
            popupMenu.add(menuItems[i]);
            menuItems[i].setMnemonic(mnemonics[i]);
        }

        button.setImage(createButtonImage());
    }

    public void setSelectedStyle(int titleStyle) {
        // Any value outside 0–2 becomes -1, which leaves the face without text.
        if (titleStyle < 0 || titleStyle > 2) {
            titleStyle = -1; // unrecognized
        }

        // Redrawing only on a change avoids building a new image for a repeated value.
        if (selectedIndex != titleStyle) {
            selectedIndex = titleStyle;
            button.setImage(createButtonImage());
        }
    }

    public int getSelectedStyle() {
        return selectedIndex;
    }

    /** 根据当前选择的菜单项, 获得代表此项的小图片 */
    @Override
    protected Image createButtonImage() {
        BufferedImage buttonImage = new BufferedImage(100, 20, BufferedImage.TYPE_INT_ARGB);

        Graphics2D gr2d = buttonImage.createGraphics();
        // When highlighted, the image gets no background fill and the text is drawn in white;
        // otherwise the window background is filled and the message-box text color is used.
        if (button.isHighlighted()) {
            gr2d.setColor(Color.white);
        } else {
            gr2d.setColor(UIConstants.WINDOW_BACKCOLOR);
            gr2d.fillRect(0, 0, 100, 20);
            gr2d.setColor(UIConstants.MESSAGEBOX_FONTCOLOR);
        }

        if (selectedIndex >= 0 && selectedIndex <= 2) {
            String text = styleNames[selectedIndex];
            // The name is cut at its first '(', so a name such as "abc(X)" is drawn as "abc".
            int idx = text.indexOf('(');
            if (idx != -1) {
                text = text.substring(0, idx);
            }
            Rectangle br = new Rectangle(new Rectangle(0, 0, 100, 20));
            TextDrawer.drawText(gr2d, text, UIConstants.FONT, br);
        }

        gr2d.dispose();
        return buttonImage;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        EMenuItem sourceMenuItem = (EMenuItem) e.getSource();
        // A source that is not one of the three items leaves selectedIndex unchanged, but the
        // popup still closes and the event is still fired.
        if (sourceMenuItem.equals(menuItems[0])) {
            selectedIndex = 0;
        } else if (sourceMenuItem.equals(menuItems[1])) {
            selectedIndex = 1;
        } else if (sourceMenuItem.equals(menuItems[2])) {
            selectedIndex = 2;
        }

        setPopupVisible(false);
        button.setImage(createButtonImage());
        fireActionPerformed(e);
    }

    @Override
    public void processKey(KeyEvent e) {
        final int key = e.getKeyCode();
        // Down And Right
        if (key == KeyEvent.VK_DOWN || key == KeyEvent.VK_RIGHT) {
            // Wraps forward: -1 → 0, 0 → 1, 2 → 0.
            pendingIndex = ++pendingIndex % 3;
            EMenuItem.setPath(menuItems[pendingIndex], 0);
        } else if (key == KeyEvent.VK_UP || key == KeyEvent.VK_LEFT) {
            // Wraps backward by adding 2 before the modulo: 0 → 2, and -1 → 1.
            pendingIndex = (pendingIndex + 3 - 1) % 3;
            EMenuItem.setPath(menuItems[pendingIndex], 0);
        } else if (key == KeyEvent.VK_ENTER) {
            // An item armed by the mouse wins over the keyboard index; setting i to the array
            // length ends the loop at the first armed item.
            for (int i = 0; i < menuItems.length; i++) {
                if (menuItems[i].isArmed()) {
                    pendingIndex = i;
                    i = menuItems.length;
                }
            }
            int chosen = pendingIndex;
            // With no highlight yet (pending -1), Enter only closes the popup, with no selection
            // change and no event.
            if (chosen >= 0) {
                selectedIndex = chosen;
                menuItems[chosen].setArmed(false);
            }
            pendingIndex = 0;

            setPopupVisible(false);
            button.setImage(createButtonImage());
            if (chosen >= 0) {
                fireActionPerformed(new ActionEvent(menuItems[chosen], ActionEvent.ACTION_PERFORMED, styleNames[chosen]));
            }
        } else {
            for (int i = 0; i < menuItems.length; i++) {
                // Compares a key code with the mnemonic character; for letters, VK_S equals 'S'.
                // This path and the Enter path update the face and then call
                // fireActionPerformed.
                if (key == menuItems[i].getMnemonic()) {
                    pendingIndex = i;
                    selectedIndex = pendingIndex;
                    menuItems[pendingIndex].setArmed(false);
                    pendingIndex = 0;

                    setPopupVisible(false);
                    button.setImage(createButtonImage());
                    fireActionPerformed(new ActionEvent(menuItems[i], ActionEvent.ACTION_PERFORMED, styleNames[i]));
                    i = menuItems.length;

                    // Consuming the key stops it from being handled anywhere else once a mnemonic
                    // has matched.
                    e.consume();
                }
            }
        }

    }

    @Override
    protected void resetRollover() {
        // A synthetic MOUSE_EXITED sent to the first item clears its rollover look.
        menuItems[0].dispatchEvent(new MouseEvent(menuItems[0], MouseEvent.MOUSE_EXITED, System.currentTimeMillis(),
                0, 0, 0, 0, false));
    }

}
