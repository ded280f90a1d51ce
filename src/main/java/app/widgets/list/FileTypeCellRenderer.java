/*
 * Draws each row of a list from a value of the form type, newline, path. One instance serves every
 * row: getListCellRendererComponent stores the split parts and the selection flag in fields, and
 * paintComponent draws them, with the type at the left edge and the path from the middle.
 */
package app.widgets.list;

import emo.ebeans.UIConstants;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * A row of the file locations list. Its value is "type\npath": the type is drawn in the left
 * half, the path in the right half, cut with "..." when it is too long.
 */
public class FileTypeCellRenderer extends JComponent implements ListCellRenderer {
    private String type = "";
    private String path = "";
    private boolean selected;

    public FileTypeCellRenderer() {
        setFont(UIConstants.FONT);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        String text = value == null ? "" : value.toString();
        // Without a newline the whole text is the type and the path is empty. A null value leaves
        // both empty.
        int cut = text.indexOf('\n');
        type = cut < 0 ? text : text.substring(0, cut);
        path = cut < 0 ? "" : text.substring(cut + 1);
        selected = isSelected;
        setEnabled(list.isEnabled());
        return this;
    }

    public java.awt.Dimension getPreferredSize() {
        return new java.awt.Dimension(10, getFontMetrics(getFont()).getHeight() + 2);
    }

    protected void paintComponent(Graphics g) {
        int w = getWidth(), h = getHeight();
        g.setColor(selected ? UIConstants.SELECTED_BACKCOLOR : Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.setFont(getFont());
        g.setColor(!isEnabled() ? UIConstants.DISABLED_TEXT_COLOR
                : selected ? UIConstants.SELECTED_FONTCOLOR : UIConstants.WINDOW_FONTCOLOR);
        // This baseline centres the line's ascent-and-descent box in the row height.
        int base = (h + g.getFontMetrics().getAscent() - g.getFontMetrics().getDescent()) / 2;
        g.drawString(type, 2, base);
        g.drawString(fit(g, path, w / 2 - 4), w / 2, base);
    }

    private static String fit(Graphics g, String s, int width) {
        if (g.getFontMetrics().stringWidth(s) <= width) {
            return s;
        }
        // Characters come off the end one at a time until the prefix plus "..." fits. When no
        // prefix fits, "..." alone is returned, even if it is wider than the width.
        for (int n = s.length() - 1; n > 0; n--) {
            String t = s.substring(0, n) + "...";
            if (g.getFontMetrics().stringWidth(t) <= width) {
                return t;
            }
        }
        return "...";
    }
}
