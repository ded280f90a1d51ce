package emo.dialog.texture;

import emo.ebeans.EPopupMenu;
import emo.ebeans.UIConstants;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A button whose face is an image the subclass draws (createButtonImage) and which drops down
 * its menu when pressed. While the menu is open the keys go to processKey; a choice is passed
 * to the button's action listeners with fireActionPerformed.
 */
public abstract class PopupButton extends JPanel implements ActionListener {
    /** The face of the button. */
    protected final Face button = new Face();
    private final EPopupMenu menu;
    private final ArrayList<ActionListener> listeners = new ArrayList<ActionListener>();

    /** The face: the image, highlighted while the mouse is over it or the menu is open. */
    public class Face extends JComponent {
        private Image image;
        private boolean highlighted;

        public void setImage(Image image) {
            this.image = image;
            repaint();
        }

        public boolean isHighlighted() {
            return highlighted;
        }

        void setHighlighted(boolean highlighted) {
            if (this.highlighted != highlighted) {
                this.highlighted = highlighted;
                setImage(createButtonImage());
            }
        }

        protected void paintComponent(Graphics g) {
            if (highlighted) {
                g.setColor(UIConstants.SELECTED_BACKCOLOR);
                g.fillRect(0, 0, getWidth(), getHeight());
            }
            if (image != null) {
                g.drawImage(image, 0, 0, this);
            }
            g.setColor(UIConstants.MENU_BORDER_COLOR);
            g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        }
    }

    protected PopupButton(EPopupMenu menu) {
        super(new BorderLayout());
        this.menu = menu;
        add(button, BorderLayout.CENTER);
        setFocusable(true);
        button.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if (isEnabled()) {
                    requestFocusInWindow();
                    setPopupVisible(!PopupButton.this.menu.isVisible());
                }
            }

            public void mouseEntered(MouseEvent e) {
                button.setHighlighted(isEnabled());
            }

            public void mouseExited(MouseEvent e) {
                button.setHighlighted(PopupButton.this.menu.isVisible());
            }
        });
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (!PopupButton.this.menu.isVisible()) {
                    if (e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_SPACE) {
                        setPopupVisible(true);
                    }
                } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    setPopupVisible(false);
                } else {
                    processKey(e);
                }
            }
        });
    }

    public EPopupMenu getPopupMenu() {
        return menu;
    }

    /** Opens the menu under the button, or closes it. */
    public void setPopupVisible(boolean visible) {
        if (visible) {
            menu.show(this, 0, getHeight());
        } else {
            menu.setVisible(false);
            resetRollover();
        }
        button.setHighlighted(visible);
    }

    /** The face for the current choice. */
    protected abstract Image createButtonImage();

    /** A key pressed while the menu is open. */
    protected abstract void processKey(KeyEvent e);

    /** Clears the mouse-over mark of the menu's items after the menu closed. */
    protected void resetRollover() {
    }

    public void addActionListener(ActionListener l) {
        listeners.add(l);
    }

    public void removeActionListener(ActionListener l) {
        listeners.remove(l);
    }

    protected void fireActionPerformed(ActionEvent e) {
        ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, e.getActionCommand());
        for (ActionListener l : new ArrayList<ActionListener>(listeners)) {
            l.actionPerformed(event);
        }
    }
}
