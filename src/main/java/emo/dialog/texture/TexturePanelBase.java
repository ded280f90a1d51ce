package emo.dialog.texture;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * A focusable grid of texture thumbnails. The subclass hands its thumbnails and the number of
 * columns; the grid places them in rows of that many, a gap between them.
 */
public abstract class TexturePanelBase extends JPanel {
    /** Space between two thumbnails and around the grid. */
    protected static final int GAP = 4;

    protected TexturePanelBase() {
        super(null);
        setFocusable(true);
    }

    /** The thumbnails, in grid order. */
    public abstract Component[] getThumbnails();

    public abstract int getColumns();

    public void addNotify() {
        super.addNotify();
        Component[] thumbnails = getThumbnails();
        if (thumbnails != null) {
            for (Component c : thumbnails) {
                if (c != null && c.getParent() != this) {
                    add(c);
                }
            }
        }
        doLayout();
    }

    public void doLayout() {
        Component[] thumbnails = getThumbnails();
        if (thumbnails == null) {
            return;
        }
        int columns = Math.max(1, getColumns());
        for (int i = 0; i < thumbnails.length; i++) {
            if (thumbnails[i] != null) {
                Dimension size = thumbnails[i].getPreferredSize();
                thumbnails[i].setBounds(GAP + (i % columns) * (size.width + GAP),
                        GAP + (i / columns) * (size.height + GAP), size.width, size.height);
            }
        }
    }

    public Dimension getPreferredSize() {
        Component[] thumbnails = getThumbnails();
        if (thumbnails == null || thumbnails.length == 0 || thumbnails[0] == null) {
            return new Dimension(GAP * 2, GAP * 2);
        }
        int columns = Math.max(1, getColumns());
        int rows = (thumbnails.length + columns - 1) / columns;
        Dimension size = thumbnails[0].getPreferredSize();
        return new Dimension(GAP + columns * (size.width + GAP), GAP + rows * (size.height + GAP));
    }
}
