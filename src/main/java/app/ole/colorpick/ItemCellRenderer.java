/*
 * List cell renderer for EmfOleObject entries. One reused component takes the object's label, plus
 * an info value that EClient returns for the object's shape handle. It paints the label in bold
 * with the info beside it, using the selection colours for the selected row.
 */
package app.ole.colorpick;

import app.ole.EmfOleObject;
import emo.ebeans.EBeanUtilities;
import emo.ebeans.UIConstants;
import emo.enative.EClient;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ItemCellRenderer extends JComponent implements ListCellRenderer {

    private String text;
    private Object extra;
    private boolean selected;
    private Dimension size = new Dimension(0, 16);

    public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {
        // Values that are not EmfOleObject leave the previous text, extra and selected fields in
        // place, so the cell repeats whatever was rendered last.
        if (value instanceof EmfOleObject) {
            EmfOleObject e = (EmfOleObject) value;
            text = e.getLabel();
            long h = e.getShapeHandle(true);
            extra = EClient.getInfo(h, 70, null);
            selected = isSelected;
        }
        return this;
    }

    /**
     * Rows are a fixed 16 pixels high; width 0 leaves the width to the list.
     */
    public Dimension getPreferredSize() {
        return size;
    }

    public void paint(Graphics g) {
        Color c = selected ? UIConstants.SELECTED_BACKCOLOR : Color.white;
        g.setColor(c);
        g.fillRect(0, 0, getWidth(), getHeight());

        c = selected ? UIConstants.SELECTED_FONTCOLOR : Color.black;
        g.setColor(c);
        // paintText returns the width it drew, so the info starts 10 pixels after the end of the
        // bold label.
        int w = EBeanUtilities.paintText(g, text == null ? "" : text, 1, 1,
                UIConstants.FONT.deriveFont(Font.BOLD), 0);
        EBeanUtilities.paintText(g, extra == null ? "" : extra, w + 10, 1,
                UIConstants.FONT, 0);
    }
}
