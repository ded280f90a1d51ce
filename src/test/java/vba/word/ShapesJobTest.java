/*
 * Drives floating shapes and inline pictures of documents in the shared application and checks
 * them three ways: through the shape objects, through pixels the document's view paints into an
 * image, and through files saved and opened again. paint renders the view into an image and dark
 * looks for a low blue byte around a point; the view's insets are added to a shape's coordinates
 * to find where it falls in the image. Colours set through setRGB hold red in the low byte, so
 * 0x0000FF set on a fill paints as 0xFF0000 in Java's RGB reading. Some tests reach past the macro
 * layer into the editor's page view to insert a page box and send keystrokes.
 */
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
    /**
     * Set once before any test runs and shared by all tests of the class.
     */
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
        // The box starts at (30,40), 100 wide and 50 high; the oval is added with type 9 at
        // (150,10), 40 by 40.
        Shape box = shapes.addShape(1, 30f, 40f, 100f, 50f, null);
        Shape oval = shapes.addShape(9, 150f, 10f, 40f, 40f, null);
        assertEquals(2, shapes.getCount());
        assertEquals(100f, box.getWidth(), 0.5f);
        assertEquals(30f, box.getLeft(), 0.01f);
        assertEquals(40f, box.getTop(), 0.01f);
        oval.setLeft(160f);
        // The move shows through a fresh item(2) lookup, and the oval's top is unchanged.
        assertEquals(160f, shapes.item(2).getLeft(), 0.01f);
        assertEquals(10f, shapes.item(2).getTop(), 0.01f);
        // the view draws them over the text: the box's middle takes its fill
        java.awt.image.BufferedImage shown = paint(d);
        java.awt.Insets in = d.getMDocument().getInsets();
        // The box's middle (80,65), scaled by 4/3, is about (106,86) past the insets, where its
        // default fill is expected; (26,160) lies left of and below the box and shows the white
        // page.
        assertEquals(0x9AB5E4, shown.getRGB(in.left + 80 * 4 / 3, in.top + 65 * 4 / 3) & 0xFFFFFF);
        assertEquals(0xFFFFFF, shown.getRGB(in.left + 20 * 4 / 3, in.top + 120 * 4 / 3) & 0xFFFFFF);
        box.getFill().setTransparency(0.35f);
        assertEquals(0.35f, shapes.item(1).getFill().getTransparency(), 0.001f);
        box.getFill().presetGradient(7, 1, 1);
        assertEquals(7, shapes.item(1).getFill().getPresetGradientType());
        box.getFill().setVisible(0);
        assertEquals(0, shapes.item(1).getFill().getVisible());
        box.getLine().setWeight(3f);
        assertEquals(3f, shapes.item(1).getLine().getWeight(), 0.01f);
        // 0.555 reads back as 0.55, kept to two places.
        box.getShadow().setTransparency(0.555f);
        assertEquals(0.55f, shapes.item(1).getShadow().getTransparency(), 0.001f);
        // Grouping shapes 1 and 2 leaves one shape; ungrouping returns both.
        Shape group = shapes.range(new Object[] {1, 2}).group();
        assertEquals(1, shapes.getCount());
        assertEquals(2, group.ungroup().getCount());
        assertEquals(2, shapes.getCount());
        // No shape 5 exists, so the range is rejected.
        assertThrows(MacroRunException.class, () -> shapes.range(5));
    }

    @Test
    void picturesFromAFile() throws Exception {
        // A 40 by 20 all-red PNG in a temporary folder gives a picture whose pixels are easy to
        // find on screen.
        File png = new File(Files.createTempDirectory("word").toFile(), "dot.png");
        BufferedImage red = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = red.getGraphics();
        g.setColor(java.awt.Color.RED);
        g.fillRect(0, 0, 40, 20);
        g.dispose();
        ImageIO.write(red, "png", png);
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("Picture: ");
        // The inline picture goes at offset 9, right after "Picture: ".
        InlineShape inline = d.getInlineShapes().addPicture(png.getPath(), false, true, d.getRange(9, 9));
        assertEquals(1, d.getInlineShapes().getCount());
        assertTrue(inline.getWidth() > 0);
        // A missing file gives null rather than an exception.
        assertNull(d.getInlineShapes().addPicture(png.getPath() + ".none", false, true, d.getRange(0, 0)));
        // The floating picture at (200,100), 40 by 20, counts among the shapes, while the inline
        // one does not.
        Shape floating = d.getShapes().addPicture(png.getPath(), false, true, 200f, 100f, 40f, 20f, null);
        assertNotNull(floating);
        assertEquals(1, d.getShapes().getCount());
        assertEquals(200f, floating.getLeft(), 0.01f);
        // both pictures are drawn: the red one in the text after "Picture: ", the floating one at its place
        java.awt.image.BufferedImage shown = paint(d);
        // The caret bounds at offset 9 locate the inline picture, and 3 pixels in falls on its
        // red.
        java.awt.Rectangle at = d.getMDocument().getCaretBounds(9, true);
        assertEquals(0xFF0000, shown.getRGB(at.x + 3, at.y + 3) & 0xFFFFFF);
        java.awt.Insets in = d.getMDocument().getInsets();
        // (210,110) lies inside the floating picture, which spans 200 to 240 across and 100 to 120
        // down.
        assertEquals(0xFF0000, shown.getRGB(in.left + 210, in.top + 110) & 0xFFFFFF);
        // brightness and contrast both step by a fraction
        floating.getPictureFormat().incrementBrightness(0.1f);
        floating.getPictureFormat().incrementContrast(0.1f);
        // One step of 0.1 reads 0.6, so both values start at 0.5.
        assertEquals(0.6f, d.getShapes().item(1).getPictureFormat().getBrightness(), 0.001f);
        assertEquals(0.6f, d.getShapes().item(1).getPictureFormat().getContrast(), 0.001f);
    }

    @Test
    void aLineKeepsTheDiagonalFromItsStartToItsEnd() {
        Document d = word.getDocuments().add();
        Shapes shapes = d.getShapes();
        // From (10,100) to (110,20) the frame is left 10, top 20, width 100, height 80, and the
        // vertical flip of -1 records that the line rises from start to end.
        Shape upRight = shapes.addLine(10f, 100f, 110f, 20f, null);
        assertEquals("10.0 20.0 100.0 80.0", upRight.getLeft() + " " + upRight.getTop() + " " + upRight.getWidth() + " " + upRight.getHeight());
        assertEquals("0 -1", upRight.getHorizontalFlip() + " " + upRight.getVerticalFlip());
        // the view draws it through (35, 80), a quarter of the way from its start, not through (35, 40)
        java.awt.image.BufferedImage shown = paint(d);
        java.awt.Insets in = d.getMDocument().getInsets();
        // A quarter along, x is 10+25 = 35 and y is 100-20 = 80; the other diagonal of the frame
        // would pass through (35,40), which must stay light.
        assertTrue(dark(shown, in.left + 35, in.top + 80));
        assertFalse(dark(shown, in.left + 35, in.top + 40));
        // A line from top right to bottom left sets only the horizontal flip; one falling left to
        // right sets neither.
        Shape downLeft = shapes.addLine(110f, 20f, 10f, 100f, null);
        assertEquals("-1 0", downLeft.getHorizontalFlip() + " " + downLeft.getVerticalFlip());
        Shape downRight = shapes.addLine(10f, 20f, 110f, 100f, null);
        assertEquals("0 0", downRight.getHorizontalFlip() + " " + downRight.getVerticalFlip());
    }

    @Test
    void aShapeAddedMarksTheDocumentAndUndoTakesItBack() throws Exception {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("Typed");
        // Saving first makes isSaved true, so the false after the shape comes from the shape
        // alone.
        d.saveAs(new File(Files.createTempDirectory("word").toFile(), "shape.uof").getPath());
        assertTrue(d.isSaved());
        d.getShapes().addShape(1, 100f, 80f, 120f, 60f, null);
        assertFalse(d.isSaved(), "the shape marks the document");
        // undo(1) takes back just the shape, leaving the typing done before it.
        assertTrue(d.undo(1));
        assertEquals(0, d.getShapes().getCount());
        assertEquals("Typed", d.getContent().getText().trim(), "the typing before it stays");
    }

    @Test
    void aBoxEditedOnTheTextsPageStaysEditedAfterUndoUntilTheBoxItselfIsTakenOff() {
        Document d = word.getDocuments().add();
        // The view's shape mediator is the editor's page view; the box is inserted into it
        // directly, not through Shapes.
        app.editor2.EditorView page = (app.editor2.EditorView) d.getMDocument().getShapeMediator();
        app.model.shape.BaseShape box = new app.model.shape.BaseShape(page.getItem(), 1, 1);
        // Registering the insert as an edit makes adding the box an undoable step.
        page.fireUndoableEditUpdate(page.insertObject(-1, box, 0), "box");
        page.beginEdit(box);
        // Each character is sent to the page as a KEY_TYPED event, as typing would send it.
        java.util.function.Consumer<String> type = keys -> keys.chars().forEach(c ->
                page.dispatchEvent(new java.awt.event.KeyEvent(page, java.awt.event.KeyEvent.KEY_TYPED, 0, 0, 0, (char) c)));
        // the window's Undo
        Runnable undo = () -> assertTrue(word.getMainControl().getCommandRouter().perform(0, 37, -1, null, 0, 0));
        type.accept("gull");
        // After Undo takes back "gull" the box is still being edited, so the "e" typed next lands
        // in it and its text reads "e".
        undo.run();
        type.accept("e");
        assertEquals("e", ((app.text.model.data.DataPointer) box.getDataByPointer()).getText().trim(), "'e' typed after Undo goes into the box");
        undo.run();
        // Two more Undo steps leave no box and no edit running.
        undo.run();
        assertFalse(page.isEditing(), "the Undo taking the box off ends its edit");
        assertEquals(0, page.getCurrentObjects().length);
    }

    @Test
    void shapesPicturesInAndOverTheTextAndAPageBoxComeBackWhenTheSavedTextIsOpened() throws Exception {
        File dir = Files.createTempDirectory("word").toFile();
        File png = new File(dir, "dot.png");
        BufferedImage red = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = red.getGraphics();
        g.setColor(java.awt.Color.RED);
        g.fillRect(0, 0, 40, 20);
        ImageIO.write(red, "png", png);
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("Text under objects");
        // Inline picture at offset 4, box at (100,80) 120 by 60, floating picture at (200,100) 40
        // by 20.
        d.getInlineShapes().addPicture(png.getPath(), false, true, d.getRange(4, 4));
        d.getShapes().addShape(1, 100f, 80f, 120f, 60f, null);
        d.getShapes().addPicture(png.getPath(), false, true, 200f, 100f, 40f, 20f, null);
        app.editor2.EditorView page = (app.editor2.EditorView) d.getMDocument().getShapeMediator();
        app.model.shape.BaseShape box = new app.model.shape.BaseShape(page.getItem(), 1, 1);
        // The page box at (60,250), 120 by 50, belongs to the page view's objects rather than to
        // Shapes.
        box.setBounds(60, 250, 120, 50);
        page.fireUndoableEditUpdate(page.insertObject(-1, box, 0), "box");
        File f = new File(dir, "objects.uof");
        d.saveAs(f.getPath());
        d.close(0, 0, false);

        Document back = word.getDocuments().open(f.getPath());
        // The box and the floating picture come back as the two shapes, in that order: the box
        // with type 1, the picture with type 13.
        assertEquals(2, back.getShapes().getCount());
        Shape shape = back.getShapes().item(1);
        assertEquals("100.0 80.0 120.0 60.0 1", shape.getLeft() + " " + shape.getTop() + " " + shape.getWidth() + " " + shape.getHeight() + " " + shape.getType());
        assertEquals(13, back.getShapes().item(2).getType());
        java.awt.Insets in = back.getMDocument().getInsets();
        // (210,110) lies inside the floating picture.
        assertEquals(0xFF0000, paint(back).getRGB(in.left + 210, in.top + 110) & 0xFFFFFF, "the picture shows at its place");
        assertEquals(1, back.getInlineShapes().getCount());
        // its reading is no step to undo
        back.undo(1);
        // The picture in the text still shows after undo(1), so opening left no step that would
        // remove it.
        java.awt.Rectangle at = back.getMDocument().getCaretBounds(4, true);
        assertEquals(0xFF0000, paint(back).getRGB(at.x + 3, at.y + 3) & 0xFFFFFF, "the picture in the text shows in its line");
        // The page box comes back among the page view's objects with its saved bounds, and the
        // document still counts as saved.
        emo.interfaces.graphics.ISolidObject[] onPage = back.getMDocument().getShapeMediator().getModel().getCurrentObjects();
        assertEquals(1, onPage.length);
        assertEquals("60.0 250.0 120.0 50.0", onPage[0].getX() + " " + onPage[0].getY() + " " + onPage[0].getWidth() + " " + onPage[0].getHeight());
        assertTrue(back.isSaved());
    }

    @Test
    void aFillColourSetIsDrawnSavedAndOpenedAgain() throws Exception {
        Document d = word.getDocuments().add();
        // The box's middle is (160,110); the fill set as 0x0000FF paints as 0xFF0000 and reads
        // back as 0x0000FF after reopening.
        d.getShapes().addShape(1, 100f, 80f, 120f, 60f, null).getFill().getForeColor().setRGB(0x0000FF);
        java.awt.Insets in = d.getMDocument().getInsets();
        assertEquals(0xFF0000, paint(d).getRGB(in.left + 160, in.top + 110) & 0xFFFFFF);
        File f = new File(Files.createTempDirectory("word").toFile(), "fill.uof");
        d.saveAs(f.getPath());
        d.close(0, 0, false);
        assertEquals(0x0000FF, word.getDocuments().open(f.getPath()).getShapes().item(1).getFill().getForeColor().getRGB());
    }

    @Test
    void aShapeIsDrawnAtTheViewsZoomAsItsTextIs() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("Text under a shape");
        d.getShapes().addShape(1, 100f, 80f, 120f, 60f, null).getFill().getForeColor().setRGB(0x00FF00);
        d.getActiveWindow().getView().getZoom().setPercentage(200);
        java.awt.Insets in = d.getMDocument().getInsets();
        // at 200% the box spans 200 to 440 across and 160 to 280 down
        assertEquals(0x00FF00, paint(d).getRGB(in.left + 420, in.top + 260) & 0xFFFFFF);
        // (180,140) lies left of 200 and above 160 at 200%, so it shows white, though at 100% it
        // would be on the box's bottom edge.
        assertEquals(0xFFFFFF, paint(d).getRGB(in.left + 180, in.top + 140) & 0xFFFFFF);
    }

    @Test
    void aShapesLineColourAndWeightAndNoFillAreSavedAndOpenedAgain() throws Exception {
        Document d = word.getDocuments().add();
        Shape box = d.getShapes().addShape(1, 100f, 80f, 120f, 60f, null);
        // The fill is turned off and the line made green and 3 wide; all three read back from the
        // reopened file.
        box.getFill().setVisible(0);
        box.getLine().getForeColor().setRGB(0x008000);
        box.getLine().setWeight(3f);
        File f = new File(Files.createTempDirectory("word").toFile(), "line.uof");
        d.saveAs(f.getPath());
        d.close(0, 0, false);
        Shape back = word.getDocuments().open(f.getPath()).getShapes().item(1);
        assertEquals(0, back.getFill().getVisible());
        assertEquals(0x008000, back.getLine().getForeColor().getRGB());
        assertEquals(3f, back.getLine().getWeight(), 0.01f);
    }

    @Test
    void aShapeScalesByTheFactorAboutTheOriginGiven() {
        Document d = word.getDocuments().add();
        Shape box = d.getShapes().addShape(1, 100f, 80f, 120f, 60f, null);
        // Height halves from 60 to 30 and origin 2 keeps the bottom edge at 140, so the top moves
        // from 80 to 110.
        box.scaleHeight(0.5f, false, 2);
        assertEquals(30f, box.getHeight(), 0.5f);
        assertEquals(110f, box.getTop(), 0.5f);
        // Width becomes 120 × 0.29 = 34.8; origin 1 keeps the middle at 160, so left becomes 160 −
        // 17.4 = 142.6.
        box.scaleWidth(0.29f, true, 1);
        assertEquals(34.8f, box.getWidth(), 0.5f);
        assertEquals(142.6f, box.getLeft(), 0.5f);
        // Through a range, doubling 30 to 60 about the middle at 125 puts the top at 95.
        d.getShapes().range(1).scaleHeight(2f, 0, 1);
        assertEquals(60f, box.getHeight(), 0.5f);
        assertEquals(95f, box.getTop(), 0.5f);
    }

    @Test
    void aNewShapesLineColourReadsAsItIsDrawn() {
        Shape box = word.getDocuments().add().getShapes().addShape(1, 100f, 80f, 120f, 60f, null);
        // A new shape's line colour reads as black.
        assertEquals(0x000000, box.getLine().getForeColor().getRGB());
    }

    @Test
    void aRangesFillLeavesEachShapeItsOwn() {
        Document d = word.getDocuments().add();
        d.getShapes().addShape(1, 100f, 80f, 120f, 60f, null);
        d.getShapes().addShape(1, 300f, 80f, 120f, 60f, null);
        // The range gives both shapes the value 0x0000FF; the later changes to shape 1 alone must
        // leave shape 2's value.
        d.getShapes().range(new Object[] {1, 2}).getFill().getForeColor().setRGB(0x0000FF);
        d.getShapes().item(1).getFill().getForeColor().setRGB(0xFF0000);
        d.getShapes().item(1).getFill().setVisible(0);
        assertEquals(0x0000FF, d.getShapes().item(2).getFill().getForeColor().getRGB());
        java.awt.Insets in = d.getMDocument().getInsets();
        java.awt.image.BufferedImage shown = paint(d);
        // Shape 1's fill is hidden, so its middle shows white; shape 2 paints as 0xFF0000 from its
        // 0x0000FF value.
        assertEquals(0xFFFFFF, shown.getRGB(in.left + 160, in.top + 110) & 0xFFFFFF);
        assertEquals(0xFF0000, shown.getRGB(in.left + 360, in.top + 110) & 0xFFFFFF, "the second keeps its red");
    }

    @Test
    void aRangesLineAndShadowReachEachShape() {
        Document d = word.getDocuments().add();
        d.getShapes().addShape(1, 100f, 80f, 120f, 60f, null);
        d.getShapes().addShape(1, 300f, 80f, 120f, 60f, null);
        ShapeRange both = d.getShapes().range(new Object[] {1, 2});
        // Line and shadow settings through the range reach both shapes; resetting shape 1's weight
        // afterwards leaves shape 2 at 4.
        both.getLine().setWeight(4f);
        both.getLine().setDashStyle(4);
        both.getShadow().setTransparency(0.3f);
        d.getShapes().item(1).getLine().setWeight(1f);
        Shape second = d.getShapes().item(2);
        assertEquals("4.0 4 0.3", second.getLine().getWeight() + " " + second.getLine().getDashStyle() + " " + second.getShadow().getTransparency());
        assertEquals(1f, d.getShapes().item(1).getLine().getWeight(), 0.01f);
    }

    @Test
    void aTextsPdfHoldsThePagesItPrintsWithItsPicturesAndShapes() throws Exception {
        File dir = Files.createTempDirectory("word").toFile();
        File png = new File(dir, "dot.png");
        // A new TYPE_INT_RGB image is all black; only its presence in the PDF is checked.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("Text under objects");
        d.getInlineShapes().addPicture(png.getPath(), false, true, d.getRange(4, 4));
        d.getShapes().addShape(1, 100f, 80f, 120f, 60f, null).getFill().getForeColor().setRGB(0x00FF00);
        d.getShapes().addPicture(png.getPath(), false, true, 200f, 100f, 40f, 20f, null);
        File f = new File(dir, "objects.pdf");
        // Saving under a .pdf name writes the page as PDF.
        d.saveAs(f.getPath());
        // the page its view prints: the line as shown, broken by the picture in it, both pictures as images, the green box
        String pdf = new String(Files.readAllBytes(f.toPath()), java.nio.charset.StandardCharsets.ISO_8859_1);
        // The picture at offset 4 splits the line, so "Text" and " under objects" are drawn by
        // separate Tj operators.
        assertTrue(pdf.contains("(Text) Tj") && pdf.contains("( under objects) Tj"));
        // Splitting with limit -1 keeps trailing pieces, so the piece count minus one is the
        // number of image markers: one per picture.
        assertEquals(2, pdf.split("/Subtype /Image", -1).length - 1);
        // The box's 0x00FF00 fill appears as the PDF fill colour 0 1 0 set by the rg operator.
        assertTrue(pdf.contains("0.0000 1.0000 0.0000 rg"));
    }

    @Test
    void aBoxBelowTheTextsEndIsReachedByTheScrollBarAndShownWhole() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("A line over a box low on the page");
        d.getShapes().addShape(1, 100f, 600f, 120f, 60f, null).getFill().getForeColor().setRGB(0x00FF00);
        // The scroll pane that holds the document view.
        javax.swing.JScrollPane pane = (javax.swing.JScrollPane) javax.swing.SwingUtilities.getAncestorOfClass(javax.swing.JScrollPane.class, d.getMDocument());
        // Validating lays the pane out, so the scroll bar's maximum reflects the view's current
        // size.
        pane.validate();
        java.awt.Insets in = d.getMDocument().getInsets();
        // the box spans 600 to 660 down the text area, below the window's foot: the scroll bar goes past it
        assertTrue(pane.getVerticalScrollBar().getMaximum() > in.top + 660);
        // (160,655) lies inside the box near its bottom edge and shows green, so the box is drawn
        // in full.
        assertEquals(0x00FF00, paint(d).getRGB(in.left + 160, in.top + 655) & 0xFFFFFF);
    }

    @Test
    void anOvalPastTheWindowsWidthAtTwiceTheZoomIsReachedByTheScrollBar() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("A line beside an oval");
        javax.swing.JScrollPane pane = (javax.swing.JScrollPane) javax.swing.SwingUtilities.getAncestorOfClass(javax.swing.JScrollPane.class, d.getMDocument());
        pane.validate();
        // the oval ends in the window at 100%, past its right edge at 200%
        float left = pane.getViewport().getWidth() / 2f - 60f;
        d.getShapes().addShape(9, left, 40f, 80f, 60f, null);
        d.getActiveWindow().getView().getZoom().setPercentage(200);
        // The zoom changes the view's size, so the pane is laid out again before the scroll bar is
        // read.
        pane.validate();
        assertTrue(pane.getHorizontalScrollBar().getMaximum() >= d.getMDocument().getInsets().left + 2 * (left + 80f));
    }

    @Test
    void aShapeSelectedWithoutReplacingJoinsTheSelection() {
        Document d = word.getDocuments().add();
        Shape first = d.getShapes().addShape(1, 100f, 80f, 120f, 60f, null);
        Shape second = d.getShapes().addShape(1, 300f, 80f, 120f, 60f, null);
        // Selecting with null replaces any selection; with false the shape joins it.
        first.select(null);
        second.select(false);
        assertTrue(first.getShape().isSelected() && second.getShape().isSelected());
        // With true the selection is replaced, so the first shape is no longer selected.
        second.select(true);
        assertFalse(first.getShape().isSelected());
        // A range selected with false joins the current selection too.
        d.getShapes().range(new Object[] {1}).select(false);
        assertTrue(first.getShape().isSelected() && second.getShape().isSelected());
    }

    /** Whether a pixel next to (x, y) is dark. */
    private static boolean dark(java.awt.image.BufferedImage image, int x, int y) {
        // A 5 by 5 block around (x,y) is searched, so a thin line drawn a pixel or two off the
        // exact point still counts.
        for (int i = x - 2; i <= x + 2; i++) {
            for (int j = y - 2; j <= y + 2; j++) {
                if ((image.getRGB(i, j) & 0xFF) < 0x80) {
                    return true;
                }
            }
        }
        return false;
    }

    /** What the document's view shows. */
    private static java.awt.image.BufferedImage paint(Document d) {
        javax.swing.JComponent view = d.getMDocument();
        // Laying out first makes the view's size and content current before painting.
        view.doLayout();
        // At least 600 by 400, so the points the tests read, up to (440,280) past the insets at
        // 200%, fit even when the view is smaller.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(Math.max(600, view.getWidth()),
                Math.max(400, view.getHeight()), java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        view.paint(g);
        g.dispose();
        return image;
    }
}
