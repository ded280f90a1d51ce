package emo.dialog.texture;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The mouse on one thumbnail of a texture grid: a press selects it, entering marks it as
 * hovered, leaving clears the mark.
 */
public class ThumbnailClickListener extends MouseAdapter {
    private TextureSelectionListener owner;
    private final int index;

    public ThumbnailClickListener(TextureSelectionListener owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    public void mousePressed(MouseEvent e) {
        if (owner != null && e.getComponent().isEnabled()) {
            if (e.getComponent().getParent() != null) {
                e.getComponent().getParent().requestFocusInWindow();
            }
            owner.selectIndex(index);
        }
    }

    public void mouseEntered(MouseEvent e) {
        if (owner != null && owner.getSelectedIndex() != index) {
            owner.setHoverIndex(index);
        }
    }

    public void mouseExited(MouseEvent e) {
        if (owner != null) {
            owner.setHoverIndex(-1);
        }
    }
}
