package emo.commonkit.image;

import java.awt.image.BufferedImage;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Images read from files, kept (softly) by path and size so that repainting doesn't read them
 * again. Setting {@link #cached} to null empties the cache (after the files may have changed).
 */
public class ImageCache {

    public static HashMap<String, SoftReference<BufferedImage>> cached;

    /**
     * The image of the file at width x height (-1 for the picture's own size); flags as for
     * ImageUtil.loadImage. null when the file holds no image.
     */
    public BufferedImage getImage(String path, int width, int height, int flags) {
        if (path == null) {
            return null;
        }
        String key = path + '\u0000' + width + 'x' + height + '\u0000' + flags;
        synchronized (ImageCache.class) {
            if (cached == null) {
                cached = new HashMap<String, SoftReference<BufferedImage>>();
            }
            SoftReference<BufferedImage> ref = cached.get(key);
            BufferedImage image = ref == null ? null : ref.get();
            if (image != null) {
                return image;
            }
        }
        BufferedImage image = width > 0 && height > 0 ? ImageUtil.loadImage(path, width, height, flags)
                : ImageUtil.loadImage(path, false, null, false);
        if (image != null) {
            synchronized (ImageCache.class) {
                if (cached == null) {
                    cached = new HashMap<String, SoftReference<BufferedImage>>();
                }
                cached.put(key, new SoftReference<BufferedImage>(image));
            }
        }
        return image;
    }
}
