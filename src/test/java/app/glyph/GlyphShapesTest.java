/*
 * Checks the glyph outlines returned for a glyph number and size flag: how many shapes come back,
 * that glyph 1 sits centred in its box, and that an unknown number yields as many shapes as glyph
 * 1.
 */
package app.glyph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Area;

import org.junit.jupiter.api.Test;

class GlyphShapesTest {
    /**
     * Merges the bounding boxes of all shapes into one area and returns its bounds, so the result
     * is the smallest rectangle covering every part; an empty array gives an empty rectangle.
     */
    private static Rectangle union(Shape[] shapes) {
        Area a = new Area();
        for (Shape s : shapes) {
            a.add(new Area(s.getBounds()));
        }
        return a.getBounds();
    }

    @Test
    void glyphOutlinesAreCentredInTheGlyphBox() {
        Shape[] large = GlyphShapes.getShapes(1, false);
        Shape[] small = GlyphShapes.getShapes(1, true);
        assertEquals(6, large.length);
        assertEquals(2, small.length);
        Rectangle b = union(large);
        // centred in a 70 x 55 box: the margins on both sides differ by at most one unit
        assertTrue(Math.abs(b.x - (70 - b.x - b.width)) <= 1, b.toString());
        assertTrue(Math.abs(b.y - (55 - b.y - b.height)) <= 1, b.toString());
    }

    @Test
    void glyphsBuiltFromAreasAndUnknownGlyphsFallBack() {
        // glyph 114 cuts a rounded frame into four quarters by intersection
        Shape[] quarters = GlyphShapes.getShapes(114, false);
        assertEquals(5, quarters.length);
        assertTrue(quarters[0].getBounds().width <= 29 && quarters[0].getBounds().width > 0);
        assertEquals(GlyphShapes.getShapes(1, false).length, GlyphShapes.getShapes(100000, false).length);
    }
}
