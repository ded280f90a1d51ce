/*
 * Paints a fixed sample string in the font an EProperty describes: obj is the name, fVal the size
 * in points, and val the style and effect flags. It draws the underline and strikeout bars itself.
 * Nothing is painted while property is null; FontDialog sets the property and repaints.
 */
package app.ole.colorpick;

import emo.commonkit.font.EFontMetrics;
import emo.ebeans.EBeanUtilities;
import emo.ebeans.EBorder;
import emo.ebeans.UIConstants;
import emo.enative.EProperty;

import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JComponent;

class FontSamplePanel extends JComponent {

    EProperty property;

    FontSamplePanel() {
        setOpaque(false);
    }

    protected void paintComponent(Graphics g) {
        EProperty p = this.property;
        if (p == null) {
            return;
        }

        int flg = (int) p.val;
        int fontStyle = flg >> 16 > 550 ? Font.BOLD : Font.PLAIN;
        if ((flg & 1) != 0) {
            fontStyle |= Font.ITALIC;
        }
        // Converts points to pixels. For example, 12 points with a PIXEL of 96 gives 16.
        int fontSize = (int) (p.fVal * UIConstants.PIXEL / 72);

        Font font = new Font((String) p.obj, fontStyle, fontSize);
        EFontMetrics fm = EBeanUtilities.getFontMetrics(font, 0);
        String sample = "\u96c6\u6210\u521b\u65b0 AaBbCc";
        int lineW = EBeanUtilities.getTextWidth(sample, fm, 0,
                0);
        // The text is centred both ways, and startY is the top of the ascent-plus-descent box.
        int startX = (getWidth() - lineW) / 2;
        int boxH = fm.getAscent() + fm.getDescent();
        int startY = (getHeight() - boxH) / 2;

        EBeanUtilities.paintText(g, sample, startX, startY, fm,
                0);

        // line thickness grows with the font size
        int ht = (int) p.fVal / 24 + 1;
        // Bars are one pixel thick per 24 points, plus one: 12 pt gives 1 and 48 pt gives 3. The
        // underline starts one pixel below the text box and grows downward.
        if ((flg & 2) != 0) {
            startY += boxH + 1;
            for (int i = 0; i < ht; i++) {
                g.drawLine(startX, startY, startX + lineW, startY);
                startY++;
            }
        }

        // Strikeout is drawn from the vertical middle of the panel, independent of where the
        // underline went.
        if ((flg & 4) != 0) {
            startY = getHeight() / 2;
            for (int i = 0; i < ht; i++) {
                g.drawLine(startX, startY, startX + lineW, startY);
                startY++;
            }
        }

        // The lowered border is painted last, on top of the text and the bars.
        EBorder.LOWER_BORDER.paintBorder(this, g, 0, 0, getWidth(), getHeight());
    }
}
