package emo.dialog.texture;

import app.view.texture.TextureSelector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;

/**
 * A texture choice: a button showing the chosen texture that drops down a grid of the
 * textures. Picking one calls actionPerformed, where the subclass takes the choice, redraws its
 * preview (createImage) and passes the action on with notifyAction.
 */
public abstract class TextureItem extends JPanel implements ActionListener {
    /** The button showing the chosen texture. */
    protected final Preview preview = new Preview();
    private final TextureSelector selector;
    private final JPopupMenu popup = new JPopupMenu();
    private final ArrayList<ActionListener> listeners = new ArrayList<ActionListener>();

    /** The button of a texture item; its image is the chosen texture. */
    public static class Preview extends JToggleButton {
        public void setImage(Image image) {
            setIcon(image == null ? null : new ImageIcon(image));
        }
    }

    protected TextureItem(Image[] images) {
        super(new BorderLayout());
        selector = new TextureSelector(images);
        selector.addActionListener(this);
        popup.add(selector);
        add(preview, BorderLayout.CENTER);
        preview.addActionListener(e -> {
            if (preview.isSelected()) {
                popup.show(preview, 0, preview.getHeight());
            }
            preview.setImage(createImage());
        });
        popup.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
            public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent e) {
            }

            public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent e) {
                preview.setSelected(false);
                preview.setImage(createImage());
            }

            public void popupMenuCanceled(javax.swing.event.PopupMenuEvent e) {
            }
        });
    }

    /** The grid the textures are picked from. */
    protected Component getSelector() {
        return selector;
    }

    /** The image of the chosen texture for the button. */
    protected abstract Image createImage();

    public void addActionListener(ActionListener l) {
        listeners.add(l);
    }

    public void removeActionListener(ActionListener l) {
        listeners.remove(l);
    }

    /** Closes the grid and tells the item's listeners of the choice. */
    protected void notifyAction(ActionEvent e) {
        popup.setVisible(false);
        ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, e.getActionCommand());
        for (ActionListener l : new ArrayList<ActionListener>(listeners)) {
            l.actionPerformed(event);
        }
    }
}
