package app.ui.format;

import emo.dialog.texture.TextureImageMaker;

import java.awt.Color;
import java.awt.Image;

/**
 * The images of the eight textures in the texture lists.
 */
class TextureImages {

    static Image[] getImages() {
        Image[] images = new Image[TextureImageMaker.COUNT];
        for (int i = 0; i < images.length; i++) {
            images[i] = TextureImageMaker.paintTexture(i, Color.BLACK, false);
        }
        return images;
    }
}
