package emo.ebeans;

import emo.commonkit.font.EFontMetrics;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.lang.ref.WeakReference;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.LayoutFocusTraversalPolicy;
import javax.swing.SwingUtilities;

/**
 * Helpers shared by the widgets: placing components at fixed bounds, measuring and painting
 * text, gradients and borders, mouse button tests.
 */
public class EBeanUtilities {

    /**
     * Adds the component to the container and gives it the bounds; a width or height of 0 or
     * less takes the component's preferred size.
     */
    public static void added(Component comp, Container parent, int x, int y, int width, int height) {
        parent.add(comp);
        place(comp, x, y, width, height);
    }

    /**
     * Gives the component the bounds inside the container, adding it first when it isn't yet a
     * child there. A width or height of 0 or less takes the preferred size.
     */
    public static void setBounds(Component comp, Container parent, int x, int y, int width, int height) {
        if (comp.getParent() != parent) {
            parent.add(comp);
        }
        place(comp, x, y, width, height);
    }

    /**
     * Places a labelled control: without a label the control lies at x, y. With one, the label
     * lies at x, y and the control right of it at x + position, or below it when position is
     * negative; the label's mnemonic then focuses the control.
     */
    static void addedWithLabel(Component comp, Container parent, int x, int y, ELabel label, int position,
            int width, int height) {
        if (label != null) {
            label.added(parent, x, y);
            label.setLabelFor(comp);
            if (position < 0) {
                y += ELabel.ROW_HEIGHT;
            } else {
                x += position;
            }
        }
        added(comp, parent, x, y, width, height);
    }

    private static void place(Component comp, int x, int y, int width, int height) {
        if (width <= 0 || height <= 0) {
            Dimension size = comp.getPreferredSize();
            if (width <= 0) {
                width = size.width;
            }
            if (height <= 0) {
                height = size.height;
            }
        }
        comp.setBounds(x, y, width, height);
    }

    /**
     * A scroll pane over the view, without a border, scrolling by unit pixels a step.
     */
    public static JScrollPane getPane(Component view, int unit) {
        JScrollPane pane = new JScrollPane(view);
        pane.setBorder(null);
        pane.getVerticalScrollBar().setUnitIncrement(unit);
        pane.getHorizontalScrollBar().setUnitIncrement(unit);
        return pane;
    }

    /**
     * Focus order of a window: 1 follows the order the children were added in, any other value
     * follows their places on screen.
     */
    public static FocusTraversalPolicy getPolicy(int type) {
        return type == 1 ? new ContainerOrderFocusTraversalPolicy() : new LayoutFocusTraversalPolicy();
    }

    /**
     * The window the component lies in, the component itself when it is a window.
     */
    public static Window getWindow(Component comp) {
        if (comp == null || comp instanceof Window) {
            return (Window) comp;
        }
        return SwingUtilities.getWindowAncestor(comp);
    }

    public static WeakReference weakReference(Component comp) {
        return new WeakReference(comp);
    }

    /**
     * The referenced object, null when the reference is null or cleared.
     */
    public static Object getReference(WeakReference ref) {
        return ref == null ? null : ref.get();
    }

    /**
     * True for a press, release or click of the left button alone.
     */
    public static boolean isLeftButton(MouseEvent e) {
        return SwingUtilities.isLeftMouseButton(e)
                && (e.getModifiersEx() & (InputEvent.BUTTON2_DOWN_MASK | InputEvent.BUTTON3_DOWN_MASK)) == 0;
    }

