package app.shapes;

import app.editor.image.ImageHolder;
import app.render.stream.DataStream;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * A picture inserted from a file: the file it came from, its original size, and how it is shown
 * (size, crop from each side, brightness and contrast from 0 to 100 with 50 unchanged, a recolour
 * and a colour mode: 0 as is, 1 greys, 2 black and white, 3 washed out).
 */
public class ShapeData extends ImageHolder {
    private final String filePath;
    private final float originalWidth;
    private final float originalHeight;
    private float width;
    private float height;
    private final float[] crop = new float[4];
    private int brightness = 50;
    private int contrast = 50;
    private Color recolor;
    private int colorMode;

    public ShapeData(String filePath, BufferedImage image) {
        super(image);
        this.filePath = filePath;
        this.originalWidth = image.getWidth();
        this.originalHeight = image.getHeight();
        this.width = originalWidth;
        this.height = originalHeight;
    }

    public String getFilePath() {
        return filePath;
    }

    public float getOriginalWidth() {
        return originalWidth;
    }

    public float getOriginalHeight() {
        return originalHeight;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getCropLeft() {
        return crop[0];
    }

    public float getCropTop() {
        return crop[1];
    }

    public float getCropRight() {
        return crop[2];
    }

    public float getCropBottom() {
        return crop[3];
    }

    /** Crops from the left, top, right and bottom. */
    public void setCrop(float left, float top, float right, float bottom) {
        crop[0] = left;
        crop[1] = top;
        crop[2] = right;
        crop[3] = bottom;
    }

    public int getBrightness() {
        return brightness;
    }

    public int getContrast() {
        return contrast;
    }

    public void setBrightnessContrast(int brightness, int contrast) {
        this.brightness = brightness;
        this.contrast = contrast;
    }

    public Color getRecolor() {
        return recolor;
    }

    public int getColorMode() {
        return colorMode;
    }

    public void setColor(Color recolor, int colorMode) {
        this.recolor = recolor;
        this.colorMode = colorMode;
    }

    /** Writes the bytes of the picture's file into a stream at an offset; false when there is no file. */
    public boolean writeTo(DataStream stream, long offset) throws IOException {
        if (filePath == null || !Files.isRegularFile(Paths.get(filePath))) {
            return false;
        }
        byte[] bytes = Files.readAllBytes(Paths.get(filePath));
        stream.seek(offset);
        stream.write(bytes);
        stream.setLength(offset + bytes.length);
        return true;
    }
}
