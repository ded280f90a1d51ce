package app.validation;

import app.sheet.cell.CellEditor;
import app.sheet.rule.ValidationRule;
import app.view.page.DocPage;

import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * The arrow button beside a cell whose rule is a list with an in-cell drop-down, and the list it
 * opens. Picking an item enters it into the cell. A hint drop-down shows items it is given.
 */
public class DropDown {
    private final CellEditor editor;
    private final boolean hint;
    private final JButton button = new JButton("\u25bc");
    private final JPopupMenu popup = new JPopupMenu();
    private final JList<String> list = new JList<String>();
    private int row;
    private int col;
    private boolean shown;
    private Vector<String> hintItems;

    public DropDown(CellEditor editor, int row, int col) {
        this(editor, row, col, false);
    }

    public DropDown(CellEditor editor, int row, int col, boolean hint) {
        this.editor = editor;
        this.hint = hint;
        this.row = row;
        this.col = col;
        button.setFocusable(false);
        button.setMargin(new java.awt.Insets(0, 0, 0, 0));
        button.setFont(button.getFont().deriveFont(8f));
        button.addActionListener(e -> openList());
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting() && list.getSelectedValue() != null) {
                String item = list.getSelectedValue();
                popup.setVisible(false);
                editor.enterText(item);
            }
        });
        popup.add(new JScrollPane(list));
        editor.add(button);
        place();
    }

    public void moveTo(int row, int col) {
        this.row = row;
        this.col = col;
        place();
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
        button.setVisible(shown);
        if (!shown) {
            popup.setVisible(false);
        }
    }

    /**
     * Shows items (texts) in the list of a hint drop-down; open opens the list at once.
     */
    public void showItems(boolean open, boolean select, int first, int selected, Object source, Vector items) {
        hintItems = new Vector<String>();
        for (Object o : items) {
            hintItems.add(String.valueOf(o));
        }
        if (open) {
            openList();
        }
    }

    /**
     * The texts the list offers: a hint drop-down's items, or the items of the cell's list rule.
     */
    public Vector<String> getItems() {
        if (hint && hintItems != null) {
            return hintItems;
        }
        Vector<String> out = new Vector<String>();
        DocPage sheet = editor.getSheet();
        ValidationRule rule = DataValidator.findRule(sheet, row, col, false);
        if (rule == null) {
            return out;
        }
        Vector v = DataValidator.buildListItems(sheet, row, col, rule);
        if (v == null) {
            return out;
        }
        for (int i = 0; i + 2 < v.size(); i += 3) {
            String text = (String) v.get(i);
            if (!text.isEmpty() && !out.contains(text)) {
                out.add(text);
            }
        }
        return out;
    }

    private void openList() {
        list.setListData(getItems());
        Rectangle b = editor.getCellBounds(row, col);
        popup.show(editor, b.x, b.y + b.height);
    }

    private void place() {
        Rectangle b = editor.getCellBounds(row, col);
        button.setBounds(b.x + b.width + 1, b.y, 16, b.height);
    }
}
