package emo.commonkit.image;

/**
 * The largest image the program builds from a picture (for a texture, say); bigger pictures are
 * cut down to it.
 */
public class ImageLimits {

    public static final int MAX_WIDTH = 4096;
    public static final int MAX_HEIGHT = 4096;
}
