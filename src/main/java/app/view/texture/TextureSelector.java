/*
 * Shows a fixed array of images as a grid of 24-pixel cells, four a row, inside a one-pixel
 * margin. A mouse press is mapped to a cell and passed through setSelectedIndex, which repaints,
 * and then reaches each registered listener. Painting uses the same index to color the chosen
 * cell's border.
 */
package app.view.texture;

import emo.ebeans.UIConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JComponent;

/**
 * A grid of texture images, four a row; a click selects one and tells the action listeners.
 * The selected index is -1 while none is selected.
 */
public class TextureSelector extends JComponent {
    private static final int CELL = 24, COLUMNS = 4;
    private final Image[] images;
    private int selectedIndex = -1;
    private final ArrayList<ActionListener> listeners = new ArrayList<ActionListener>();

    public TextureSelector(Image[] images) {
        this.images = images;
        // Rows round up: 5 images give (5 + 3) / 4 = 2 rows and a preferred size of 98 by 50.
        int rows = (images.length + COLUMNS - 1) / COLUMNS;
        setPreferredSize(new Dimension(COLUMNS * CELL + 2, rows * CELL + 2));
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                // The margin pixel is taken off first, so a press at (30, 30) gives row 1, column
                // 1 and index 1 * 4 + 1 = 5.
                int index = (e.getY() - 1) / CELL * COLUMNS + (e.getX() - 1) / CELL;
                // Division truncates toward zero, so without the first two checks an x or y of 0
                // would map to cell 0. The other checks drop presses right of the fourth column or
                // past the last image.
                if (e.getX() > 0 && e.getY() > 0 && (e.getX() - 1) / CELL < COLUMNS && index < TextureSelector.this.images.length) {
                    setSelectedIndex(index);
                    ActionEvent event = new ActionEvent(TextureSelector.this, ActionEvent.ACTION_PERFORMED, null);
                    // A copy is iterated so that a listener may add or remove listeners while it
                    // is being notified.
                    for (ActionListener l : new ArrayList<ActionListener>(listeners)) {
                        l.actionPerformed(event);
                    }
                }
            }
        });
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** An index outside the images selects none. */
    public void setSelectedIndex(int index) {
        selectedIndex = index >= 0 && index < images.length ? index : -1;
        repaint();
    }

    public void addActionListener(ActionListener l) {
        listeners.add(l);
    }

    public void removeActionListener(ActionListener l) {
        listeners.remove(l);
    }

    protected void paintComponent(Graphics g) {
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, getWidth(), getHeight());
        for (int i = 0; i < images.length; i++) {
            int x = 1 + i % COLUMNS * CELL, y = 1 + i / COLUMNS * CELL;
            g.drawImage(images[i], x + 4, y + 4, CELL - 8, CELL - 8, this);
            g.setColor(i == selectedIndex ? UIConstants.SELECTED_BACKCOLOR : UIConstants.MENU_BORDER_COLOR);
            g.drawRect(x + 2, y + 2, CELL - 5, CELL - 5);
        }
    }
}
