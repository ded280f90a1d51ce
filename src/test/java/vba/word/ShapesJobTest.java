package vba.word;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import vba.office.MacroRunException;

/** Shapes over the text and inline shapes in it: fill, line, shadow, groups, pictures from a file. */
@org.junit.jupiter.api.extension.ExtendWith(WordWindow.OnEventThread.class)
class ShapesJobTest {
    static Global word;

    @BeforeAll
    static void start() throws Exception {
        word = WordWindow.get();
    }

    @Test
    void shapesFillLineShadowAndGroup() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("Text under shapes");
        Shapes shapes = d.getShapes();
        Shape box = shapes.addShape(1, 10f, 10f, 100f, 50f, null);
        shapes.addShape(9, 150f, 10f, 40f, 40f, null);
        assertEquals(2, shapes.getCount());
        assertEquals(100f, box.getWidth(), 0.5f);
        box.getFill().setTransparency(0.35f);
        assertEquals(0.35f, shapes.item(1).getFill().getTransparency(), 0.001f);
        box.getFill().setVisible(0);
        assertEquals(0, shapes.item(1).getFill().getVisible());
        box.getLine().setWeight(3f);
        assertEquals(3f, shapes.item(1).getLine().getWeight(), 0.01f);
        box.getShadow().setTransparency(0.555f);
        assertEquals(0.55f, shapes.item(1).getShadow().getTransparency(), 0.001f);
        Shape group = shapes.range(new Object[] {1, 2}).group();
        assertEquals(1, shapes.getCount());
        assertEquals(2, group.ungroup().getCount());
        assertEquals(2, shapes.getCount());
        assertThrows(MacroRunException.class, () -> shapes.range(5));
    }

    @Test
    void picturesFromAFile() throws Exception {
        File png = new File(Files.createTempDirectory("word").toFile(), "dot.png");
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("Picture: ");
        InlineShape inline = d.getInlineShapes().addPicture(png.getPath(), false, true, d.getRange(9, 9));
        assertEquals(1, d.getInlineShapes().getCount());
        assertTrue(inline.getWidth() > 0);
        Shape floating = d.getShapes().addPicture(png.getPath(), false, true, 20f, 20f, 40f, 20f, null);
        assertNotNull(floating);
        assertEquals(1, d.getShapes().getCount());
    }
}
