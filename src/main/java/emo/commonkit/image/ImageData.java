package emo.commonkit.image;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * An image as a document keeps it: the encoded bytes (PNG, JPEG, ...), decoded when asked.
 */
public class ImageData {

    private final byte[] bytes;
    private BufferedImage image;

    public ImageData(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }

    /**
     * The decoded image, null when the bytes are no image Java can read.
     */
    public synchronized BufferedImage getImage() {
        if (image == null && bytes != null) {
            try {
                image = ImageIO.read(new ByteArrayInputStream(bytes));
            } catch (IOException e) {
                return null;
            }
        }
        return image;
    }
}