    /**
     * True when the event asks for a context menu: the platform's trigger, or the right button.
     */
    public static boolean isPopupTrigger(MouseEvent e) {
        return e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e);
    }

    /**
     * Metrics of the font in the given style (Font.PLAIN keeps the font's own style).
     */
    public static EFontMetrics getFontMetrics(Font font, int style) {
        return EFontMetrics.get(style == Font.PLAIN ? font : font.deriveFont(style | font.getStyle()));
    }

    public static int getFontHeight(Font font, int style) {
        return getFontMetrics(font, style).getHeight();
    }

    /**
     * Width of the text in the font; extra is added once for each character (letter spacing).
     */
    public static int getTextWidth(String text, Font font, int style, int extra) {
        return getTextWidth(text, getFontMetrics(font, style), style, extra);
    }

    public static int getTextWidth(String text, EFontMetrics fm, int style, int extra) {
        if (text == null || text.length() == 0) {
            return 0;
        }
        return fm.stringWidth(text) + extra * text.length();
    }

    /**
     * Paints the text (a String, a char array or any object's string) with its top left corner
     * at x, y and returns its width. Nothing is painted for null. Flags other than 0 turn on
     * antialiased text.
     */
    public static int paintText(Graphics g, Object text, int x, int y, Font font, int flags) {
        return paintText(g, text, x, y, getFontMetrics(font, Font.PLAIN), flags);
    }

    public static int paintText(Graphics g, Object text, int x, int y, EFontMetrics fm, int flags) {
        String s = textOf(text);
        if (s == null || s.length() == 0) {
            return 0;
        }
        Font old = g.getFont();
        g.setFont(fm.getFont());
        Object hint = null;
        if (flags != 0 && g instanceof Graphics2D) {
            Graphics2D g2 = (Graphics2D) g;
            hint = g2.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        }
        g.drawString(s, x, y + fm.getAscent());
        if (hint != null) {
            ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, hint);
        }
        g.setFont(old);
        return fm.stringWidth(s);
    }

    /**
     * Paints the text inside the box x, y, width, height. hAlign: 0 left, 1 centre, 2 right;
     * vAlign: 0 centre, 1 top, 2 bottom.
     */
    public static int paintText(Graphics g, Object text, int x, int y, Font font, int width, int height,
            int hAlign, int vAlign, int flags) {
        String s = textOf(text);
        if (s == null || s.length() == 0) {
            return 0;
        }
        EFontMetrics fm = getFontMetrics(font, Font.PLAIN);
        int w = fm.stringWidth(s);
        int h = fm.getHeight();
        int px = hAlign == 1 ? x + (width - w) / 2 : hAlign == 2 ? x + width - w : x;
        int py = vAlign == 0 ? y + (height - h) / 2 : vAlign == 2 ? y + height - h : y;
        return paintText(g, s, px, py, fm, flags);
    }

    private static String textOf(Object text) {
        if (text == null) {
            return null;
        }
        return text instanceof char[] ? new String((char[]) text) : text.toString();
    }

    /**
     * Lays out icon and text of a label-like component as SwingUtilities does. viewR null means
     * the component's area inside its insets. Returns the text to paint, or null when there is
     * none.
     */
    public static String layoutCompoundLabel(JComponent c, Font font, String text, Icon icon,
            int verticalAlignment, int horizontalAlignment, int verticalTextPosition,
            int horizontalTextPosition, int flags, Rectangle viewR, Rectangle iconR, Rectangle textR,
            int textIconGap) {
        if (viewR == null) {
            Insets in = c.getInsets();
            viewR = new Rectangle(in.left, in.top, c.getWidth() - in.left - in.right,
                    c.getHeight() - in.top - in.bottom);
        }
        FontMetrics fm = c.getFontMetrics(font);
        String clipped = SwingUtilities.layoutCompoundLabel(c, fm, text, icon, verticalAlignment,
                horizontalAlignment, verticalTextPosition, horizontalTextPosition, viewR, iconR, textR,
                textIconGap);
        // paintText takes the top of the text, layoutCompoundLabel gives it already
        return text == null || text.length() == 0 ? null : clipped;
    }

    /**
     * Fills the box with two vertical gradients: c1 to c2 from y to y + middle, then c3 to c4
     * down to y + height.
     */
    public static void drawHorizontalGradient(Graphics2D g, int x, int y, int width, int height, int middle,
            Color c1, Color c2, Color c3, Color c4) {
        Paint old = g.getPaint();
        g.setPaint(new GradientPaint(x, y, c1, x, y + middle, c2));
        g.fillRect(x, y, width, middle);
        g.setPaint(new GradientPaint(x, y + middle, c3, x, y + height, c4));
        g.fillRect(x, y + middle, width, height - middle);
        g.setPaint(old);
    }

    /**
     * A one pixel frame just inside the box.
     */
    public static void drawBorder(Graphics g, int x, int y, int width, int height, Color color) {
        Color old = g.getColor();
        g.setColor(color);
        g.drawRect(x, y, width - 1, height - 1);
        g.setColor(old);
    }
}
