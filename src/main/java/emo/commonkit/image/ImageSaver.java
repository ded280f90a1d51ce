package emo.commonkit.image;

import java.awt.image.BufferedImage;

/**
 * Writes images to files.
 */
public class ImageSaver {

    /**
     * Writes the image as a PNG file; false when it couldn't be written.
     */
    public static boolean savePng(BufferedImage image, String path) {
        return ImageUtil.write(image, path, "png");
    }
}
