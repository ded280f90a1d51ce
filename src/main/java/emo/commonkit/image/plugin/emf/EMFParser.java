package emo.commonkit.image.plugin.emf;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.freehep.graphicsio.emf.EMFHeader;
import org.freehep.graphicsio.emf.EMFInputStream;
import org.freehep.graphicsio.emf.EMFRenderer;

/**
 * Draws an enhanced metafile (EMF) into an image; the reading and drawing are FreeHEP's.
 */
public class EMFParser {

    /**
     * The picture of the file drawn into a width x height image with a transparent background;
     * bounds, when given, receive the picture's frame (x, y, width, height in the file's device
     * units). A size of 0 or less takes the picture's own size. Returns null when the file can't
     * be read.
     */
    public BufferedImage getImage(String file, int width, int height, int flags, double[] bounds) {
        if (file == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(file); InputStream in2 = new FileInputStream(file)) {
            EMFInputStream emf = new EMFInputStream(in);
            EMFHeader header = emf.readHeader();
            Rectangle frame = header.getBounds();
            if (bounds != null && bounds.length >= 4) {
                bounds[0] = frame.x;
                bounds[1] = frame.y;
                bounds[2] = frame.width;
                bounds[3] = frame.height;
            }
            EMFRenderer renderer = new EMFRenderer(new EMFInputStream(in2));
            Dimension size = renderer.getSize();
            int w = width > 0 ? width : Math.max(1, size.width);
            int h = height > 0 ? height : Math.max(1, size.height);
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            if (size.width > 0 && size.height > 0) {
                g.scale((double) w / size.width, (double) h / size.height);
            }
            renderer.paint(g);
            g.dispose();
            return image;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
