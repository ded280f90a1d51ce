/*
 * Builds a TexturePaint from a tile image and an anchor rectangle that two static helpers compute
 * before the superclass constructor runs. The tile helper scales the picture and, for flip modes,
 * mirrors copies into a tile twice as wide or tall. The anchor helper places that tile at the
 * bounds' corner plus the offset, or stretches one tile over the whole bounds.
 */
package emo.dialog.texture;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/**
 * A picture tiled over a shape from an offset at a scale. Flip mode 1 mirrors every other tile
 * across, 2 down, 3 both; repeat mode 0 tiles, any other mode draws the picture once.
 */
public class TiledImagePaint extends TexturePaint {

    public TiledImagePaint(BufferedImage image, Rectangle bounds, int offsetX, int offsetY, float scaleX, float scaleY, int repeatMode, int flipMode) {
        // The tile is built twice, since a super call cannot store it first.
        super(tile(image, scaleX, scaleY, flipMode), anchor(tile(image, scaleX, scaleY, flipMode), bounds, offsetX, offsetY, repeatMode));
    }

    private static BufferedImage tile(BufferedImage image, float scaleX, float scaleY, int flipMode) {
        // A scale of zero or less counts as 1; 100 pixels at 0.001 rounds to 0 and is raised to 1.
        int w = Math.max(1, Math.round(image.getWidth() * (scaleX <= 0 ? 1 : scaleX)));
        int h = Math.max(1, Math.round(image.getHeight() * (scaleY <= 0 ? 1 : scaleY)));
        boolean flipX = (flipMode & 1) != 0;
        boolean flipY = (flipMode & 2) != 0;
        BufferedImage tile = new BufferedImage(flipX ? 2 * w : w, flipY ? 2 * h : h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = tile.createGraphics();
        g.drawImage(image, 0, 0, w, h, null);
        if (flipX) {
            // A negative width draws the picture mirrored, from x = 2w back to w.
            g.drawImage(image, 2 * w, 0, -w, h, null);
        }
        if (flipY) {
            g.drawImage(image, 0, 2 * h, w, -h, null);
            if (flipX) {
                g.drawImage(image, 2 * w, 2 * h, -w, -h, null);
            }
        }
        g.dispose();
        return tile;
    }

    private static Rectangle2D anchor(BufferedImage tile, Rectangle bounds, int offsetX, int offsetY, int repeatMode) {
        // Null bounds anchor at the origin with zero size, which a non-repeating paint raises to 1
        // by 1.
        Rectangle b = bounds == null ? new Rectangle() : bounds;
        return repeatMode == 0
                ? new Rectangle2D.Double(b.x + offsetX, b.y + offsetY, tile.getWidth(), tile.getHeight())
                : new Rectangle2D.Double(b.x, b.y, Math.max(1, b.width), Math.max(1, b.height));
    }
}
