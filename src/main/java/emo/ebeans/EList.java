package emo.ebeans;

import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

/**
 * A single-selection list in the dialog font, inside its own scroll pane (the pane is what
 * added places). A double click on an item fires the OK button of the dialog the list lies on,
 * unless disableDoubleClick was called. A tracking list (in a drop-down) selects the item under
 * the mouse.
 */
public class EList extends JList {

    private final JScrollPane pane;
    private boolean doubleClick = true;

    public EList(Object[] items, int width, int height, boolean tracking) {
        super(items);
        pane = prepare(width, height, tracking);
    }

    public EList(ListModel model, int width, int height, boolean tracking) {
        super(model);
        pane = prepare(width, height, tracking);
    }

    private JScrollPane prepare(int width, int height, boolean tracking) {
        setFont(UIConstants.FONT);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JScrollPane scroll = new JScrollPane(this);
        scroll.setSize(width, height);
        MouseAdapter mouse = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (doubleClick && e.getClickCount() == 2 && EBeanUtilities.isLeftButton(e)
                        && locationToIndex(e.getPoint()) >= 0) {
                    java.awt.Window w = EBeanUtilities.getWindow(EList.this);
                    if (w instanceof EDialog && ((EDialog) w).ok != null && ((EDialog) w).ok.isEnabled()) {
                        ((EDialog) w).ok.doClick(0);
                    }
                }
            }

            public void mouseMoved(MouseEvent e) {
                int index = locationToIndex(e.getPoint());
                if (index >= 0 && index != getSelectedIndex()) {
                    setSelectedIndex(index);
                }
            }
        };
        addMouseListener(mouse);
        if (tracking) {
            addMouseMotionListener(mouse);
        }
        return scroll;
    }

    /**
     * A double click no longer fires the dialog's OK button.
     */
    public void disableDoubleClick() {
        doubleClick = false;
    }

    /**
     * Adds the list's scroll pane with its label (see EBeanUtilities.addedWithLabel).
     */
    public void added(Container parent, int x, int y, ELabel label, int position, EDialog dialog) {
        EBeanUtilities.addedWithLabel(pane, parent, x, y, label, position, pane.getWidth(), pane.getHeight());
        if (label != null) {
            label.setLabelFor(this);
        }
    }
}
