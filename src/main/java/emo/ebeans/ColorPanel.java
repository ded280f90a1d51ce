package emo.ebeans;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The colour palette of a colour menu: rows of swatches; choosing one closes the menu and
 * carries out the menu's action with the colour as the event's command ("#rrggbb").
 */
public class ColorPanel extends JPanel {

    private static final Map<EMenu, WeakReference<ColorPanel>> PANELS = new WeakHashMap<>();

    private Color selected;

    private ColorPanel() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        setOpaque(false);
    }

    /**
     * The palette of the menu, made and put in it on first use. current is the colour shown as
     * chosen (Boolean.TRUE: the automatic colour); the other arguments name the palette's parts
     * and may be empty.
     */
    public static ColorPanel getPanel(EMenu menu, String title, String moreText, Object icon, EAction action,
            Object current, Object extra, int flags) {
        WeakReference<ColorPanel> ref = PANELS.get(menu);
        ColorPanel panel = ref == null ? null : ref.get();
        if (panel == null) {
            panel = new ColorPanel();
            PANELS.put(menu, new WeakReference<>(panel));
        }
        panel.removeAll();
        panel.selected = current instanceof Color ? (Color) current : null;
        if (panel.getParent() == null) {
            menu.add(panel);
        }
        return panel;
    }

    /**
     * Adds the swatches: the primary colours in rows of columns, then the secondary ones; picking
     * one carries out action. id is the command id the colours stand for, style unused bits.
     */
    public ColorPanel addColors(EAction action, int id, int columns, int style, Color[] primary, Color[] secondary,
            Color current) {
        if (current != null) {
            selected = current;
        }
        for (Color[] colors : new Color[][] {primary, secondary}) {
            if (colors == null || colors.length == 0) {
                continue;
            }
            JPanel grid = new JPanel(new GridLayout(0, Math.max(1, columns), 2, 2));
            grid.setOpaque(false);
            for (Color c : colors) {
                grid.add(swatch(c, action, id));
            }
            add(grid);
        }
        return this;
    }

    public Color getSelectedColor() {
        return selected;
    }

    private JButton swatch(Color c, EAction action, int id) {
        JButton b = new JButton() {
            protected void paintComponent(Graphics g) {
                g.setColor(c);
                g.fillRect(1, 1, getWidth() - 2, getHeight() - 2);
                g.setColor(c.equals(selected) ? UIConstants.WINDOW_FONTCOLOR : Color.GRAY);
                g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
            }
        };
        b.setPreferredSize(new Dimension(13, 13));
        b.setBorder(null);
        b.setToolTipText(String.format("#%06x", c.getRGB() & 0xffffff));
        b.addActionListener(e -> {
            selected = c;
            EMenuSelectionManager.clearPath();
            if (action != null) {
                action.actionPerformed(new ActionEvent(this, id, String.format("#%06x", c.getRGB() & 0xffffff)));
            }
        });
        return b;
    }
}
