/*
 * Draws the border dialog's preview: it fills the whole component with the given paint (white when
 * none), adds grey corner marks and grey sample bars, then draws each visible line of the setting.
 * Each line goes through line(), which takes the stroke pattern for its style and width from
 * StrokeFactory and centres every stroke of the pattern on the line's position. After dispose()
 * the canvas paints only the white background, marks and bars.
 */
package app.dialog.border;

import app.format.border.BorderSetting;

import emo.ebeans.UIConstants;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Line2D;

import javax.swing.JComponent;

/**
 * The preview of the border dialog: a sample area (two cells a side when the selection has
 * inner lines) with the visible borders of the setting drawn in their style, width and colour,
 * (widths in points) and grey corner marks where a side has no border. The panel listens to clicks on it to switch
 * the sides.
 */
class BorderPreviewCanvas extends JComponent {
    /** The sample area: the 126 x 100 pixels at (10, 10) that the panel's click areas cover. */
    private static final int X = 10, Y = 10, W = 126, H = 100;

    private BorderSetting setting;
    private Paint paint;

    BorderPreviewCanvas(BorderSetting setting, Paint paint, int width, int height) {
        this.setting = setting;
        this.paint = paint;
        setSize(width, height);
    }

    /**
     * Paints on a copy of the Graphics, so the strokes and colours set here do not carry over to
     * other painting; the copy is disposed at the end.
     */
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setPaint(paint != null ? paint : Color.WHITE);
        g2.fillRect(0, 0, getWidth(), getHeight());
        paintCorners(g2);
        paintSample(g2);
        if (setting != null) {
            // x2 and y2 are the last pixel column and row of the sample (135 and 109), and cx and
            // cy are its middle (73 and 60), where the inner lines run.
            int x2 = X + W - 1, y2 = Y + H - 1, cx = X + W / 2, cy = Y + H / 2;
            if (setting.isTopVisible()) {
                // getLineWidth takes the line's index: 0 top, 1 bottom, 2 left, 3 right, 4 inner
                // horizontal, 5 inner vertical, 6 and 7 the diagonals. The value divided by 8 is
                // the width passed to StrokeFactory.
                line(g2, setting.getTopStyle(), setting.getLineWidth(0) / 8f, setting.getTopColor(), X, Y, x2, Y);
            }
            if (setting.isBottomVisible()) {
                line(g2, setting.getBottomStyle(), setting.getLineWidth(1) / 8f, setting.getBottomColor(), X, y2, x2, y2);
            }
            if (setting.isLeftVisible()) {
                line(g2, setting.getLeftStyle(), setting.getLineWidth(2) / 8f, setting.getLeftColor(), X, Y, X, y2);
            }
            if (setting.isRightVisible()) {
                line(g2, setting.getRightStyle(), setting.getLineWidth(3) / 8f, setting.getRightColor(), x2, Y, x2, y2);
            }
            if (setting.isInnerHorizontalVisible()) {
                line(g2, setting.getInnerHorizontalStyle(), setting.getLineWidth(4) / 8f,
                        setting.getInnerHorizontalColor(), X, cy, x2, cy);
            }
            if (setting.isInnerVerticalVisible()) {
                line(g2, setting.getInnerVerticalStyle(), setting.getLineWidth(5) / 8f,
                        setting.getInnerVerticalColor(), cx, Y, cx, y2);
            }
            if (setting.isDiagonalLeftVisible()) {
                line(g2, setting.getDiagonalLeftStyle(), setting.getLineWidth(6) / 8f,
                        setting.getDiagonalLeftColor(), X, Y, x2, y2);
            }
            if (setting.isDiagonalRightVisible()) {
                line(g2, setting.getDiagonalRightStyle(), setting.getLineWidth(7) / 8f,
                        setting.getDiagonalRightColor(), X, y2, x2, Y);
            }
        }
        g2.dispose();
    }

    /** Grey marks at the four corners of the sample. */
    private static void paintCorners(Graphics2D g) {
        g.setColor(Color.GRAY);
        // Each mark stops at one pixel short of the sample's edge, so the marks frame the corners
        // without touching a drawn border.
        int m = 6;
        g.drawLine(X - m, Y, X - 2, Y);
        g.drawLine(X, Y - m, X, Y - 2);
        g.drawLine(X + W + 1, Y, X + W + m - 1, Y);
        g.drawLine(X + W - 1, Y - m, X + W - 1, Y - 2);
        g.drawLine(X - m, Y + H - 1, X - 2, Y + H - 1);
        g.drawLine(X, Y + H + 1, X, Y + H + m - 1);
        g.drawLine(X + W + 1, Y + H - 1, X + W + m - 1, Y + H - 1);
        g.drawLine(X + W - 1, Y + H + 1, X + W - 1, Y + H + m - 1);
    }

    /** Grey bars standing for text inside the sample. */
    private static void paintSample(Graphics2D g) {
        g.setColor(new Color(0xC0C0C0));
        // With Y 10 and H 100 the bars start at y 22, 30 and so on up to 94: ten bars, each 3
        // pixels high and 102 wide.
        for (int y = Y + 12; y < Y + H - 10; y += 8) {
            g.fillRect(X + 12, y, W - 24, 3);
        }
    }

    private static void line(Graphics2D g, int style, float width, Color color, int x1, int y1, int x2, int y2) {
        PatternStroke stroke = StrokeFactory.getStroke(style, width);
        g.setColor(color != null ? color : UIConstants.WINDOW_FONTCOLOR);
        float[] offsets = stroke.getOffsets();
        // Offsets run from the top of the pattern, so subtracting half its height centres the
        // pattern on the line. A double line of width 1 has offsets 0.5 and 2.5 and height 3,
        // giving shifts of -1 and +1.
        float shift = stroke.getHeight() / 2f;
        boolean vertical = x1 == x2;
        for (int i = 0; i < stroke.getStrokes().length; i++) {
            float d = offsets[i] - shift;
            g.setStroke(stroke.getStrokes()[i]);
            // The vertical test comes first, so a line with equal ends on both axes is treated as
            // vertical. Diagonals get no shift, so every stroke of a multi-line style falls on the
            // same diagonal.
            if (vertical) {
                g.draw(new Line2D.Float(x1 + d, y1, x2 + d, y2));
            } else if (y1 == y2) {
                g.draw(new Line2D.Float(x1, y1 + d, x2, y2 + d));
            } else {
                g.draw(new Line2D.Float(x1, y1, x2, y2));
            }
        }
    }

    void dispose() {
        // The two fields are only dropped. Later paints then fall back to white and skip every
        // line.
        setting = null;
        paint = null;
    }
}
