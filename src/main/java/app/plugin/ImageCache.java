/*
 * Loads numbered image resources from the classpath and keeps them in three static maps, so
 * repeated requests reuse objects that are already loaded. Plain and tracked images share one map
 * of weak references, and ImageIO images have their own. Icons sit in a third map that may hold
 * either strong icons or weak references. Every getter funnels into the synchronized loadImage,
 * which tries each extension in turn, loads by mode and caches only non-null results.
 */
package app.plugin;

import emo.system.ResourceImages;

import java.awt.Container;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class ImageCache {
    /**
     * Keyed by image id; a value is an ImageIcon kept strongly, a WeakReference to one, or
     * whatever putCache stored.
     */
    private static HashMap iconCache = new HashMap();
    /**
     * Holds weak references to images from modes 0 and 1, so a tracked request may be answered by
     * an image that was first loaded untracked, and the reverse.
     */
    private static HashMap imageCache = new HashMap();
    /**
     * Holds weak references to mode-2 results only, which is why getBufferedImage can cast what
     * comes back.
     */
    private static HashMap bufferedImageCache = new HashMap();
    private static final String RESOURCE_PATH = "/e/f/a/";
    private static final String[] IMAGE_EXTENSIONS = new String[]{"png", "gif"};
    private static final char EXTENSION_SEPARATOR = '.';
    /**
     * One tracker shared by all tracked loads under id 0; because loadImage is synchronized, two
     * loads never wait on each other's image.
     */
    private static MediaTracker mediaTracker;

    static {
        mediaTracker = new MediaTracker(new Container());
    }

    private ImageCache() {
    }

    public static BufferedImage getBufferedImage(int imageId) {
        return (BufferedImage) loadImage(imageId, 2);
    }

    public static Image getImage(int imageId) {
        return loadImage(imageId, 0);
    }

    public static ImageIcon getIcon(int imageId) {
        return getIconCached(imageId, true);
    }

    /**
     * Returns the cached icon, or builds one from a mode-0 image. With cache false the new icon is
     * stored only weakly and can be rebuilt after it is collected. Negative ids are never loaded,
     * so they resolve only to what putCache stored.
     */
    public static ImageIcon getIconCached(int imageId, boolean cache) {
        Object icon = iconCache.get(imageId);
        if (icon == null) {
            if (imageId < 0) {
                return null;
            }
            Image image = loadImage(imageId, 0);
            if (image == null) {
                return null;
            }
            ImageIcon imageIcon = new ImageIcon(image);
            if (cache) {
                iconCache.put(imageId, imageIcon);
                return imageIcon;
            }
            iconCache.put(imageId, new WeakReference(imageIcon));
            return imageIcon;
        } else if (icon instanceof ImageIcon) {
            return (ImageIcon) icon;
        } else {
            // A cleared weak entry is reloaded. A live one is promoted to a strong entry when
            // cache is true and otherwise left as it is.
            if (icon instanceof WeakReference) {
                Object referent = ((WeakReference) icon).get();
                // putCache may have wrapped an object that is not an icon, and this method does
                // not hand such objects out.
                if (referent != null && !(referent instanceof ImageIcon)) {
                    return null;
                }
                ImageIcon ic = (ImageIcon) referent;
                boolean icNull = ic == null;
                if (icNull) {
                    if (imageId < 0) {
                        return null;
                    }
                    ic = new ImageIcon(loadImage(imageId, 0));
                }
                if (cache && imageId >= 0) {
                    iconCache.put(imageId, ic);
                } else if (icNull) {
                    iconCache.put(imageId, new WeakReference(ic));
                }
                return ic;
            }
            return null;
        }
    }

    /**
     * Stores an object for an id, strongly or, when cache is false, weakly; getIconCached returns
     * it only if it is an ImageIcon.
     */
    public static void putCache(int imageId, Object object, boolean cache) {
        iconCache.put(imageId, cache ? object : new WeakReference(object));
    }

    /**
     * The load argument selects the mode. 0 returns a Toolkit image that may still be loading, 1
     * blocks on the media tracker until the image is loaded, and 2 reads it fully with ImageIO as
     * a BufferedImage; any other value yields null.
     */
    private static synchronized Image loadImage(int imageId, int load) {
        HashMap images = load == 2 ? bufferedImageCache : imageCache;
        WeakReference ref = (WeakReference) images.get(imageId);
        Image image;
        if (ref != null) {
            image = (Image) ref.get();
            if (image != null) {
                return image;
            }
        }
        String extension = null;
        URL url = null;
        // Tries png before gif, so when both exist the png wins; for id 12 the first path tried is
        // /e/f/a/12.png.
        for (int i = 0; i < IMAGE_EXTENSIONS.length; i++) {
            String resPath = new StringBuilder("/e/f/a/").append(imageId).append('.').toString();
            resPath += IMAGE_EXTENSIONS[i];
            url = ResourceImages.class.getResource(resPath);
            if (url != null) {
                extension = IMAGE_EXTENSIONS[i];
                break;
            }
        }
        if (url == null) {
            return null;
        }
        switch (load) {
            case 0 :
                image = Toolkit.getDefaultToolkit().getImage(url);
                break;
            case 1 :
                try {
                    image = Toolkit.getDefaultToolkit().getImage(url);
                    mediaTracker.addImage(image, 0);
                    try {
                        // The finally block takes the image off the shared tracker even if the
                        // wait is interrupted, so the tracker does not keep gathering images.
                        mediaTracker.waitForID(0);
                    } finally {
                        mediaTracker.removeImage(image, 0);
                    }
                } catch (Exception e) {
                    return null;
                }
                break;
            case 2 :
                try {
                    image = ImageIO.read(url);
                } catch (Exception e) {
                    return null;
                }
                break;
            default :
                return null;
        }
        // ImageIO.read returns null when no reader fits, so a failure is not cached and the next
        // call tries again.
        if (image != null) {
            images.put(imageId, new WeakReference(image));
            return image;
        }
        return null;
    }

    public static Image getImageTracked(int imageId, boolean tracked) {
        if (tracked) {
            return loadImage(imageId, 1);
        }
        return loadImage(imageId, 0);
    }

    /**
     * Runs the same png-then-gif lookup as loadImage but returns the matching resource path, or
     * null if neither file exists.
     */
    public static String findImagePath(int imageId) {
        for (int i = 0; i < IMAGE_EXTENSIONS.length; i++) {
            String resPath = new StringBuilder("/e/f/a/").append(imageId).append('.').toString();
            resPath += IMAGE_EXTENSIONS[i];
            URL url = ResourceImages.class.getResource(resPath);
            if (url != null) {
                return resPath;
            }
        }
        return null;
    }
}
