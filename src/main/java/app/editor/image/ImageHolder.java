package app.editor.image;

import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.SolidContentInterface;

import java.awt.Image;

/**
 * The content of a picture object: its image, and the drawing object that shows it while one is
 * made for it.
 */
public class ImageHolder implements SolidContentInterface {
    private final Image image;
    private ISolidObject solidObject;

    public ImageHolder(Image image) {
        this.image = image;
    }

    public Image getImage() {
        return image;
    }

    public float getWidth() {
        return image == null ? 0f : image.getWidth(null);
    }

    public float getHeight() {
        return image == null ? 0f : image.getHeight(null);
    }

    public ISolidObject getSolidObject() {
        return solidObject;
    }

    public void setSolidObject(ISolidObject solidObject) {
        this.solidObject = solidObject;
    }
}
