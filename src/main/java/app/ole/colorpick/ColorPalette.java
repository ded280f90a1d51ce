/*
 * Color grid of 8 by 8 cells, 16 pixels each: the first six rows show eight fixed columns of
 * shades, and the last two rows show 16 custom colors shared by every palette through a static
 * array. A left press or drag highlights a cell and the left release sends its color to the
 * owner's controller; a right release on a custom cell opens a ColorChooser to replace that color.
 * Colors come in and go out with the red and blue bytes swapped relative to the AWT order used
 * inside.
 */
package app.ole.colorpick;

import app.dialog.color.ColorChooser;

import emo.ebeans.EMenuSelectionManager;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

class ColorPalette extends JComponent {
    PropertyPanel owner;
    /**
     * Indexed as palette[column][row], while a cell index is row * 8 + column; index 19 is column
     * 3, row 2, so palette[3][2]. Indices 48 to 63 mean customColors[index - 48].
     */
    int[][] palette;
    /**
     * selectedIndex marks the preselected cell and hoverIndex the one under a held left button; -1
     * means none, and paint prefers the hover cell.
     */
    int selectedIndex;
    int hoverIndex;
    /**
     * Static, so a custom color edited in one palette shows in every later one.
     */
    static int[] customColors = new int[16];

    public ColorPalette(PropertyPanel owner, int color) {
        int index = -1;
        this.owner = owner;
        // 48 is the mouse and mouse-motion event masks together, so the process methods below
        // receive clicks and drags without listeners.
        enableEvents(48L);
        this.palette = new int[8][];
        this.palette[0] = new int[]{-1, 14737632, 12632256, 8421504, 4210752, 0};
        this.palette[1] = new int[]{-16192, -32640, 16711680, 12582912, 8388608, 4194304};
        this.palette[2] = new int[]{-8000, -16256, -32768, 12599296, 8404992, 8405056};
        this.palette[3] = new int[]{-64, -128, -256, 12632064, 8421376, 4210688};
        this.palette[4] = new int[]{12648384, 8454016, 65280, 49152, 32768, 16384};
        this.palette[5] = new int[]{12648447, 8454143, 65535, 49344, 32896, 16448};
        this.palette[6] = new int[]{12632319, 8421631, 255, 192, 128, 64};
        this.palette[7] = new int[]{-16129, -32513, 16711935, 12583104, 8388736, 4194368};
        // A negative color leaves nothing selected. Otherwise color 255 swaps to 16711680, which
        // matches palette[1][2], so the index is 2 * 8 + 1 = 17. Matching ignores the top byte, so
        // -1 counts as white.
        if (color >= 0) {
            // Swap the red and blue bytes
            int swappedColor = (color & 255) << 16 | (color & 65280) | ((color >> 16) & 255);
            int col = 0;
            while (true) {
                if (col >= 8 || index >= 0) {
                    break;
                }
                int[] cols = this.palette[col];
                int row = 0;
                while (true) {
                    if (row < 6) {
                        if (swappedColor != (cols[row] & 16777215)) {
                            row++;
                        } else {
                            index = (row * 8) + col;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                col++;
            }
            // Custom colors are searched only when no fixed cell matched, and the first match ends
            // the loop.
            int customIndex = 0;
            while (index < 0 && customIndex < 16) {
                if ((swappedColor & 16777215) == (customColors[customIndex] & 16777215)) {
                    index = customIndex + 48;
                }
                customIndex++;
            }
        }
        this.selectedIndex = index;
        this.hoverIndex = -1;
    }

    private int pickIndexAt(MouseEvent e) {
        // Subtracts the one-pixel border and maps the 128-pixel square onto cells: a point at x
        // 40, y 20 gives column 2, row 1, index 10. Points outside give -1.
        int row = e.getY() - 1;
        int col = e.getX() - 1;
        if (row < 0 || row >= 128 || col < 0 || col >= 128) {
            return -1;
        }
        int cellRow = row / 16;
        int cellCol = col / 16;
        int index = (cellRow * 8) + cellCol;
        // The hover cell moves only while the left button is down and the event is not a release,
        // and repaints only when it changes.
        if (!(e.getID() == MouseEvent.MOUSE_RELEASED) && this.hoverIndex != index && (e.getModifiersEx() & MouseEvent.BUTTON1_DOWN_MASK) != 0) {
            this.hoverIndex = index;
            repaint();
        }
        return index;
    }

    protected void processMouseEvent(MouseEvent e) {
        switch (e.getID()) {
            case MouseEvent.MOUSE_PRESSED:
                pickIndexAt(e);
                return;
            case MouseEvent.MOUSE_RELEASED:
                int index = -1;
                // Modifiers 4 is the right button (BUTTON3_MASK); a cancelled chooser returns null
                // and nothing is sent.
                if (e.getModifiers() == 4) {
                    int customIndex = pickIndexAt(e) - 48;
                    if (customIndex >= 0 && customIndex < 16) {
                        EMenuSelectionManager.clearPath();
                        Color pickColor = ColorChooser.showDialog(1, this.owner, "\u989c\u8272", new Color(customColors[customIndex]));
                        if (pickColor != null) {
                            customColors[customIndex] = pickColor.getRGB();
                            index = customIndex + 48;
                        }
                    }
                } else if (e.getModifiers() == 16 && this.hoverIndex >= 0) {
                    // With the left button (BUTTON1_MASK) the cell is the last hover set by press
                    // or drag, not the release point.
                    index = this.hoverIndex;
                }
                if (index >= 0) {
                    EMenuSelectionManager.clearPath();
                    // Converts back to the owner's order by swapping red and blue again: 0xFF0000
                    // becomes 0x0000FF.
                    int picked = index < 48 ? this.palette[index & 7][index >> 3] : customColors[index - 48];
                    this.owner.controller.setValue(null, (((picked >> 16) & 255) | (picked & 65280)) | ((picked & 255) << 16), true);
                    return;
                }
                return;
            default:
                return;
        }
    }

    protected void processMouseMotionEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_DRAGGED) {
            pickIndexAt(e);
        }
    }

    public void paint(Graphics g) {
        g.setColor(Color.black);
        // Draws the outer frame, cell frames, fixed swatches, custom swatches from y 99 (row 6),
        // gray grid lines every 16 pixels, then a white and black box around the hover or selected
        // cell.
        g.drawRect(0, 0, 130, 130);
        for (int row = 0; row < 8; row++) {
            int j = (row * 16) + 2;
            for (int i = 0; i < 8; i++) {
                g.drawRect((i * 16) + 2, j, 14, 14);
            }
        }
        for (int col = 0; col < 8; col++) {
            int[] cols = this.palette[col];
            for (int row2 = 0; row2 < 6; row2++) {
                g.setColor(new Color(cols[row2]));
                g.fillRect((col * 16) + 3, (row2 * 16) + 3, 13, 13);
            }
        }
        for (int j2 = 0; j2 < 16; j2++) {
            g.setColor(new Color(customColors[j2]));
            g.fillRect((16 * (j2 & 7)) + 3, ((j2 / 8) * 16) + 99, 13, 13);
        }
        g.setColor(Color.gray);
        for (int i2 = 0; i2 < 9; i2++) {
            g.drawLine(1, (i2 * 16) + 1, 129, (i2 * 16) + 1);
        }
        for (int i3 = 0; i3 < 9; i3++) {
            g.drawLine((i3 * 16) + 1, 1, (i3 * 16) + 1, 129);
        }
        int cell = this.hoverIndex;
        if (cell < 0) {
            cell = this.selectedIndex;
        }
        if (cell >= 0) {
            int x = (cell & 7) * 16;
            int y = (cell >> 3) * 16;
            g.setColor(Color.white);
            g.drawRect(x + 1, y + 1, 16, 16);
            g.setColor(Color.black);
            g.drawRect(x, y, 18, 18);
        }
    }

    static {
        // Custom colors start as -1, which paints white because Color ignores the alpha byte.
        for (int i = 0; i < 16; i++) {
            customColors[i] = -1;
        }
    }
}
