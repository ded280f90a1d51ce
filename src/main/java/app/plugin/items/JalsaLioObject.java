/*
 * Builds a category header on a null layout: a 14-point label of the category title and its app
 * count, placed at (10, 20), and a one-pixel separator that doLayout keeps along the bottom edge.
 */
package app.plugin.items;

import emo.ebeans.EBeanUtilities;
import emo.ebeans.ELabel;
import emo.ebeans.RUIConstants;
import emo.ebeans.UIConstants;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JSeparator;

import viewer.plugin.Category;

/**
 * The head of a list of installed apps: the category's name and how many apps it holds.
 */
class JalsaLioObject extends JPanel {
    private final ELabel titleLabel;
    private final JSeparator separator = new JSeparator();

    JalsaLioObject(Category category) {
        super(null);
        setBackground(new Color(0xECECEC));
        titleLabel = new ELabel(category.title + "  共 " + category.count + " 款");
        titleLabel.setFont(new Font(UIConstants.FONT_NAME, Font.PLAIN, 14));
        // The label is as wide as its measured text plus 4 pixels so the text is not cut off.
        int w = EBeanUtilities.getTextWidth(titleLabel.getText(), titleLabel.getFont(), 0, 0);
        titleLabel.setBounds(10, 20, w + 4, 20);
        add(titleLabel);
        separator.setForeground(RUIConstants.STANDARD_LINE_COLOR);
        add(separator);
    }

    @Override
    public void doLayout() {
        // Repositioned on every layout so the line follows the panel's current width and height.
        separator.setBounds(0, getHeight() - 1, getWidth(), 1);
    }
}
