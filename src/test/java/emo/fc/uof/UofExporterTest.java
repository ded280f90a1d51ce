/*
 * Each test builds a document in memory and saves it through saveAs as a .uof file in a per-test
 * temporary directory. It then reopens the file through DocumentFactory, as the window's open
 * command does, and compares what comes back. The name given at creation goes with the kind the
 * reopened copy reports: 0 for .xlsx, 1 for .docx and 2 for .pptx. The diagram tests drive a live
 * window from DiagramWindow instead. They run their edits, the save, the close and the reopen
 * inside w.window.run, then read the reopened page through getShapeMediator. The last two tests
 * read a hand-built zipped file and check what the exporter refuses.
 */
package emo.fc.uof;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.document.view.DocumentView;
import app.drop.line.LineStyleUtil;
import app.editor.MainFrame;
import app.editor2.EditorView;
import app.editor.input.JalsaLioItem;
import app.core.model.FormulaValue;
import app.format.CellFormat;
import app.jalsalio.DiagramWindow;
import app.jalsalio.layout.JalsaLioEditor;
import app.model.shape.BaseShape;
import app.model.shape.JalsaLioShape;
import app.office.frame.settings.DocumentFactory;
import app.sheet.rule.CellRange;
import app.text.model.data.DataPointer;
import app.view.page.DocPage;
import base.show.text.TextSource;

