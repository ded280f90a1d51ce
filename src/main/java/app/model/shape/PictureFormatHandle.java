package app.model.shape;

import java.awt.Color;

/**
 * How a picture shape shows its picture: its colour mode (0 automatic, 1 grey scale, 2 black and
 * white, 3 washout) and whether one colour of it is transparent.
 */
public class PictureFormatHandle {

    private int colorMode;
    private boolean transparentBackground;
    private Color transparentColor = Color.WHITE;

    public int getColorMode() {
        return colorMode;
    }

    public void setColorMode(int colorMode) {
        this.colorMode = colorMode;
    }

    public boolean isTransparentBackground() {
        return transparentBackground;
    }

    public void setTransparentBackground(boolean transparentBackground) {
        this.transparentBackground = transparentBackground;
    }

    public Color getTransparentColor() {
        return transparentColor;
    }

    public void setTransparentColor(Color transparentColor) {
        this.transparentColor = transparentColor;
    }
}
