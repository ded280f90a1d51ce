package emo.ebeans;

import java.awt.event.ActionEvent;

/**
 * A tool bar item that offers a list of values (font names, sizes): it shows the selected one,
 * and pressing it drops the list down; choosing a value carries out the item's action.
 */
public class EComboItem extends EMenuItem {

    private Object[] items;
    private Object selected;

    /**
     * An item of the values, width x height; text is its tip.
     */
    public EComboItem(EAction action, Object[] items, String text, int id, int width, int height) {
        super(null, null);
        this.items = items == null ? new Object[0] : items;
        setAction(action);
        setToolTipText(text);
        order = id;
        setPreferredSize(width, height);
    }

    /**
     * Data of the item: 0 the values offered.
     */
    public Object[] getData(int which) {
        return which == 0 ? items : null;
    }

    public void setData(Object[] items) {
        this.items = items == null ? new Object[0] : items;
    }

    public Object getSelectedItem() {
        return selected;
    }

    public void setSelectedItem(Object item) {
        selected = item;
        setText(item == null ? null : item.toString());
    }

    protected void fireActionPerformed(ActionEvent e) {
        EPopupMenu list = new EPopupMenu();
        for (Object value : items) {
            EMenuItem choice = new EMenuItem(String.valueOf(value), null);
            choice.addActionListener(ev -> {
                list.setVisible(false);
                setSelectedItem(value);
                super.fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, String.valueOf(value)));
            });
            list.add(choice);
        }
        list.show(this, 0, getHeight());
    }
}
