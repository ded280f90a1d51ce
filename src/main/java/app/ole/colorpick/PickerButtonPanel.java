/*
 * Panel holding a small "..." button on its right edge and, optionally, a target component filling
 * the rest; the button's action goes to the given listener. Without a target, a left double-click
 * on the panel fires the same action.
 */
package app.ole.colorpick;

import emo.ebeans.EButton;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

public class PickerButtonPanel extends JPanel {
    EButton button;
    Component target;

    PickerButtonPanel(ActionListener l, Component tc) {
        setOpaque(false);
        EButton buttonn = new EButton("...");
        if (tc != null) {
            this.target = tc;
            add(tc);
        } else {
            // Text cursor over the bare panel and the default cursor over the button; mask 16
            // enables mouse events so processMouseEvent runs.
            setCursor(Cursor.getPredefinedCursor(2));
            buttonn.setCursor(Cursor.getPredefinedCursor(0));
            enableEvents(16L);
        }
        this.button = buttonn;
        buttonn.addActionListener(l);
        this.button.setFocusable(false);
        add(this.button);
    }

    protected void processMouseEvent(MouseEvent e) {
        // 501 is MOUSE_PRESSED and 16 the left button, so this fires on the second press of a
        // double-click.
        if (e.getClickCount() == 2 && e.getID() == 501 && e.getModifiers() == 16) {
            this.button.fireActionPerformed(new ActionEvent(this.button, 0, null));
        }
    }

    public void doLayout() {
        // The button takes the rightmost 20 pixels and the target the rest less a 1-pixel gap: a
        // width of 100 gives the target 79 and puts the button at x 80.
        int buttonWidth = getWidth();
        if (this.target != null) {
            this.target.setBounds(0, 0, buttonWidth - 20 - 1, getHeight());
        }
        this.button.setBounds(buttonWidth - 20, 0, 20, getHeight());
    }
}