import emo.doors.AppDocumentContext;
import emo.doors.DrawObject;
import emo.interfaces.graphics.ISolidObject;
import emo.system.AppWindow;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.text.StyleConstants;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UofExporterTest {

    /**
     * JUnit creates a fresh directory for each test method and removes it afterwards, so file
     * names can repeat across tests.
     */
    @TempDir
    File dir;

    /**
     * JUnit builds a new instance for each test method, so each test gets its own window object,
     * shared by every document that test creates.
     */
    private final AppWindow app = new AppWindow();

    private AppDocumentContext document(String name) {
        AppDocumentContext d = new AppDocumentContext(app);
        d.setFileName(name);
        return d;
    }

    /** Saves as UOF and opens the file again as the window's open command does. */
    private AppDocumentContext saveAndOpen(AppDocumentContext d, String name) throws Exception {
        // The isFile check makes a save that wrote nothing fail here rather than inside the
        // factory; the cast expects the factory to build an AppDocumentContext for a UOF file.
        File f = new File(dir, name);
        d.saveAs(f.getPath());
        assertTrue(f.isFile());
        return (AppDocumentContext) new DocumentFactory(app).createDocument(f.getPath());
    }

    @Test
    void textDocumentComesBackWithItsParagraphsRunsAndSections() throws Exception {
        AppDocumentContext d = document("letter.docx");
        DocumentModel m = d.getModel();
        SectionRange bold = new SectionRange();
        // Only this attribute set carries bold and the Serif family, so the run check below can
        // tell the styled run from the plain ones.
        StyleConstants.setBold(bold, true);
        StyleConstants.setFontFamily(bold, "Serif");
        m.insertString(0L, "Dear ", null);
        m.insertString(m.getLength(), "reader", bold);
        // The text after the form feed is inserted with its own SectionRange, and the reopened
        // model must report two sections.
        m.insertString(m.getLength(), "\f\nSecond page", new SectionRange());

        AppDocumentContext back = saveAndOpen(d, "letter.uof");

        DocumentModel r = back.getModel();
        assertEquals("Dear reader\f\nSecond page", r.getText(0L, r.getLength()));
        // "Dear " takes offsets 0-4 and "reader" 5-10, so offset 6 falls in the bold Serif run and
        // offset 1 in the plain one.
        assertTrue(StyleConstants.isBold(r.getCharacterElement(6).getAttributes()));
        assertEquals("Serif", StyleConstants.getFontFamily(r.getCharacterElement(6).getAttributes()));
        assertFalse(StyleConstants.isBold(r.getCharacterElement(1).getAttributes()));
        assertEquals(2, r.getSectionCount());
        assertEquals(1, back.getKind());
    }

    @Test
    void everySheetComesBackWithValuesFormatsMergesHiddenColumnsAndCalculatedFormulas() throws Exception {
        AppDocumentContext d = document("sales.xlsx");
        DocPage s = d.getFormat().getSheet(0);
        s.setCellValue(0, 0, "Item");
        s.setCellValue(1, 0, Integer.valueOf(42));
        s.setCellValue(1, 2, Double.valueOf(2.5));
        s.setCellValue(2, 1, Boolean.TRUE);
        CellFormat f = new CellFormat();
        // Each property is paired with its Set flag; the bottom border is set without a colour,
        // which the null check on the reopened format keeps absent.
        f.fontStyleSet = true;
        f.fontStyle = Font.BOLD;
        f.numberFormatSet = true;
        f.numberFormat = "0.000";
        f.bottomBorderSet = true;
        f.bottomBorderStyle = 1;
        f.bottomBorderWidth = 0.5f;
        s.setCellFormat(0, 0, f);
        s.setColumnHidden(1, true);
        // A hidden column and a drawing object are added to check that both survive alongside the
        // cell data.
        s.getDrawObjects().add(new DrawObject(4, 3, 5, 4));
        DocPage second = d.getFormat().addSheet("Totals");
        second.setCellValue(0, 0, Integer.valueOf(4));
        // The chain is Totals!A1 = 4, Totals!A2 = A1*2 = 8 and Sheet1!A4 (row 3, column 0) =
        // Totals!A2+1 = 9.
        second.setCellValue(1, 0, new FormulaValue("=A1*2"));
        s.setCellValue(3, 0, new FormulaValue("=Totals!A2+1"));

        AppDocumentContext back = saveAndOpen(d, "sales.uof");

        DocPage r = back.getFormat().getSheet(0);
        assertEquals("Sheet1", r.getName());
        assertEquals("Item", r.getCellValue(0, 0));
        assertEquals(42, r.getCellValue(1, 0));
        assertEquals(2.5, r.getCellValue(1, 2));
        assertEquals(Boolean.TRUE, r.getCellValue(2, 1));
        CellFormat rf = r.getCellFormat(0, 0);
        assertEquals(Font.BOLD, rf.fontStyle);
        assertEquals("0.000", rf.numberFormat);
        assertTrue(rf.bottomBorderSet && rf.bottomBorderStyle == 1 && rf.bottomBorderWidth == 0.5f);
        assertNull(rf.bottomBorderColor);
        assertTrue(r.isColumnHidden(1));
        assertEquals(new DrawObject(4, 3, 5, 4), r.getDrawObjects().get(0));
        DocPage t = back.getFormat().getSheet(1);
        assertEquals("Totals", t.getName());
        // The values are read from the FormulaValue objects, so the reader must compute them when
        // it loads the book, not only keep the formula text.
        assertEquals(8.0, ((FormulaValue) t.getCellValue(1, 0)).getValue(), "calculated when the book is read");
        // 9.0 requires Totals!A2 to be known when the Sheet1 formula is computed, even though
        // Totals comes second in the book.
        assertEquals(9.0, ((FormulaValue) r.getCellValue(3, 0)).getValue(), "after the formula of a later sheet it uses");
        assertEquals(0, back.getKind());
        // Loading, including the formula calculation, must leave the reopened document unmodified.
        assertFalse(back.isModified());
    }

    @Test
    void presentationComesBackWithItsSlidesFramesAndObjects() throws Exception {
        AppDocumentContext d = document("talk.pptx");
        // The 30 passed as the second argument is the value getY returns after the reopen.
        TextSource.Frame frame = d.getSlides().addSlide("Opening").addFrame(40, 30, 600, 80);
        frame.addParagraph("Welcome");
        frame.addParagraph("to the talk");
        // Shape type 20 with height 0 describes a flat line; the reopened shape must keep that
        // type.
        ISolidObject line = new BaseShape(d.getRange(1).getDataItem(), 1, 20);
        line.setBounds(10, 20, 300, 0);
        d.getSlides().addSlide("Close").getShapes().add(line);

        AppDocumentContext back = saveAndOpen(d, "talk.uof");

        TextSource t = back.getSlides();
        assertEquals(2, t.getSlideCount());
        assertEquals("Opening", t.getSlide(0).getName());
        TextSource.Frame r = t.getSlide(0).getFrame(0);
        // The frame's two paragraphs read back as one text joined by a newline.
        assertEquals("Welcome\nto the talk", r.getText());
        assertEquals(30f, r.getY());
        // A text frame is not kept among a slide's shapes, so the first slide's shape list stays
        // empty.
        assertTrue(t.getSlide(0).getShapes().isEmpty());
        ISolidObject l = t.getSlide(1).getShapes().get(0);
        assertEquals(20, l.getShapeType());
        // Joining the four floats into one string checks the whole box, including the zero height,
        // in a single comparison.
        assertEquals("10.0 20.0 300.0 0.0", l.getX() + " " + l.getY() + " " + l.getWidth() + " " + l.getHeight());
        assertEquals(2, back.getKind());
    }

    @Test
    void aSlidesBoxesComeBackWithTheirLineColourAndWidthAndWithoutAFillOrALineTheyHadNot() throws Exception {
        AppDocumentContext d = document("boxes.pptx");
        java.util.List<ISolidObject> shapes = d.getSlides().addSlide("S").getShapes();
        // Two boxes of the same type, 80 by 40, are placed at x 0 and x 100.
        for (int i = 0; i < 2; i++) {
            BaseShape box = new BaseShape(d.getRange(1).getDataItem(), 1, 1);
            box.setBounds(100 * i, 0, 80, 40);
            shapes.add(box);
        }
        ISolidObject lined = shapes.get(0), filled = shapes.get(1);
        // The first box gets only a blue line of width 4 and the second only a yellow fill, so
        // each reopened box can also be checked for the part it never had.
        lined.setLineOtherLib(MainFrame.setSolidColor(lined.getShareAttLib(), lined.getLineAttRow(), -1, Color.BLUE));
        lined.setLineAttLib(lined.getShareAttLib().setFloat(lined.getLineAttRow(), -1, -200, 4f));
        filled.setFillAttLib(MainFrame.setSolidColor(filled.getShareAttLib(), filled.getFillAttRow(), -1, Color.YELLOW));

        java.util.List<ISolidObject> back = saveAndOpen(d, "boxes.uof").getSlides().getSlide(0).getShapes();

        ISolidObject a = back.get(0), b = back.get(1);
        // A missing solid colour reads back as null.
        assertNull(MainFrame.getSolidColor(a.getShareAttLib(), a.getFillAttRow(), a.getFillAttLib()));
        assertEquals(Color.BLUE, MainFrame.getSolidColor(a.getShareAttLib(), a.getLineAttRow(), a.getLineOtherLib()));
        assertEquals(4f, LineStyleUtil.getLineWidth(a.getShareAttLib(), a.getLineAttRow(), a.getLineAttLib()));
        assertEquals(Color.YELLOW, MainFrame.getSolidColor(b.getShareAttLib(), b.getFillAttRow(), b.getFillAttLib()));
        assertNull(MainFrame.getSolidColor(b.getShareAttLib(), b.getLineAttRow(), b.getLineOtherLib()));
        // A missing line reads back with width 0.
        assertEquals(0f, LineStyleUtil.getLineWidth(b.getShareAttLib(), b.getLineAttRow(), b.getLineAttLib()));
    }

    /** A box whose text in the view has three lines, the first empty. */
    private static BaseShape box(emo.doors.Item item, DocumentView view) {
        BaseShape box = new BaseShape(item, 1, 1);
        box.setBounds(0, 0, 80, 40);
        DataPointer text = new DataPointer(view);
        // The text starts with a line break, so the round trip must keep a leading empty line as
        // well as the inner break.
        text.insertInitialText("\nfirst line\nsecond");
        box.setDataByPointer(text);
        return box;
    }

    @Test
    void aBoxOfASlideAndOfATextsPageComesBackWithItsLinesOfText() throws Exception {
        AppDocumentContext show = document("said.pptx");
        // The slide's box gets a bare view, while the page's box uses the page's own item and
        // editor and is placed through insertObject.
        show.getSlides().addSlide("S").getShapes().add(box(show.getRange(1).getDataItem(), new DocumentView()));
        AppDocumentContext letter = document("said.docx");
        EditorView page = new EditorView(app, letter.getModel().getDataItem(), new DocumentView(letter.getModel()), 1);
        page.insertObject(-1, box(page.getItem(), page.getEditor()), 0);

        ISolidObject slide = saveAndOpen(show, "said.uof").getSlides().getSlide(0).getShapes().get(0);
        AppDocumentContext back = saveAndOpen(letter, "note.uof");
        // On a text page the object is read back from the model's data item, at index 0 of
        // BaseShape.OBJECT_TABLE.
        ISolidObject onPage = (ISolidObject) back.getModel().getDataItem().getObject(BaseShape.OBJECT_TABLE, 0);

        assertEquals("\nfirst line\nsecond", ((DataPointer) slide.getDataByPointer()).getText());
        assertEquals("\nfirst line\nsecond", ((DataPointer) onPage.getDataByPointer()).getText());
    }

    @Test
    void aPenMarkOfASlideAndOfATextsPageComesBackAlongItsPointsInItsColourAndWidth() throws Exception {
        java.awt.geom.Path2D.Float line = new java.awt.geom.Path2D.Float();
        line.moveTo(10, 20);
        line.lineTo(30, 25.5f);
        // The fractional 25.5 checks that point coordinates are not rounded on the way through the
        // file.
        line.lineTo(60, 40);
        // a highlighter's see-through colour
        Color ink = new Color(0, 0, 255, 96);
        AppDocumentContext show = document("inked.pptx");
        // The slide's mark is built with a null view and the page's mark with the page itself, the
        // same path, colour and stroke otherwise.
        show.getSlides().addSlide("S").getShapes().add(new EditorView.InkMark(show.getRange(1).getDataItem(), null, line, ink, new java.awt.BasicStroke(3f)));
        AppDocumentContext letter = document("inked.docx");
        EditorView page = new EditorView(app, letter.getModel().getDataItem(), new DocumentView(letter.getModel()), 1);
        page.insertObject(-1, new EditorView.InkMark(page.getItem(), page, line, ink, new java.awt.BasicStroke(3f)), 0);

        ISolidObject slide = saveAndOpen(show, "inked.uof").getSlides().getSlide(0).getShapes().get(0);
        ISolidObject onPage = (ISolidObject) saveAndOpen(letter, "inked-note.uof").getModel().getDataItem().getObject(BaseShape.OBJECT_TABLE, 0);

        for (ISolidObject o : new ISolidObject[] {slide, onPage}) {
            EditorView.InkMark mark = (EditorView.InkMark) o;
            java.awt.geom.PathIterator read = mark.getOutline().getPathIterator(null), drawn = line.getPathIterator(null);
            // Both iterators step together until the drawn path ends; each segment's type and all
            // six coordinates must match exactly.
            for (float[] r = new float[6], d = new float[6]; !drawn.isDone(); read.next(), drawn.next()) {
                assertEquals(drawn.currentSegment(d), read.currentSegment(r));
                assertArrayEquals(d, r);
            }
            // After the loop the read path must be finished too, so a mark with extra segments
            // fails.
            assertTrue(read.isDone());
            // The colour check includes the alpha of 96, so transparency must survive.
            assertEquals(ink, mark.getColor());
            assertEquals(3f, mark.getStroke().getLineWidth());
        }
    }

    @Test
    void aDiagramOfATextsPageAndOfASlideComesBackWithItsNodesTextsAndPlaces() throws Exception {
        // The window is closed in finally, so a failed round does not leave it open for other
        // tests.
        DiagramWindow w = DiagramWindow.open();
        try {
            // lists, a hierarchy (its lines under each top node), nodes beside a picture (9) and
            // over a line (40), a centre (82), two lists in a balance (98), a node with two beside
            // it (99): a text typed into each node shown, in a text and on a slide
            for (int layout : new int[] {1, 4, 82, 9, 40, 98, 99}) {
                // There are seven layouts times two document kinds, fourteen rounds, and each
                // writes its own file named by layout and kind.
                for (int kind : new int[] {1, 2}) {
                    File f = new File(dir, "diagram" + layout + "_" + kind + ".uof");
                    w.window.run(() -> w.app.commandHandler.newDocument(false, kind, null));
                    EditorView page = (EditorView) w.app.getShapeMediator();
                    JalsaLioShape d = w.insert(page, layout);
                    w.window.run(() -> {
                        for (int i = 0; i < d.getDirectChild().length; i++) {
                            // A width greater than 0 picks the nodes that are shown; the text "n"
                            // plus the index ties each text to its child position.
                            if (d.getDirectChild()[i].getWidth() > 0) {
                                DiagramWindow.type(page, d.getDirectChild()[i], "n" + i);
                            }
                        }
                        try {
                            w.app.getDoorRegistry().getActiveDocument().saveAs(f.getPath());
                        } catch (Exception e) {
                            throw new AssertionError(e);
                        }
                        w.app.getPanelManager().close(w.app.getCurrentDocument(), false);
                        // Opening the saved file makes it the current document, so
                        // getShapeMediator afterwards returns the reopened page.
                        w.app.commandHandler.openFile(f.getPath(), 1, 1, "");
                    });
                    // made on the page of the document opened
                    JalsaLioShape back = (JalsaLioShape) ((EditorView) w.app.getShapeMediator()).getCurrentObjects()[0];
                    assertEquals(d.getRectBounds(), back.getRectBounds());
                    // Both sides are sorted strings, so only the set of texts and places must
                    // match, not the order of the children.
                    assertEquals(shown(d), shown(back), "layout " + layout);
                    // The reopened document is closed so the next round starts from a new one.
                    w.window.run(() -> w.app.getPanelManager().close(w.app.getCurrentDocument(), false));
                }
            }
        } finally {
            w.close();
        }
    }

    @Test
    void aDiagramOpenedAgainTakesANewNodeAsANewDiagramDoes() throws Exception {
        DiagramWindow w = DiagramWindow.open();
        try {
            File f = new File(dir, "nodes.uof");
            // A layout-1 diagram is inserted with three node texts.
            w.insert(w.newPage(), 1, "Alpha", "Beta", "Gamma");
            w.window.run(() -> {
                try {
                    w.app.getDoorRegistry().getActiveDocument().saveAs(f.getPath());
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                w.app.getPanelManager().close(w.app.getCurrentDocument(), false);
                w.app.commandHandler.openFile(f.getPath(), 1, 1, "");
            });
            EditorView page = (EditorView) w.app.getShapeMediator();
            JalsaLioShape back = (JalsaLioShape) page.getCurrentObjects()[0];
            // a node added after the first: the top nodes read hang under the diagram
            w.window.run(() -> JalsaLioEditor.getInstance(w.app).addShape(page, back, new ISolidObject[] {back.getDirectChild()[0]}, -1));
            assertEquals(4, back.getDirectChild().length);
            assertEquals("", ((DataPointer) back.getDirectChild()[1].getDataByPointer()).getText());
            assertEquals("Beta", ((DataPointer) back.getDirectChild()[2].getDataByPointer()).getText());
        } finally {
            w.close();
        }
    }

    @Test
    void aDiagramOpenedAgainGivesItsNodesTextsToItsTextPane() throws Exception {
        DiagramWindow w = DiagramWindow.open();
        try {
            // nodes over a line: the texts of those under the line too
            File f = new File(dir, "pane.uof");
            EditorView page = w.newPage();
            JalsaLioShape d = w.insert(page, 40);
            String[] texts = {"Alpha", "Beta", "Delta", "Eps", "Eta", "Theta"};
            w.window.run(() -> {
                // i walks the children and t the texts; only shown nodes take a text, and the loop
                // stops when either runs out.
                for (int i = 0, t = 0; i < d.getDirectChild().length && t < texts.length; i++) {
                    if (d.getDirectChild()[i].getWidth() > 0) {
                        DiagramWindow.type(page, d.getDirectChild()[i], texts[t++]);
                    }
                }
                try {
                    w.app.getDoorRegistry().getActiveDocument().saveAs(f.getPath());
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                w.app.getPanelManager().close(w.app.getCurrentDocument(), false);
                w.app.commandHandler.openFile(f.getPath(), 1, 1, "");
            });
            EditorView back = (EditorView) w.app.getShapeMediator();
            // The whole list is compared, so the pane's order and its two trailing empty entries
            // both count.
            assertEquals(List.of("Alpha", "Beta", "Eps", "Eta", "", ""), paneTexts((JalsaLioShape) back.getCurrentObjects()[0], back));
        } finally {
            w.close();
        }
    }

    @Test
    void aDiagramOpenedAgainKeepsItsTextsInAnotherLayoutAsANewDiagramDoes() throws Exception {
        DiagramWindow w = DiagramWindow.open();
        try {
            // in a text and on a slide, a new diagram and the same opened again given another layout
            for (int layout : new int[] {1, 9, 40, 98}) {
                for (int kind : new int[] {1, 2}) {
                    File f = new File(dir, "layout" + layout + "_" + kind + ".uof");
                    w.window.run(() -> w.app.commandHandler.newDocument(false, kind, null));
                    EditorView page = (EditorView) w.app.getShapeMediator();
                    JalsaLioShape d = w.insert(page, layout);
                    // Layout 1 changes to 40 and every other layout to 1, so each round really
                    // switches layout.
                    int to = layout == 1 ? 40 : 1;
                    List<String> made = new ArrayList<>();
                    w.window.run(() -> {
                        for (int i = 0; i < d.getDirectChild().length; i++) {
                            // Child 1 is left without text, so the layout change must also carry
                            // an empty node through.
                            if (d.getDirectChild()[i].getWidth() > 0 && i != 1) {
                                DiagramWindow.type(page, d.getDirectChild()[i], "n" + i);
                            }
                        }
                        try {
                            w.app.getDoorRegistry().getActiveDocument().saveAs(f.getPath());
                        } catch (Exception e) {
                            throw new AssertionError(e);
                        }
                        // The change comes after saveAs, so the file holds the original layout,
                        // and the texts after the change are taken from the unsaved diagram.
                        JalsaLioEditor.getInstance(w.app).changeLayout(page, 0, d, to);
                        made.addAll(texts(d));
                        w.app.getPanelManager().close(w.app.getCurrentDocument(), false);
                        w.app.commandHandler.openFile(f.getPath(), 1, 1, "");
                    });
                    EditorView again = (EditorView) w.app.getShapeMediator();
                    JalsaLioShape back = (JalsaLioShape) again.getCurrentObjects()[0];
                    // The same change is applied to the reopened diagram; its texts must equal
                    // those recorded from the new one.
                    w.window.run(() -> JalsaLioEditor.getInstance(w.app).changeLayout(again, 0, back, to));
                    assertEquals(made, texts(back), "layout " + layout + " to " + to);
                    w.window.run(() -> w.app.getPanelManager().close(w.app.getCurrentDocument(), false));
                }
            }
        } finally {
            w.close();
        }
    }

    /** The nodes' texts, each without the line breaks about it. */
    private static List<String> texts(JalsaLioShape d) {
        List<String> texts = new ArrayList<>();
        for (ISolidObject n : d.getDirectChild()) {
            // strip removes the line breaks and spaces around a text; a node without data gives
            // null instead.
            texts.add(n.getDataByPointer() == null ? null : ((DataPointer) n.getDataByPointer()).getText().strip());
        }
        return texts;
    }

    /** The nodes' texts as the diagram's text pane lists them. */
    private static List<String> paneTexts(JalsaLioShape d, EditorView page) {
        List<String> texts = new ArrayList<>();
        // The element at index 2 of collectNodes' result is read as the list of the pane's items.
        for (Object item : (List<?>) d.getJalsaLioLayout(page).collectNodes().get(2)) {
            texts.add(((JalsaLioItem) item).getText());
        }
        return texts;
    }

    /** The nodes' texts and places (to a hundredth: a place is kept in EMU), sorted. */
    private static List<String> shown(JalsaLioShape d) {
        List<String> nodes = new ArrayList<>();
        for (ISolidObject n : d.getDirectChild()) {
            java.awt.geom.Rectangle2D r = n.getRectBounds();
            // Two decimals make small differences beyond the hundredth vanish, for example 12.3456
            // prints as 12.35.
            nodes.add((n.getDataByPointer() == null ? null : ((DataPointer) n.getDataByPointer()).getText())
                    + String.format(" %.2f %.2f %.2f %.2f", r.getX(), r.getY(), r.getWidth(), r.getHeight()));
        }
        Collections.sort(nodes);
        return nodes;
    }

    @Test
    void aZippedUofFileIsUnpackedAndAGroupPlacesItsFramesRelativeToIt() throws Exception {
        // A presentation holding one slide with a group at (100, 50) that contains a 5 by 5 text
        // frame at (10, 20) with one text run.
        String xml = "<uof:UOF xmlns:uof=\"http://schemas.uof.org/cn/2003/uof\""
                + " xmlns:演=\"http://schemas.uof.org/cn/2003/uof-slideshow\""
                + " xmlns:字=\"http://schemas.uof.org/cn/2003/uof-wordproc\" uof:mimetype=\"vnd.uof.presentation\">"
                + "<uof:演示文稿><演:主体><演:幻灯片集><演:幻灯片 演:名称=\"S\">"
                + "<演:组合 演:x=\"100\" 演:y=\"50\"><演:文本框 演:x=\"10\" 演:y=\"20\" 演:宽度=\"5\" 演:高度=\"5\">"
                + "<字:段落><字:句><字:文本串>in group</字:文本串></字:句></字:段落></演:文本框></演:组合>"
                + "</演:幻灯片></演:幻灯片集></演:主体></uof:演示文稿></uof:UOF>";
        File f = new File(dir, "packed.uop");
        // The file ends in .uop and is a zip with a single uof.xml entry; try-with-resources
        // finishes the zip before it is read.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f))) {
            zip.putNextEntry(new ZipEntry("uof.xml"));
            zip.write(xml.getBytes("UTF-8"));
            zip.closeEntry();
        }

        AppDocumentContext back = (AppDocumentContext) new DocumentFactory(app).createDocument(f.getPath());

        TextSource.Frame r = back.getSlides().getSlide(0).getFrame(0);
        assertEquals("in group", r.getText());
        // The frame's place is relative to its group: 100 + 10 gives 110 and 50 + 20 gives 70.
        assertEquals(110f, r.getX());
        assertEquals(70f, r.getY());
        // The opened document keeps the path of the zip itself as its file name.
        assertEquals(f.getPath(), back.getFileName());
    }

    @Test
    void aRangeOfNoSheetIsNotExportedAndAnUnknownKindIsRefused() throws Exception {
        File f = new File(dir, "none.uof");
        // A range whose sheet is null makes export return false without creating the file.
        assertFalse(new UofExporter(app, 1).export(new CellRange(0, 0, 1, 1, null), f, "none.uof"));
        assertFalse(f.exists());
        // assertThrows passes for Error or any subclass thrown when the exporter is made for kind
        // 3, and no file may appear afterwards either.
        assertThrows(Error.class, () -> new UofExporter(app, 3).export(null, f, "none.uof"));
        assertTrue(Files.notExists(f.toPath()));
    }
}
