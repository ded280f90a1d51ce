package emo.doors;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * A picture a fill refers to by its file, read on first use.
 */
public class ImageRef {
    private final String path;
    private BufferedImage image;

    public ImageRef(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** The folder the path is relative to: the working folder. */
    public String getBasePath() {
        return System.getProperty("user.dir");
    }

    /** The picture, or null when the file cannot be read; the observer is not used. */
    public synchronized BufferedImage getImage(Object observer) {
        if (image == null && path != null) {
            try {
                File f = new File(path);
                image = ImageIO.read(f.isAbsolute() ? f : new File(getBasePath(), path));
            } catch (IOException e) {
                image = null;
            }
        }
        return image;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageRef && java.util.Objects.equals(path, ((ImageRef) o).path);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(path);
    }
}
