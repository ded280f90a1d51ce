package app.pageimage;

import java.awt.image.BufferedImage;

/**
 * One page of a page-image document: the picture of the page as it was scanned or converted.
 */
public class PageImage implements Cloneable {
    private BufferedImage image;

    public PageImage(BufferedImage image) {
        this.image = image;
    }

    public BufferedImage getImage() {
        return image;
    }

    /** A copy with its own pixels, for another document. */
    @Override
    public PageImage clone() {
        try {
            PageImage c = (PageImage) super.clone();
            BufferedImage copy = new BufferedImage(image.getWidth(), image.getHeight(),
                    image.getType() == 0 ? BufferedImage.TYPE_INT_ARGB : image.getType());
            copy.getGraphics().drawImage(image, 0, 0, null);
            c.image = copy;
            return c;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
