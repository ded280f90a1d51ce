/*
 * Holds the picture of an image object; LayoutItem stretches it to the object's boundary when
 * painting.
 */
package office.layout.content;

import java.awt.image.BufferedImage;

/**
 * An image object.
 */
public class ImageContent extends StrokeSink {
    private BufferedImage image;

    public BufferedImage getImage() {
        return image;
    }

    public void setImage(BufferedImage image) {
        this.image = image;
    }
}
