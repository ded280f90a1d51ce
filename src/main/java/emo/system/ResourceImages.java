package emo.system;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.HashMap;

import javax.swing.ImageIcon;

/**
 * The program's images, named by id. The program ships no image files, so each id gives a
 * blank (transparent) placeholder of the plain icon size, one shared image per id.
 */
public class ResourceImages {

    /**
     * Size of an icon; large images are twice as big.
     */
    public static final int SIZE = 16;

    private static final HashMap<Integer, BufferedImage> images = new HashMap<Integer, BufferedImage>();
    private static final HashMap<Integer, ImageIcon> icons = new HashMap<Integer, ImageIcon>();

    public static synchronized BufferedImage getImage(int id) {
        return image(id, SIZE);
    }

    /**
     * The image of the id; large gives it at twice the icon size.
     */
    public static synchronized Image getImage(int id, boolean large) {
        return large ? image(-id - 1, 2 * SIZE) : image(id, SIZE);
    }

    public static synchronized ImageIcon getIcon(int id) {
        ImageIcon icon = icons.get(id);
        if (icon == null) {
            icon = new ImageIcon(image(id, SIZE));
            icons.put(id, icon);
        }
        return icon;
    }

    private static BufferedImage image(int key, int size) {
        BufferedImage image = images.get(key);
        if (image == null) {
            image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
            images.put(key, image);
        }
        return image;
    }
}
