package plugin.appui;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * GridBagConstraints of one cell (column x, row y, spanning width columns and height rows), with
 * chained setters for the anchor and the insets.
 */
public class GridConstraints extends GridBagConstraints {

    public GridConstraints(int x, int y, int width, int height) {
        gridx = x;
        gridy = y;
        gridwidth = width;
        gridheight = height;
    }

    public GridConstraints anchor(int anchor) {
        this.anchor = anchor;
        return this;
    }

    public GridConstraints insets(int top, int left, int bottom, int right) {
        this.insets = new Insets(top, left, bottom, right);
        return this;
    }
}
