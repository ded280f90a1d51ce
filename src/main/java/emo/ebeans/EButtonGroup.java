package emo.ebeans;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractButton;

/**
 * Keeps at most one of its buttons selected. When the user selects a button the others are
 * cleared and the listener is told the index; setSelectIndex selects without telling it.
 * A double click on a button of the group fires the dialog's OK button.
 */
public class EButtonGroup implements ActionListener {

    /**
     * The buttons in index order.
     */
    public AbstractButton[] buttons;

    private int count;
    private int selected = -1;
    private int mode;
    private EButton ok;
    private final ArrayList<EButtonGroupListener> listeners = new ArrayList<EButtonGroupListener>();

    private final MouseAdapter doubleClick = new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
            if (e.getClickCount() == 2 && EBeanUtilities.isLeftButton(e) && ok != null && ok.isEnabled()
                    && ((AbstractButton) e.getSource()).isEnabled()) {
                ok.doClick(0);
            }
        }
    };

    /**
     * A group of the buttons; owner is the dialog or editor they lie on.
     */
    public EButtonGroup(AbstractButton[] buttons, Object owner, EButtonGroupListener listener) {
        this.buttons = new AbstractButton[buttons.length];
        for (AbstractButton b : buttons) {
            add(b);
        }
        addEButtonGroupListener(listener);
    }

    /**
     * An empty group for about capacity buttons, filled with add.
     */
    public EButtonGroup(int capacity, EDialog owner, EButton ok, EButtonGroupListener listener) {
        this.buttons = new AbstractButton[Math.max(capacity, 1)];
        this.ok = ok;
        addEButtonGroupListener(listener);
    }

    public void add(AbstractButton button) {
        if (count == buttons.length) {
            AbstractButton[] grown = new AbstractButton[Math.max(count * 2, 1)];
            System.arraycopy(buttons, 0, grown, 0, count);
            buttons = grown;
        }
        buttons[count] = button;
        if (button.isSelected()) {
            if (selected >= 0) {
                buttons[selected].setSelected(false);
            }
            selected = count;
        }
        count++;
        button.addActionListener(this);
        button.addMouseListener(doubleClick);
    }

    public int getButtonCount() {
        return count;
    }

    /**
     * 0: selecting the selected button again tells nobody; 1: the listener hears every click.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void addEButtonGroupListener(EButtonGroupListener l) {
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeEButtonGroupListener(EButtonGroupListener l) {
        listeners.remove(l);
    }

    /**
     * The selected index, -1 when none is.
     */
    public int getSelectIndex() {
        return selected;
    }

    /**
     * Selects the button of the index (none for -1) without telling the listeners.
     */
    public void setSelectIndex(int index) {
        if (index >= count) {
            index = -1;
        }
        for (int i = 0; i < count; i++) {
            buttons[i].setSelected(i == index);
        }
        selected = index;
    }

    public void setEnabled(boolean enabled) {
        for (int i = 0; i < count; i++) {
            buttons[i].setEnabled(enabled);
        }
    }

    public void actionPerformed(ActionEvent e) {
        int index = indexOf(e.getSource());
        if (index < 0) {
            return;
        }
        boolean again = index == selected;
        setSelectIndex(index);
        if (!again || mode == 1) {
            for (EButtonGroupListener l : new ArrayList<EButtonGroupListener>(listeners)) {
                l.selected(this, index);
            }
        }
    }

    private int indexOf(Object button) {
        for (int i = 0; i < count; i++) {
            if (buttons[i] == button) {
                return i;
            }
        }
        return -1;
    }
}
