/*
 * List for the font dialog, paired with a text field placed above it. Clicking a row copies it
 * into the field. Text entered in the field selects the exactly matching row, or scrolls to the
 * first row it prefixes. Both paths end in FontDialog.onItemChosen. The list itself takes no
 * focus, so Up and Down in the field move its selection.
 */
package app.ole.colorpick;

import emo.ebeans.ELabel;
import emo.ebeans.EList;
import emo.ebeans.ETextField;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SearchableList extends EList implements
        ActionListener, KeyListener, ListSelectionListener {

    ETextField textField;

    private FontDialog owner;
    /**
     * Set while one path is updating the other. selectItem's setSelectedIndex fires valueChanged,
     * which this flag turns into a no-op, so the owner is told only once.
     */
    private boolean updating;
    private Object[] items;
    /**
     * Index of the last exact or prefix match, starting at 0. The arrow keys start here when
     * nothing is selected.
     */
    private int lastMatch;

    SearchableList(FontDialog owner, String item, Object[] items, int x, int width,
            String label, char key) {
        super(items, width, 95, false);

        this.owner = owner;
        this.items = items;

        setFocusable(false);

        ETextField textField = new ETextField(item, width);
        this.textField = textField;
        textField.setUpdateListener(this);
        textField.addKeyListener(this);
        ELabel itemLabel = new ELabel(label, key);
        textField.added(owner.panel, x, 0, itemLabel, -1, owner);
        ((JScrollPane) getParent().getParent()).setHorizontalScrollBarPolicy(
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        added(owner.panel, x, 40, null, 0, owner);

        // Runs before the selection listener is added, so the initial value does not reach
        // onItemChosen.
        selectItem(item);

        addListSelectionListener(this);
    }

    public void valueChanged(ListSelectionEvent lse) {
        // Selection events that are still adjusting are skipped; the owner is told only once the
        // selection settles.
        if (updating || lse.getValueIsAdjusting()) {
            return;
        }
        updating = true;

        String item = (String) getSelectedValue();
        textField.setText(item);
        textField.requestFocus();
        textField.selectAll();

        owner.onItemChosen(this, item);

        updating = false;
    }

    /**
     * Text-field changes land here. The typed text goes to the owner even when no row matches,
     * which is how free sizes such as "10.5" get through.
     */
    public void actionPerformed(ActionEvent event) {
        if (!updating) {
            updating = true;

            String item = textField.getText();
            selectItem(item);

            owner.onItemChosen(this, item);
            updating = false;
        }
    }

    /**
     * For example, with items {"8", "9", "10", "10.5"}: "10" selects row 2. "1" selects nothing
     * but scrolls to row 2 and sets lastMatch to 2. null clears the selection and keeps lastMatch.
     */
    private void selectItem(String item) {
        int index = -1;
        int indexFirst = -1;
        if (item != null) {
            int len = items.length;
            for (int i = 0; i < len; i++) {
                if (item.equals(items[i])) {
                    index = i;
                    indexFirst = i;
                    setSelectedIndex(i);
                    break;
                }
            }

            if (index < 0) {
                len = items.length;
                for (int i = 0; i < len; i++) {
                    // Items are cast to String, so the prefix search assumes every item is a
                    // String.
                    if (((String) items[i]).startsWith(item)) {
                        indexFirst = i;
                        break;
                    }
                }
            }
        }

        if (index < 0) {
            clearSelection();
        }

        if (indexFirst >= 0) {
            ensureIndexIsVisible(indexFirst);
            lastMatch = indexFirst;
        }
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
        // Key presses with Alt held are ignored here.
        if ((e.getModifiers() & InputEvent.ALT_MASK) != 0) {
            return;
        }

        int key = e.getKeyCode();
        int index = getSelectedIndex();
        int newIndex = index;
        // Up and Down step one row, clamped to the ends of the list. Other keys leave newIndex
        // equal to index and do nothing.
        if (key == KeyEvent.VK_UP) {
            if (--newIndex < 0) {
                newIndex = 0;
            }
        } else if (key == KeyEvent.VK_DOWN) {
            if (++newIndex >= items.length) {
                newIndex = items.length - 1;
            }
        }

        if (index != newIndex) {
            // With no selection, either arrow jumps to lastMatch rather than the top; after typing
            // "1", Down selects "10". setSelectedIndex then runs valueChanged, which fills the
            // field and tells the owner.
            if (index < 0 && lastMatch >= 0) {
                newIndex = lastMatch;
            }
            setSelectedIndex(newIndex);
            ensureIndexIsVisible(newIndex);
        }
    }

    public void keyReleased(KeyEvent e) {
    }
}
