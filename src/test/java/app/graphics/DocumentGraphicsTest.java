/*
 * Drives the document graphics object the way Java2D code would and reads back what it recorded in
 * the page's content: one content object per drawing call, in call order, each keeping the colour,
 * stroke or size current at that call. The three tests cover recorded attributes and text offsets,
 * placing and cropping images through the transform, and placing text through the same transform
 * as shapes.
 */
package app.graphics;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.ui.DocumentContext;
import core.text.model.Page;
import office.layout.content.ContentStream;
import office.layout.content.ImageContent;
import office.layout.content.StrokeSink;
import office.layout.content.TextContent;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.List;

import org.junit.jupiter.api.Test;

class DocumentGraphicsTest {
    @Test
    void drawingIsRecordedAsPageContentAtTheTextOffsets() {
        DocumentContext context = new DocumentContext();
        DocumentGraphics g = new DocumentGraphics(context, 200, 100);
        Page page = new Page("  Hi");
        // Drawing lands in the content of the page set here, which is where the assertions read it
        // back.
        g.setPage(page);
        g.setColor(Color.RED);
        g.drawString("Hi", 10f, 20f);
        g.setStroke(new BasicStroke(2f));
        g.draw(new Line2D.Float(0, 0, 50, 50));
        g.drawImage(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), 5, 5, 8, 8, null, null);
        g.setColor(Color.BLUE);
        g.fill(new Rectangle2D.Float(20, 20, 10, 10));

        List<StrokeSink> objects = page.getContent().getObjects();
        assertEquals(4, objects.size());
        TextContent text = (TextContent) objects.get(0);
        assertArrayEquals("Hi".toCharArray(), text.getChars());
        assertEquals(Color.RED, text.getFillColor());
        // Offsets are checked for the text, line and fill: 2, 4 and 6, each later object at a
        // higher offset.
        assertEquals(2L, page.getContent().getOffset(0));
        ContentStream path = (ContentStream) objects.get(1);
        assertTrue(path.isStroked());
        assertEquals(2f, path.getLineWidth());
        assertEquals(4L, page.getContent().getOffset(1));
        assertEquals(8f, ((ImageContent) objects.get(2)).getBoundary().getWidth());
        ContentStream filled = (ContentStream) objects.get(3);
        // The blue fill records as filled but not stroked, unlike the line drawn with a stroke,
        // and keeps the colour set just before it.
        assertFalse(filled.isStroked());
        assertTrue(filled.isFilled());
        assertEquals(Color.BLUE, filled.getFillColor());
        assertEquals(6L, page.getContent().getOffset(3));
    }

    @Test
    void anImageIsPlacedThroughTheTransformAndOnlyItsSourceRectangleIsDrawn() {
        DocumentGraphics g = new DocumentGraphics(new DocumentContext(), 200, 100);
        Page page = new Page("  ");
        g.setPage(page);
        g.translate(10, 20);
        // Under translate(10, 20) the image drawn at (5, 5) lands at (15, 25).
        g.drawImage(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), 5, 5, 8, 8, null, null);
        // the right half of the image, stretched over 20 by 40
        g.drawImage(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), 0, 0, 20, 40, 2, 0, 4, 4, null);

        List<StrokeSink> objects = page.getContent().getObjects();
        assertEquals(2, objects.size());
        assertEquals(15f, objects.get(0).getBoundary().getX());
        assertEquals(25f, objects.get(0).getBoundary().getY());
        ImageContent cropped = (ImageContent) objects.get(1);
        assertEquals(10f, cropped.getBoundary().getX());
        assertEquals(20f, cropped.getBoundary().getWidth());
        // Source columns 2 to 4 give a cropped image 2 pixels wide, while the target corner (0, 0)
        // translated to (10, 20) and the target width 20 set the boundary.
        assertEquals(2, cropped.getImage().getWidth());
    }

    @Test
    void textIsPlacedThroughTheTransformLikeTheShapes() {
        DocumentGraphics g = new DocumentGraphics(new DocumentContext(), 200, 100);
        Page page = new Page("  ");
        g.setPage(page);
        g.translate(10, 20);
        // Translate then scale maps a point (x, y) to (10 + 2x, 20 + 2y), so both the string and
        // the rectangle corner at (5, 10) go to (20, 40).
        g.scale(2, 2);
        g.drawString("Hi", 5f, 10f);
        g.fill(new Rectangle2D.Float(5, 10, 4, 4));

        List<StrokeSink> objects = page.getContent().getObjects();
        TextContent text = (TextContent) objects.get(0);
        assertEquals(20f, text.getBoundary().getX());
        // the baseline lands at the transformed y
        assertEquals(40f, text.getBoundary().getY() + text.getY());
        assertEquals(20f, objects.get(1).getBoundary().getX());
        assertEquals(40f, objects.get(1).getBoundary().getY());
    }
}
