package app.ui.format;

import app.core.attrs.AttributeStore;
import app.format.theme.ColorScheme;

import emo.ebeans.ColorBox;
import emo.ebeans.UIConstants;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.util.HashMap;

/**
 * The colour button of a shape's fill: a colour box that also knows the colour scheme of the
 * document (a colour may be scheme colour n), the transparency applied to the colour, and the
 * fill effect chosen from the document's effect library (-1 none).
 */
public class EffectColorChooser extends ColorBox {
    /** Property key of the colour the shape really shows. */
    static final int REAL_COLOR = 9;
    /** Option 1: the box offers the colour chooser after its palette. */
    static final int OPTION_MORE = 1;

    private ColorScheme scheme;
    private int schemeIndex = -1;
    private int effect = -1;
    private int transparency;
    private AttributeStore effectModel;
    private final HashMap<Integer, Color> properties = new HashMap<Integer, Color>();

    /** A box width pixels wide; auto offers the automatic colour first. */
    public EffectColorChooser(int width, boolean auto) {
        super(width, auto ? 1 : 0);
    }

    public void setOption(int option, boolean on) {
        if (option == OPTION_MORE) {
            setMore(on ? "其他颜色(M)..." : null, "颜色", 'M');
        }
    }

    /** A colour the box keeps beside its own, such as the real colour (key 9). */
    public void setProperty(int key, Color color) {
        properties.put(key, color);
    }

    /** A colour picked from the palette is no scheme colour. */
    public void setColor(Color color) {
        schemeIndex = -1;
        super.setColor(color);
    }

    public void applyColorScheme(ColorScheme scheme) {
        this.scheme = scheme;
        if (scheme != null && schemeIndex >= 0) {
            int index = schemeIndex;
            super.setColor(scheme.getColor(index));
            properties.put(REAL_COLOR, scheme.getColor(index));
        }
    }

    public ColorScheme getColorScheme() {
        return scheme;
    }

    /** Chooses scheme colour index of the scheme. */
    public void setSchemeColor(ColorScheme scheme, int index) {
        this.scheme = scheme;
        super.setColor(scheme.getColor(index));
        schemeIndex = index;
    }

    /** The scheme colour chosen, -1 for none. */
    public int getScheme() {
        return schemeIndex;
    }

    /** Transparency in percent (0 opaque, 100 invisible), shown in the box's colour. */
    public void setTransparency(int transparency) {
        this.transparency = Math.max(0, Math.min(100, transparency));
        repaint();
    }

    /**
     * The colour the shape shows: the chosen colour, else the real colour kept, else the window
     * text colour; with the transparency as its alpha.
     */
    public Color getRealColor() {
        Color c = getColor();
        if (c == null) {
            c = properties.get(REAL_COLOR);
        }
        if (c == null) {
            c = UIConstants.WINDOW_FONTCOLOR;
        }
        return new Color(c.getRed(), c.getGreen(), c.getBlue(), Math.round(255 * (100 - transparency) / 100f));
    }

    /** The attribute store whose effect library the effects are chosen from. */
    public void loadEffects(AttributeStore model, boolean presentation, boolean keep) {
        effectModel = model;
    }

    public void selectEffect(int effect) {
        this.effect = effect;
        repaint();
    }

    public void clearSelected() {
        effect = -1;
        repaint();
    }

    public int getEffectLib() {
        return effect;
    }

    /** Drops the listeners and the document's objects. */
    public void clearReference() {
        for (ActionListener l : getActionListeners()) {
            removeActionListener(l);
        }
        scheme = null;
        effectModel = null;
        properties.clear();
    }
}
