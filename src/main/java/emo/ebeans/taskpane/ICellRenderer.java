package emo.ebeans.taskpane;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Paints the entries of a task pane list.
 */
public interface ICellRenderer {

    /**
     * Paints entry index into bounds; hovered while the mouse is over it.
     */
    void paintCell(Graphics g, ETPList list, int index, Rectangle bounds, boolean hovered);
}
