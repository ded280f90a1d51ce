package app.ui.button;

import emo.ebeans.UIConstants;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicToggleButtonUI;

/**
 * Draws the pictures of the style buttons of one kind, shared by a group of buttons: kind 3 the
 * wrap styles of an object (type 0 in line with text, 1 square, 2 tight, 3 behind text, 4 in
 * front of text), kind 5 where a summary goes (type 0 at the top of the document, 1 in a new
 * document). A selected button is framed in the selection colour; with the alternate pictures
 * (text flowing vertically) the lines of text stand upright.
 */
public class StylePainter extends BasicToggleButtonUI {
    private final byte kind;
    private boolean alternate;
    private int crossFrom, crossTo;

    public StylePainter(byte kind) {
        this.kind = kind;
    }

    public void setAlternateIcons(boolean alternate) {
        this.alternate = alternate;
    }

    public void paint(Graphics g, JComponent c) {
        AbstractButton b = (AbstractButton) c;
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int w = c.getWidth(), h = c.getHeight();
        g2.setColor(Color.WHITE);
        g2.fillRect(0, 0, w, h);
        int type = b instanceof StyleButton ? ((StyleButton) b).getType() : 0;
        Color ink = b.isEnabled() ? UIConstants.WINDOW_FONTCOLOR : UIConstants.DISABLED_TEXT_COLOR;
        if (kind == 5) {
            paintSummary(g2, type, w, h, ink);
        } else {
            paintWrap(g2, type, w, h, ink);
        }
        g2.setColor(b.isSelected() ? UIConstants.SELECTED_BACKCOLOR : UIConstants.MENU_BORDER_COLOR);
        g2.drawRect(0, 0, w - 1, h - 1);
        if (b.isSelected()) {
            g2.drawRect(1, 1, w - 3, h - 3);
        }
        if (b.hasFocus()) {
            g2.setColor(ink);
            g2.drawRect(3, 3, w - 7, h - 7);
        }
        g2.dispose();
    }

    /** Lines of text around, beside, under or over a picture, as the wrap style sets them. */
    private void paintWrap(Graphics2D g, int type, int w, int h, Color ink) {
        int px = w / 3, py = h / 3, pw = w / 3, ph = h / 3;
        Color picture = new Color(0x7fa7d9);
        if (type == 3) {
            g.setColor(picture);
            g.fillRect(px, py, pw, ph);
        }
        g.setColor(ink);
        crossFrom = alternate ? px : py;
        crossTo = alternate ? px + pw : py + ph;
        for (int i = 6; i < (alternate ? w : h) - 4; i += 5) {
            if (alternate) {
                drawGap(g, type, i, 6, h - 6, py, py + ph, true);
            } else {
                drawGap(g, type, i, 6, w - 6, px, px + pw, false);
            }
        }
        if (type != 3) {
            g.setColor(picture);
            g.fillRect(px, py, pw, ph);
        }
    }

    /** One line of text; square and tight wrapping leave the picture's span free. */
    private void drawGap(Graphics2D g, int type, int at, int from, int to, int gapFrom, int gapTo, boolean vertical) {
        boolean crosses = at >= crossFrom - 2 && at <= crossTo + 2;
        int lineAt = at;
        if (type == 0 && crosses) {
            return;
        }
        if ((type == 1 || type == 2) && crosses) {
            int margin = type == 1 ? 3 : 1;
            line(g, lineAt, from, gapFrom - margin, vertical);
            line(g, lineAt, gapTo + margin, to, vertical);
            return;
        }
        line(g, lineAt, from, to, vertical);
    }

    private static void line(Graphics2D g, int at, int from, int to, boolean vertical) {
        if (to <= from) {
            return;
        }
        if (vertical) {
            g.drawLine(at, from, at, to);
        } else {
            g.drawLine(from, at, to, at);
        }
    }

    /** A page whose summary (in the selection colour) stands on top, or a new page of its own. */
    private static void paintSummary(Graphics2D g, int type, int w, int h, Color ink) {
        int pw = w * 2 / 3, ph = h - 10;
        int x = (w - pw) / 2, y = 5;
        if (type == 1) {
            g.setColor(ink);
            g.drawRect(x + 4, y + 4, pw - 4, ph - 4);
            g.setColor(Color.WHITE);
            g.fillRect(x, y, pw - 4, ph - 4);
            ph -= 4;
            pw -= 4;
        }
        g.setColor(ink);
        g.drawRect(x, y, pw, ph);
        for (int ly = y + 5, n = 0; ly < y + ph - 2; ly += 4, n++) {
            g.setColor(n < 3 ? UIConstants.SELECTED_BACKCOLOR : ink);
            if (type == 1 && n >= 3) {
                break;
            }
            g.drawLine(x + 4, ly, x + pw - 4, ly);
        }
    }
}
