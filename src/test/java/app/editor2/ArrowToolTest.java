/*
 * Opens a diagram window and page, then inside the window's run call checks that the arrow tool's
 * path object, bounds, hit tests and arrowheads agree for one line placed at 200 by 100.
 */
package app.editor2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.jalsalio.DiagramWindow;
import app.model.geometry.path.PathShape;

import emo.interfaces.graphics.ISolidObject;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

import org.junit.jupiter.api.Test;

class ArrowToolTest {

    /** A line made a path shape is hit on its path and missed off it; its arrowheads lie at its two ends. */
    @Test
    void aLineBecomesAPathShapeHitOnItsPathWithArrowheadsAtItsEnds() throws Exception {
        DiagramWindow w = DiagramWindow.open();
        try {
            EditorView page = w.newPage();
            w.window.run(() -> {
                // The path runs corner to corner in 0 to 21600 units and is stretched to the 200
                // by 100 size, which gives the exact bounds asserted below.
                ISolidObject line = ArrowTool.createShapeObject(page.getItem(), "M 0 0 L 21600 21600", 200, 100, page, -1);
                assertTrue(line.getShapeByPointer() instanceof PathShape);
                Rectangle b = ArrowTool.getTransformedPath(line, line).getBounds();
                assertEquals(new Rectangle(0, 0, 200, 100), b);
                Point2D origin = new Point2D.Double();
                // (100, 50) lies on the scaled diagonal, while (200, 0) is the opposite corner,
                // away from it.
                assertEquals(14, ArrowTool.hitTestArrow(line, line, page, new Point(100, 50), 1, 0, origin, false, true));
                assertEquals(-1, ArrowTool.hitTestArrow(line, line, page, new Point(200, 0), 1, 0, origin, false, true));
                PathShape path = (PathShape) line.getShapeByPointer();
                Point2D center = line.getFinalCenterPoint(1, 1, null);
                // Passing true puts the arrowhead at the start, around (0, 0); passing false puts
                // it at the end, near (200, 100).
                assertTrue(ArrowTool.computeArrowPath(center, line, path, 1, 0, origin, true).getBounds().contains(0, 0));
                assertTrue(ArrowTool.computeArrowPath(center, line, path, 1, 0, origin, false).getBounds2D().intersects(195, 95, 10, 10));
            });
        } finally {
            w.close();
        }
    }
}
