/*
 * Renders each entry of a system-color list as a small swatch followed by its name. One instance
 * serves every cell: the list hands it an index and selection state, and paint reads the color
 * from colorCodes and the name from PropertyNames.systemColorNames at that index.
 */
package app.ole.colorpick;

import app.resource.strings.dialog.PropertyNames;

import emo.ebeans.EBeanUtilities;
import emo.ebeans.UIConstants;
import emo.enative.EClient;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class ColorItemRenderer extends JComponent implements ListCellRenderer {
    /**
     * Index and selection of the cell about to be painted, set by getListCellRendererComponent.
     */
    int index;
    boolean selected;
    int[] colorCodes;

    public ColorItemRenderer() {
        // Entries 1 to 24 start as their own index and entry 0 as 0; the array then goes to
        // EClient.getInfo, and paint reads each entry as an RGB value whose alpha bits the Color
        // constructor ignores.
        int[] iArr = new int[25];
        this.colorCodes = iArr;
        for (int i = 1; i < 25; i++) {
            iArr[i] = i;
        }
        EClient.getInfo(0L, 5, this.colorCodes);
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // Records state on this shared component and returns it, so the list paints it once per
        // cell with that cell's values.
        this.index = index;
        this.selected = isSelected;
        return this;
    }

    @Override
    public void paint(Graphics g) {
        // Selected cells get the selection background across the whole cell before anything else
        // is drawn.
        if (this.selected) {
            g.setColor(UIConstants.SELECTED_BACKCOLOR);
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        String text = null;
        // Indices 0 to 24 pick the name at the same position; any other index leaves text null,
        // and colorCodes has only 25 entries, so the list must not hold more.
        switch (this.index) {
            case 0:
                text = PropertyNames.systemColorNames[0];
                break;
            case 1:
                text = PropertyNames.systemColorNames[1];
                break;
            case 2:
                text = PropertyNames.systemColorNames[2];
                break;
            case 3:
                text = PropertyNames.systemColorNames[3];
                break;
            case 4:
                text = PropertyNames.systemColorNames[4];
                break;
            case 5:
                text = PropertyNames.systemColorNames[5];
                break;
            case 6:
                text = PropertyNames.systemColorNames[6];
                break;
            case 7:
                text = PropertyNames.systemColorNames[7];
                break;
            case 8:
                text = PropertyNames.systemColorNames[8];
                break;
            case 9:
                text = PropertyNames.systemColorNames[9];
                break;
            case 10:
                text = PropertyNames.systemColorNames[10];
                break;
            case 11:
                text = PropertyNames.systemColorNames[11];
                break;
            case 12:
                text = PropertyNames.systemColorNames[12];
                break;
            case 13:
                text = PropertyNames.systemColorNames[13];
                break;
            case 14:
                text = PropertyNames.systemColorNames[14];
                break;
            case 15:
                text = PropertyNames.systemColorNames[15];
                break;
            case 16:
                text = PropertyNames.systemColorNames[16];
                break;
            case 17:
                text = PropertyNames.systemColorNames[17];
                break;
            case 18:
                text = PropertyNames.systemColorNames[18];
                break;
            case 19:
                text = PropertyNames.systemColorNames[19];
                break;
            case 20:
                text = PropertyNames.systemColorNames[20];
                break;
            case 21:
                text = PropertyNames.systemColorNames[21];
                break;
            case 22:
                text = PropertyNames.systemColorNames[22];
                break;
            case 23:
                text = PropertyNames.systemColorNames[23];
                break;
            case 24:
                text = PropertyNames.systemColorNames[24];
                break;
        }
        // A 12-pixel swatch at (2,2) inside a 13-pixel black frame at (1,1), then the name from x
        // 16, in the selection font color when selected.
        g.setColor(new Color(this.colorCodes[this.index]));
        g.fillRect(2, 2, 12, 12);
        g.setColor(Color.black);
        g.drawRect(1, 1, 13, 13);
        if (this.selected) {
            g.setColor(UIConstants.SELECTED_FONTCOLOR);
        }
        EBeanUtilities.paintText(g, text, 16, 1, UIConstants.FONT, 0);
    }
}
