package app.view.page.paint;

import java.awt.BasicStroke;
import java.awt.Stroke;

/**
 * Strokes the page views draw their marks with.
 */
public final class StrokeConstants {
    /** A plain one-pixel line. */
    public static final Stroke solidStroke = new BasicStroke(1.0f);

    private StrokeConstants() {
    }
}
