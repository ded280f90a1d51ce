package emo.ebeans;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * A colour picker: a button showing the chosen colour. Pressing it drops down the automatic
 * colour, a palette and, after setMore, an item that opens the colour chooser. Choosing a colour
 * fires the action listeners. getColor is null while the automatic colour is chosen.
 */
public class ColorBox extends JButton {

    /**
     * The palette, eight colours a row.
     */
    static final Color[] PALETTE = {
        Color.BLACK, new Color(153, 51, 0), new Color(51, 51, 0), new Color(0, 51, 0),
        new Color(0, 51, 102), new Color(0, 0, 128), new Color(51, 51, 153), new Color(51, 51, 51),
        new Color(128, 0, 0), new Color(255, 102, 0), new Color(128, 128, 0), new Color(0, 128, 0),
        new Color(0, 128, 128), new Color(0, 0, 255), new Color(102, 102, 153), new Color(128, 128, 128),
        new Color(255, 0, 0), new Color(255, 153, 0), new Color(153, 204, 0), new Color(51, 153, 102),
        new Color(51, 204, 204), new Color(51, 102, 255), new Color(128, 0, 128), new Color(153, 153, 153),
        new Color(255, 0, 255), new Color(255, 204, 0), new Color(255, 255, 0), new Color(0, 255, 0),
        new Color(0, 255, 255), new Color(0, 204, 255), new Color(153, 51, 102), new Color(192, 192, 192),
        new Color(255, 153, 204), new Color(255, 204, 153), new Color(255, 255, 153), new Color(204, 255, 204),
        new Color(204, 255, 255), new Color(153, 204, 255), new Color(204, 153, 255), Color.WHITE
    };

    private final int type;
    private Color color;
    private Color autoColor = UIConstants.WINDOW_FONTCOLOR;
    private String moreText;
    private String moreTitle;
    private char moreMnemonic;

    /**
     * A box width pixels wide; type 1 offers the automatic colour first.
     */
    public ColorBox(int width, int type) {
        this.type = type;
        setFont(UIConstants.FONT);
        setSize(width, ELabel.ROW_HEIGHT);
    }

    public void setAutoColor(Color autoColor) {
        this.autoColor = autoColor;
        repaint();
    }

    /**
     * Adds the item that opens the colour chooser: its text, the chooser's title, its mnemonic.
     */
    public void setMore(String text, String title, char mnemonic) {
        moreText = text;
        moreTitle = title;
        moreMnemonic = mnemonic;
    }

    /**
     * The colour chosen, null for the automatic colour.
     */
    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
        repaint();
    }

    /**
     * Adds the box with its label (see EBeanUtilities.addedWithLabel).
     */
    public void added(Container parent, int x, int y, ELabel label, int position, EDialog dialog) {
        EBeanUtilities.addedWithLabel(this, parent, x, y, label, position, getWidth(), ELabel.ROW_HEIGHT);
    }

    /**
     * Pressing the box drops the palette down; the listeners hear only a colour chosen.
     */
    protected void fireActionPerformed(ActionEvent e) {
        dropDown();
    }

    /**
     * Sets the colour and tells the listeners.
     */
    void choose(Color c) {
        setColor(c);
        super.fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
    }

    private void dropDown() {
        JPopupMenu menu = new EPopupMenu();
        if (type == 1) {
            menu.add(swatch(null, getWidth() - 8, 18, menu));
        }
        JPanel grid = new JPanel(new GridLayout(0, 8, 2, 2));
        grid.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        for (Color c : PALETTE) {
            grid.add(swatch(c, 16, 16, menu));
        }
        grid.setAlignmentX(LEFT_ALIGNMENT);
        menu.add(grid);
        if (moreText != null) {
            JMenuItem more = new JMenuItem(moreText);
            more.setAlignmentX(LEFT_ALIGNMENT);
            more.setFont(UIConstants.FONT);
            if (moreMnemonic != '\0') {
                more.setMnemonic(moreMnemonic);
            }
            more.addActionListener(e -> {
                Color c = JColorChooser.showDialog(this, moreTitle, color == null ? autoColor : color);
                if (c != null) {
                    choose(c);
                }
            });
            menu.add(more);
        }
        menu.show(this, 0, getHeight());
    }

    private JButton swatch(Color c, int w, int h, JPopupMenu menu) {
        JButton b = new JButton() {
            protected void paintComponent(Graphics g) {
                g.setColor(c == null ? autoColor : c);
                g.fillRect(2, 2, getWidth() - 4, getHeight() - 4);
                g.setColor(Color.GRAY);
                g.drawRect(2, 2, getWidth() - 5, getHeight() - 5);
            }
        };
        Dimension size = new Dimension(w, h);
        b.setPreferredSize(size);
        b.setMinimumSize(size);
        b.setMaximumSize(size);
        b.setAlignmentX(LEFT_ALIGNMENT);
        b.setBorder(null);
        b.addActionListener(e -> {
            menu.setVisible(false);
            choose(c);
        });
        return b;
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        int h = getHeight();
        g.setColor(color == null ? autoColor : color);
        g.fillRect(4, 4, getWidth() - 24, h - 8);
        g.setColor(Color.GRAY);
        g.drawRect(4, 4, getWidth() - 25, h - 9);
        int cx = getWidth() - 11, cy = h / 2;
        g.setColor(isEnabled() ? UIConstants.WINDOW_FONTCOLOR : UIConstants.DISABLED_TEXT_COLOR);
        g.fillPolygon(new int[] {cx - 4, cx + 4, cx}, new int[] {cy - 2, cy - 2, cy + 2}, 3);
    }
}
