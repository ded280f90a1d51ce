/*
 * Checks that MainFrame's static writers store solid, gradient, texture and picture fills in an
 * AttributeStore, and that getPaint and getPaintForShape turn them back into AWT paints. The fill
 * helper paints BOX over a whole image of the same size, so individual pixels can be compared. The
 * picture case writes a small PNG to a temporary folder, sets an owner on the store, and then
 * stores a fill that points at the PNG's path.
 */
package app.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import app.core.attrs.AttributeStore;
import app.document.view.DocumentView;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Shape fills as they are stored, turned into the paints that draw them. */
class MainFrameTest {
    /**
     * The shape's bounds and the size of every test image, so a paint fills the image completely.
     */
    private static final Rectangle BOX = new Rectangle(0, 0, 100, 40);

    private static BufferedImage fill(Paint paint) {
        BufferedImage image = new BufferedImage(BOX.width, BOX.height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setPaint(paint);
        g.fill(BOX);
        g.dispose();
        return image;
    }

    @Test
    void solidGradientTextureAndPictureFillsBecomePaints(@TempDir File dir) throws Exception {
        AttributeStore store = new AttributeStore();
        int solid = MainFrame.writePaint(store, -1, -1, new Color(255, 0, 0, 128));
        Color red = (Color) MainFrame.getPaint(store, -1, solid);
        assertEquals(255, red.getRed());
        // The delta of 2 allows the alpha of 128 to come back slightly off after being kept as a
        // transparency.
        assertEquals(128, red.getAlpha(), 2, "the alpha is kept as a transparency");

        int gradient = MainFrame.writeGradientTwoColor(store, -1, -1, -1, Color.RED, -1, Color.BLUE, 0, 0, 0, 0);
        BufferedImage shaded = fill(MainFrame.getPaintForShape(store, -1, gradient, BOX));
        // Pixels (1,1) and (98,38) lie near opposite corners of the 100 by 40 box, so a gradient
        // gives them different colours.
        assertNotEquals(shaded.getRGB(1, 1), shaded.getRGB(98, 38), "a gradient changes across the shape");

        int texture = MainFrame.writeImageFill(store, -1, -1, 5, "texture", null, 0);
        assertNotNull(MainFrame.getPaintForShape(store, -1, texture, BOX), "a built-in texture");

        File green = new File(dir, "green.png");
        BufferedImage picture = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        // A 4 by 4 image painted all green, so any pixel of the picture fill should be green.
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 4; y++) {
                picture.setRGB(x, y, Color.GREEN.getRGB());
            }
        }
        ImageIO.write(picture, "png", green);
        store.setOwner(new DocumentView());
        int pictureFill = MainFrame.writeImageFill(store, -1, -1, 32, "green", green.getPath(), 0);
        BufferedImage painted = fill(MainFrame.getPaintForShape(store, -1, pictureFill, BOX));
        // ORing with 0xff000000 forces full alpha, so only the RGB of the middle pixel at (50,20)
        // is compared.
        assertEquals(Color.GREEN.getRGB(), painted.getRGB(50, 20) | 0xff000000);
    }
}
