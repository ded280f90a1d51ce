package emo.dialog.texture;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Draws the eight line textures of a shape's fill as small images on a transparent ground:
 * 0 horizontal lines, 1 vertical lines, 2 diagonal down, 3 diagonal up, 4 grid, 5 diagonal
 * grid, 6 dots, 7 checks. -1 (no texture) gives an empty image.
 */
public class TextureImageMaker {
    public static final int COUNT = 8;

    /** The texture in the colour; large makes it 32 pixels square instead of 16. */
    public static BufferedImage paintTexture(int index, Color color, boolean large) {
        int size = large ? 32 : 16;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.setStroke(new BasicStroke(1f));
        for (int i = 0; i < size; i += 4) {
            switch (index) {
            case 0:
                g.drawLine(0, i, size, i);
                break;
            case 1:
                g.drawLine(i, 0, i, size);
                break;
            case 2:
                g.drawLine(i - size, 0, i + size, 2 * size);
                g.drawLine(i, 0, i + size, size);
                break;
            case 3:
                g.drawLine(i, 0, i - size, size);
                g.drawLine(i + size, 0, i, size);
                break;
            case 4:
                g.drawLine(0, i, size, i);
                g.drawLine(i, 0, i, size);
                break;
            case 5:
                g.drawLine(i, 0, i + size, size);
                g.drawLine(i - size, 0, i, size);
                g.drawLine(i, 0, i - size, size);
                g.drawLine(i + size, 0, i, size);
                break;
            case 6:
                for (int j = 0; j < size; j += 4) {
                    g.fillRect(i + 1, j + 1, 1, 1);
                }
                break;
            case 7:
                for (int j = 0; j < size; j += 4) {
                    if ((i / 4 + j / 4) % 2 == 0) {
                        g.fillRect(i, j, 4, 4);
                    }
                }
                break;
            default:
                break;
            }
        }
        g.dispose();
        return image;
    }
}
