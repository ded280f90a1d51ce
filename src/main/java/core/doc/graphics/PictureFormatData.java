/*
 * Holds how one picture is shown: brightness, contrast, colour mode, crop per side and a
 * transparent colour. Brightness is a percent and contrast a fraction, and each is clamped by its
 * setter. The increment methods go through those setters, so a step can never push either value
 * out of range. Colour mode, crop and transparency are stored as given.
 */
package core.doc.graphics;

import java.awt.Color;

/**
 * How a picture is shown: brightness and contrast, its colour mode (0 as it is, 1 grey scale, 2
 * black and white, 3 washed out), cropping from each side in points, and a colour shown
 * transparent.
 */
public class PictureFormatData {
    private final String file;
    /**
     * Starts at 50, the middle of the 0 to 100 range kept by setBrightnessPercent.
     */
    private float brightnessPercent = 50;
    /**
     * A fraction from 0 to 1, not a percent; 0.5 is the middle.
     */
    private float contrast = 0.5f;
    private int colorMode;
    private float cropTop;
    private float cropLeft;
    private float cropBottom;
    private float cropRight;
    private Color transparentColor;
    private boolean transparentBackground;

    public PictureFormatData(String file) {
        this.file = file;
    }

    /** The picture's file. */
    public String getFile() {
        return file;
    }

    public float getBrightnessPercent() {
        return brightnessPercent;
    }

    public void setBrightnessPercent(float percent) {
        // Out-of-range input is clamped, so 120 becomes 100 and -5 becomes 0.
        brightnessPercent = Math.max(0, Math.min(100, percent));
    }

    public void incrementBrightnessPercent(int percent) {
        setBrightnessPercent(brightnessPercent + percent);
    }

    public float getContrastValue() {
        return contrast;
    }

    public void setContrastValue(float contrast) {
        this.contrast = Math.max(0, Math.min(1, contrast));
    }

    public void incrementContrastPercent(int percent) {
        // The percent step is turned into a fraction: 0.5 plus 30 gives 0.8, and 0.5 plus 70 gives
        // 1.2, which is clamped to 1.
        setContrastValue(contrast + percent / 100f);
    }

    public int getColorMode() {
        return colorMode;
    }

    public void setColorMode(int colorMode) {
        this.colorMode = colorMode;
    }

    public float getCropTop() {
        return cropTop;
    }

    /**
     * Crop values are stored with no range check.
     */
    public void setCropTop(float v) {
        cropTop = v;
    }

    public float getCropLeft() {
        return cropLeft;
    }

    public void setCropLeft(float v) {
        cropLeft = v;
    }

    public float getCropBottom() {
        return cropBottom;
    }

    public void setCropBottom(float v) {
        cropBottom = v;
    }

    public float getCropRight() {
        return cropRight;
    }

    public void setCropRight(float v) {
        cropRight = v;
    }

    public Color getTransparentColor() {
        return transparentColor;
    }

    public void setTransparentColor(Color color) {
        transparentColor = color;
    }

    public boolean isTransparentBackground() {
        return transparentBackground;
    }

    public void setTransparentBackground(boolean transparent) {
        transparentBackground = transparent;
    }
}
