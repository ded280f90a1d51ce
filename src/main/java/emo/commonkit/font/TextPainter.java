package emo.commonkit.font;

import java.awt.Graphics2D;

/**
 * What laid-out text is painted with: the graphics it goes to.
 */
public class TextPainter {

    protected Graphics2D graphics;

    public TextPainter() {
    }

    public TextPainter(Graphics2D graphics) {
        this.graphics = graphics;
    }

    public void setGraphics(Graphics2D graphics) {
        this.graphics = graphics;
    }

    public Graphics2D getGraphics() {
        return graphics;
    }
}
