/*
 * Keeps the market's category list and its marked row in step with the service. The constructor
 * asks for the categories with itself as receiver before it starts listening for events. Each
 * answer replaces entries whole and carries the selection over by type and value. The first
 * non-empty answer selects row 0, which shows that category in the content pane. Presses and moves
 * map a y position to a row by dividing by the row height that painting also uses, so the two must
 * agree.
 */
package viewer.plugin;

import app.plugin.PluginEvent;

import emo.ebeans.EBeanUtilities;
import emo.ebeans.RUIConstants;
import emo.ebeans.UIConstants;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import y8.plugin.callback.CommandCallback;

/**
 * The market's list on the left: the categories the service names (command 1). A click shows the
 * category in the content pane. The list listens to the service's events, hands them to the
 * content pane, and asks for the categories again when an app was installed, upgraded or deleted,
 * for their counts.
 */
class ListView extends JComponent implements CommandCallback {
    static final int CATEGORIES = 1;
    private static final int ROW_HEIGHT = 32;

    private final ViewerPanel container;
    /**
     * Replaced as a whole by each answer of command 1 and never edited in place; selected and
     * rollover are indexes into it.
     */
    Category[] entries = new Category[0];
    /**
     * -1 means no row is marked, for selected as well as rollover.
     */
    private int selected = -1;
    private int rollover = -1;

    ListView(ViewerPanel container) {
        this.container = container;
        setOpaque(true);
        setBackground(Color.white);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
        container.context.dispatchEvent(CATEGORIES, null, this);
        container.context.pluginInstance.addListener(this);
    }

    public void onEvent(int type, Object data) {
        if (data instanceof PluginEvent) {
            PluginEvent e = (PluginEvent) data;
            container.handleEvent(e);
            if (e.getType() == 0) {
                container.context.dispatchEvent(CATEGORIES, null, this);
            }
        } else if (type == CATEGORIES) {
            // The old selection is kept as an entry, not an index, since the new array may order
            // or hold its entries differently.
            Category old = selected >= 0 ? entries[selected] : null;
            entries = (Category[]) data;
            selected = -1;
            // There is no break: if several entries share the type and value, the last one is
            // selected, and if none does, selected stays -1.
            for (int i = 0; old != null && i < entries.length; i++) {
                if (entries[i].type == old.type && entries[i].value == old.value) {
                    selected = i;
                }
            }
            revalidate();
            repaint();
            // Only the first non-empty answer selects a row and shows it, so later answers keep
            // what is shown; a first answer of five entries calls select(0).
            if (old == null && entries.length > 0) {
                select(0);
            }
        }
    }

    public boolean isPending() {
        return false;
    }

    public void clearPending() {
    }

    /**
     * Marks the entry of the type as the current one.
     */
    void setType(int type) {
        // Takes the first entry of that type and neither repaints nor shows content; with no match
        // the old selection stays.
        for (int i = 0; i < entries.length; i++) {
            if (entries[i].type == type) {
                selected = i;
                return;
            }
        }
    }

    private void select(int index) {
        selected = index;
        repaint();
        container.showContent(entries[index]);
    }

    @Override
    public Dimension getPreferredSize() {
        // Five entries give a height of 5 * 32 + 10 = 170.
        return new Dimension(150, entries.length * ROW_HEIGHT + 10);
    }

    @Override
    protected void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);
        // Rows are 32 pixels high, so a press at y 70 hits row 2; a press below the last row
        // selects nothing.
        int index = e.getY() / ROW_HEIGHT;
        if (e.getID() == MouseEvent.MOUSE_PRESSED && EBeanUtilities.isLeftButton(e)
                && index < entries.length) {
            select(index);
        } else if (e.getID() == MouseEvent.MOUSE_EXITED) {
            rollover = -1;
            repaint();
        }
    }

    @Override
    protected void processMouseMotionEvent(MouseEvent e) {
        super.processMouseMotionEvent(e);
        int index = e.getY() / ROW_HEIGHT;
        // Below the last row the rollover is cleared, and a repaint happens only when the row
        // under the mouse changes.
        index = index < entries.length ? index : -1;
        if (index != rollover) {
            rollover = index;
            repaint();
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        int w = getWidth();
        g.setColor(getBackground());
        g.fillRect(0, 0, w, getHeight());
        for (int i = 0; i < entries.length; i++) {
            Category c = entries[i];
            int y = i * ROW_HEIGHT;
            if (i == selected || i == rollover) {
                // When one row is both selected and under the mouse, the selected color wins.
                g.setColor(i == selected ? container.context.app.theme.selectedColor
                        : container.context.app.theme.rolloverColor);
                g.fillRect(0, y, w, ROW_HEIGHT);
            }
            int x = 12;
            if (c.icon != null) {
                // The icon is centred in its row, so a 16-pixel icon is drawn 8 pixels below the
                // row's top, and the text then starts 8 pixels after the icon.
                c.icon.paintIcon(this, g, x, y + (ROW_HEIGHT - c.icon.getIconHeight()) / 2);
                x += c.icon.getIconWidth() + 8;
            }
            g.setColor(Color.black);
            String text = c.title;
            // Categories of apps, my apps and the upgrades show how many apps they hold.
            if (c.type == 16 || c.type == 3 || c.type == 18) {
                text += " (" + c.count + ")";
            }
            EBeanUtilities.paintText(g, text, x, y + 9, UIConstants.FONT, 0);
        }
        g.setColor(RUIConstants.STANDARD_LINE_COLOR);
        g.drawLine(w - 1, 0, w - 1, getHeight());
    }
}
