package emo.ebeans;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * A dialog whose controls are placed at fixed bounds on {@link #panel}. A subclass builds its
 * controls, sets {@link #ok} and {@link #cancel}, calls {@link #init} with the panel size and
 * then shows itself. Cancel, Esc and the window's close box close the dialog; {@link #close}
 * runs {@link #extraAction} once so the subclass can drop its listeners.
 */
public class EDialog extends JDialog {

    /**
     * Space between the window border and the panel.
     */
    protected static final int MARGIN = 8;

    /**
     * Places the dialogs were last closed at, by the id init hands out.
     */
    private static final ArrayList<Point> places = new ArrayList<Point>();

    /**
     * The panel the controls lie on.
     */
    public EPanel panel = new EPanel();

    public EButton ok;

    public EButton cancel;

    /**
     * The dialog button fired last; closing after OK makes isOK true.
     */
    EButton lastButton;

    /**
     * Bits of how the dialog was opened (4: owned by a frame rather than a dialog).
     */
    protected int dialogFlag;

    private int placeId = -1;
    private boolean closed;
    private boolean confirmed;
    private Component defaultFocus;

    public EDialog(Frame owner, boolean modal) {
        super(owner, modal);
        prepare();
    }

    public EDialog(Dialog owner, boolean modal) {
        super(owner, modal);
        prepare();
    }

    private void prepare() {
        setResizable(false);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                cancelDialog();
            }

            public void windowOpened(WindowEvent e) {
                if (defaultFocus != null) {
                    defaultFocus.requestFocusInWindow();
                }
            }
        });
    }

    /**
     * Lays the panel out at width x height inside the window and places the dialog: where the
     * dialog with this id was last closed, else centred on its owner. state 0 asks for a new id,
     * a negative state places without remembering. Returns the id to pass next time.
     */
    protected int init(int state, int width, int height) {
        if (state == 0) {
            synchronized (places) {
                places.add(null);
                state = places.size();
            }
        }
        placeId = state;
        Container content = getContentPane();
        content.removeAll();
        content.setLayout(null);
        panel.setBounds(MARGIN, MARGIN, width, height);
        content.add(panel);
        ((javax.swing.JComponent) content).setPreferredSize(new Dimension(width + 2 * MARGIN, height + 2 * MARGIN));
        pack();
        Point place = state > 0 ? places.get(state - 1) : null;
        if (place != null) {
            setLocation(place);
        } else {
            setLocationRelativeTo(getOwner());
        }
        if (ok != null && ok.isEnabled()) {
            getRootPane().setDefaultButton(ok);
        }
        return state;
    }

    /**
     * The kind of the dialog; a dialog opened in more than one way tells which. 0: plain.
     */
    public int getType_() {
        return 0;
    }

    /**
     * Makes the two buttons the dialog's OK and Cancel.
     */
    public void setButton(EButton ok, EButton cancel) {
        this.ok = ok;
        this.cancel = cancel;
        if (ok != null) {
            ok.setDialog(this);
        }
        if (cancel != null) {
            cancel.setDialog(this);
        }
    }

    /**
     * The component that gets the focus when the dialog opens.
     */
    public void setDefaultFocus(Component c) {
        defaultFocus = c;
    }

    /**
     * True when the dialog was closed after its OK button.
     */
    public boolean isOK() {
        return confirmed;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Hides and disposes the dialog, remembering its place; extraAction runs once, after the
     * event that closed the dialog (its handler may still read the dialog's fields after close).
     */
    protected void close() {
        if (closed) {
            return;
        }
        closed = true;
        confirmed = ok != null && lastButton == ok;
        if (placeId > 0 && isShowing()) {
            places.set(placeId - 1, getLocation());
        }
        setVisible(false);
        dispose();
        SwingUtilities.invokeLater(this::extraAction);
    }

    /**
     * Run once on close: a subclass removes its listeners and drops its references here.
     */
    protected void extraAction() {
    }

    /**
     * Cancel, the close box and Esc: fires the Cancel button when there is one, else closes.
     */
    void cancelDialog() {
        if (cancel != null && cancel.isEnabled()) {
            cancel.doClick(0);
        } else {
            close();
        }
    }

    /**
     * Keys pressed in the dialog: Esc cancels; Enter fires the enabled OK button unless the
     * focus is in a multi-line text or on another button. Returns true when the key was used.
     */
    public boolean processKey(KeyEvent e, int flags) {
        if (e.getID() != KeyEvent.KEY_PRESSED || e.getModifiersEx() != 0) {
            return false;
        }
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            cancelDialog();
            return true;
        }
        if (e.getKeyCode() == KeyEvent.VK_ENTER && ok != null && ok.isEnabled() && ok.isShowing()) {
            Component focus = getFocusOwner();
            if (focus instanceof JTextArea || (focus instanceof javax.swing.AbstractButton && focus != ok)) {
                return false;
            }
            ok.doClick(0);
            return true;
        }
        return false;
    }

    /**
     * Ctrl+Tab: selects the next (or previous) page of the tabbed pane in the dialog, or of the
     * one holding c when c is given.
     */
    public void processTab(Component c, boolean forward) {
        JTabbedPane tabs = c == null ? findTabs(getContentPane())
                : (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, c);
        if (tabs == null || tabs.getTabCount() == 0) {
            return;
        }
        int count = tabs.getTabCount();
        int index = tabs.getSelectedIndex();
        for (int i = 0; i < count; i++) {
            index = (index + (forward ? 1 : count - 1)) % count;
            if (tabs.isEnabledAt(index)) {
                tabs.setSelectedIndex(index);
                return;
            }
        }
    }

    private static JTabbedPane findTabs(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JTabbedPane) {
                return (JTabbedPane) child;
            }
            if (child instanceof Container && !(child instanceof Window)) {
                JTabbedPane tabs = findTabs((Container) child);
                if (tabs != null) {
                    return tabs;
                }
            }
        }
        return null;
    }
}
