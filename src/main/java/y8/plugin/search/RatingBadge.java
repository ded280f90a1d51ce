package y8.plugin.search;

import emo.ebeans.EBeanUtilities;
import emo.ebeans.ELabel;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import viewer.plugin.AppInfo;

/**
 * Shows one thing of an app. Without text (kind 1) it is the app's icon, 16 pixels in mode 1 and
 * at its own size in mode 2; with text, kind 1 is the app's name in color, turning to rollover
 * under the mouse, and kind 2 its score as five stars and the number. The icon and the name open
 * the app's page when clicked.
 */
public class RatingBadge extends ELabel {
    private static final Color STAR = new Color(255, 153, 0);
    private static final Color STAR_EMPTY = new Color(0xDDDDDD);
    private static final int STAR_SIZE = 12;

    private final AppPage page;
    private AppInfo app;
    private final Color color;
    private final Color rollover;
    private final boolean text;
    private final byte kind;
    private int mode = 1;

    public RatingBadge(AppPage page, AppInfo app, Color color, Color rollover, boolean text, byte kind) {
        this.page = page;
        this.color = color;
        this.rollover = rollover;
        this.text = text;
        this.kind = kind;
        if (!text) {
            setHorizontalAlignment(SwingConstants.CENTER);
        }
        if (color != null) {
            setForeground(color);
        }
        if (kind == 1) {
            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        }
        update(app, false);
    }

    /**
     * 1 shows the icon small, 2 at its own size.
     */
    public void setMode(int mode) {
        this.mode = mode;
        update(app, true);
    }

    /**
     * Shows another app (or the same app after a change); relayout lets the parent lay the badge
     * out again for its new size.
     */
    public void update(AppInfo app, boolean relayout) {
        this.app = app;
        if (!text) {
            Icon icon = app.getIcon();
            if (mode == 1 && icon instanceof ImageIcon && icon.getIconHeight() > 16) {
                icon = new ImageIcon(((ImageIcon) icon).getImage().getScaledInstance(16, 16, Image.SCALE_SMOOTH));
            }
            setIcon(icon);
        } else if (kind == 1) {
            setText(app.getName());
        } else {
            setText(app.getScore() + "分");
        }
        if (relayout) {
            revalidate();
        }
        repaint();
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        if (text && kind == 2) {
            d.width += 5 * (STAR_SIZE + 2) + 4;
            d.height = Math.max(d.height, STAR_SIZE + 4);
        }
        return d;
    }

    @Override
    protected void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);
        switch (e.getID()) {
        case MouseEvent.MOUSE_ENTERED:
            if (text && rollover != null) {
                setForeground(rollover);
            }
            break;
        case MouseEvent.MOUSE_EXITED:
            if (text && color != null) {
                setForeground(color);
            }
            break;
        case MouseEvent.MOUSE_RELEASED:
            if (page != null && contains(e.getPoint()) && EBeanUtilities.isLeftButton(e)) {
                page.open(app);
            }
            break;
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (!(text && kind == 2)) {
            super.paintComponent(g);
            return;
        }
        Graphics2D g2 = (Graphics2D) g;
        Object anti = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // A score of 10 fills the five stars; 7 fills three and a half.
        float stars = app.getScore() / 2;
        int x = 0;
        for (int i = 0; i < 5; i++, x += STAR_SIZE + 2) {
            Polygon star = star(x, 2, STAR_SIZE);
            g2.setColor(STAR_EMPTY);
            g2.fill(star);
            float part = Math.min(1, stars - i);
            if (part > 0) {
                java.awt.Shape clip = g2.getClip();
                g2.clipRect(x, 0, Math.round(STAR_SIZE * part), STAR_SIZE + 4);
                g2.setColor(STAR);
                g2.fill(star);
                g2.setClip(clip);
            }
        }
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, anti);
        g2.setColor(getForeground());
        EBeanUtilities.paintText(g2, getText(), x + 4, 1, getFont(), 0);
    }

    private static Polygon star(int x, int y, int size) {
        Polygon p = new Polygon();
        double r = size / 2.0;
        for (int i = 0; i < 10; i++) {
            double a = Math.PI / 5 * i - Math.PI / 2;
            double d = (i & 1) == 0 ? r : r * 0.45;
            p.addPoint((int) Math.round(x + r + d * Math.cos(a)), (int) Math.round(y + r + d * Math.sin(a)));
        }
        return p;
    }
}
