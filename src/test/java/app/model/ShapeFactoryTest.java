package app.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.geom.Rectangle2D;

import org.junit.jupiter.api.Test;

class ShapeFactoryTest {

    /** A path text is stretched over the box it is made for; each M starts a path of its own. */
    @Test
    void pathTextOverBox() {
        ShapeFactory.PathItem[] paths = ShapeFactory.getInstance().createPaths(null,
                "M 0 0 L 21600 0 21600 21600 Z M0,10800 C 0 0 21600 0 21600 10800", 10, 20, 200, 100, false, null, -1);
        assertEquals(2, paths.length);
        Rectangle2D box = paths[0].getShape().getBounds2D();
        assertEquals(10, box.getX(), 1e-6);
        assertEquals(20, box.getY(), 1e-6);
        assertEquals(200, box.getWidth(), 1e-6);
        assertEquals(100, box.getHeight(), 1e-6);
        assertTrue(paths[0].getShape().contains(200, 100));
        assertEquals(70, paths[1].getShape().getBounds2D().getMaxY(), 1e-6);
    }
}
