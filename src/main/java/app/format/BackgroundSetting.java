package app.format;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Paint;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

/**
 * The background of a page, slide or searched text: its colour, its fill (type and data), and
 * for slides whether the master's background graphics are ignored and whether it goes to every
 * slide. Fill types: 0 none, 1 the colour, 2 a gradient from the colour to a second colour,
 * 3 a pattern of the colour on a second colour; the fill data is that second colour's RGB.
 */
public class BackgroundSetting {
    public static final int FILL_NONE = 0, FILL_SOLID = 1, FILL_GRADIENT = 2, FILL_PATTERN = 3;

    /** RGB; -1 automatic. */
    private int color = -1;
    private int fillType;
    private Object fillData;
    /** 1 ignore the master's graphics, 0 show them, -1 mixed. */
    private int ignoreMaster;
    private boolean ignoreMasterEnabled = true;
    private boolean applyAll;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getFillType() {
        return fillType;
    }

    public void setFillType(int fillType) {
        this.fillType = fillType;
    }

    public Object getFillData() {
        return fillData;
    }

    public void setFillData(Object fillData) {
        this.fillData = fillData;
    }

    public int getIgnoreMaster() {
        return ignoreMaster;
    }

    public void setIgnoreMaster(int ignoreMaster) {
        this.ignoreMaster = ignoreMaster;
    }

    public boolean isIgnoreMasterEnabled() {
        return ignoreMasterEnabled;
    }

    public void setIgnoreMasterEnabled(boolean enabled) {
        ignoreMasterEnabled = enabled;
    }

    public boolean isApplyAll() {
        return applyAll;
    }

    public void setApplyAll(boolean applyAll) {
        this.applyAll = applyAll;
    }

    /** The paint of the background over a width x height area; null for no fill. */
    public Paint getFill() {
        return createFill(fillType, color, fillData, 137, 35);
    }

    /** The paint of a fill type in the colour and fill data, over width x height. */
    public static Paint createFill(int type, int rgb, Object data, int width, int height) {
        if (type == FILL_NONE || rgb == -1 && type == FILL_SOLID) {
            return null;
        }
        Color first = new Color(rgb == -1 ? 0xffffff : rgb);
        Color second = data instanceof Integer ? new Color((Integer) data) : Color.WHITE;
        switch (type) {
        case FILL_GRADIENT:
            return new GradientPaint(0, 0, first, width, height, second);
        case FILL_PATTERN:
            BufferedImage tile = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 8; y++) {
                for (int x = 0; x < 8; x++) {
                    tile.setRGB(x, y, ((x + y) % 4 == 0 ? first : second).getRGB());
                }
            }
            return new TexturePaint(tile, new java.awt.Rectangle(0, 0, 8, 8));
        default:
            return first;
        }
    }
}
