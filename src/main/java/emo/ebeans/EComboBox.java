package emo.ebeans;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;

/**
 * A drop-down list in the dialog font. When editable, its editor is the ETextField
 * {@link #editor}.
 */
public class EComboBox extends JComboBox {

    /**
     * The field the user types into when the box is editable.
     */
    public final ETextField editor = new ETextField();

    /**
     * A box of the items, width pixels wide when placed with added.
     */
    public EComboBox(Object[] items, int width) {
        super(items);
        setFont(UIConstants.FONT);
        editor.setBorder(null);
        setEditor(new FieldEditor());
        if (width > 0) {
            setSize(width, ELabel.ROW_HEIGHT);
        }
    }

    public void added(Container parent, int x, int y) {
        EBeanUtilities.added(this, parent, x, y, getWidth(), ELabel.ROW_HEIGHT);
    }

    /**
     * Adds the box with its label (see EBeanUtilities.addedWithLabel).
     */
    public void added(Container parent, int x, int y, ELabel label, int position, EDialog dialog) {
        EBeanUtilities.addedWithLabel(this, parent, x, y, label, position, getWidth(), ELabel.ROW_HEIGHT);
    }

    /**
     * The combo box editor over {@link #editor}.
     */
    private class FieldEditor implements ComboBoxEditor {

        private Object item;

        public Component getEditorComponent() {
            return editor;
        }

        public void setItem(Object anObject) {
            item = anObject;
            editor.setText(anObject == null ? "" : anObject.toString());
        }

        /**
         * The typed text, or the item shown when the text wasn't changed.
         */
        public Object getItem() {
            String text = editor.getText();
            return item != null && text.equals(item.toString()) ? item : text;
        }

        public void selectAll() {
            editor.selectAll();
            editor.requestFocus();
        }

        public void addActionListener(ActionListener l) {
            editor.addActionListener(l);
        }

        public void removeActionListener(ActionListener l) {
            editor.removeActionListener(l);
        }
    }
}
