/*
 * Runs a spreadsheet macro model against one application window, opened once for the whole class.
 * User control is on, and a listener records open, save, close and print events into a shared log
 * and can cancel one named event. The tests create workbooks through the Workbooks collection and
 * drive ranges, sheets, shapes, charts, saving, closing, printing and export the way a macro
 * would. They check R1C1 formulas, displayed text, undo and redo of cuts, recalculation, and the
 * registry of open documents. Because app, events and cancel are static, tests that compare the
 * log clear it first, and the listener resets cancel once it is used.
 */
package vba.excel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import emo.doors.DocumentContext;
import emo.system.TestWindow;

import vba.excel.event.ApplicationEvent;
import vba.excel.event.ApplicationListener;
import vba.office.MacroRunException;

/**
 * The spreadsheet macro model as a macro drives it: the application made as
 * ApplicationFactory.createExcel makes it, over a main window behind the licence check.
 */
class ExcelApplicationTest {

    /**
     * Shared by every test; built once in start over the TestWindow's application.
     */
    private static Global app;
    /**
     * Each event heard is appended as its name followed by ';'; tests reset it with setLength(0)
     * before comparing.
     */
    private static final StringBuilder events = new StringBuilder();
    /** The event the listener cancels next, or null. */
    private static String cancel;

    @BeforeAll
    static void start() throws Exception {
        app = new Global(TestWindow.open(null).app);
        app.setUserControl(true);
        // Four callbacks are overridden, and each passes its short name and the event to heard.
        app.addApplicationListener(new ApplicationListener() {
            public void WorkbookOpen(ApplicationEvent e) {
                heard("open", e);
            }

            public void WorkbookBeforeSave(ApplicationEvent e) {
                heard("save", e);
            }

            public void WorkbookBeforeClose(ApplicationEvent e) {
                heard("close", e);
            }

            public void WorkbookBeforePrint(ApplicationEvent e) {
                heard("print", e);
            }
        });
    }

    /**
     * Logs the name, then cancels the event if it is the one awaited. Cancel goes back to null
     * first, so only one event is cancelled. For example, with cancel = "save", one saveAs logs
     * "save;" and is cancelled, and a later save goes through.
     */
    private static void heard(String name, ApplicationEvent e) {
        events.append(name).append(';');
        if (name.equals(cancel)) {
            cancel = null;
            e.setCancel(true);
        }
    }

    @Test
    void aWorkbookIsFilledSavedClosedAndOpenedAgain(@TempDir Path dir) throws Exception {
        // Cleared so the final comparison sees only this test's events.
        events.setLength(0);
        Workbook book = app.getWorkbooks().add(null);
        Worksheet sheet = (Worksheet) book.getActiveSheet();
        assertEquals("Sheet1", sheet.getName());
        assertNull(app.getActiveChart());

        Range a1 = sheet.getRange("A1", null);
        // Plain 12.5 is entered through setFormulaR1C1. A2's R[-1]C reads A1, so it shows 12.5 × 2
        // = 25.
        a1.setFormulaR1C1("12.5");
        sheet.getRange("A2", null).setFormulaR1C1("=R[-1]C*2");
        assertEquals("25", sheet.getRange("A2", null).getText());
        assertEquals("=R[-1]C*2", sheet.getRange("A2", null).getFormulaR1C1());
        a1.setNumberFormat("0.00");
        a1.setHorizontalAlignment(-4152);
        // The format "0.00" shows 12.5 as 12.50; the alignment value -4152 is read back as set.
        assertEquals("12.50", a1.getText());
        assertEquals(-4152, a1.getHorizontalAlignment());
        a1.copy(sheet.getRange("C1", null));
        // The copy carries the formatted display: C1 shows 12.50.
        assertEquals("12.50", sheet.getRange("C1", null).getText());
        // a cut within the book is one step of its undo history; the moved formula and the one
        // that reads a moved cell (before it in cell order) follow the cells, there and back, with
        // their values; the undo gives back the cell the block landed on and the formula reading it
        sheet.getRange("C2", null).setFormulaR1C1("=R[-1]C*2");
        // C2 reads C1, D1 reads C2 (one row down, one column left), and G1 reads F6 (five rows
        // down, one column left). Cutting C1:C2 onto F5 moves the two cells to F5:F6.
        sheet.getRange("D1", null).setFormulaR1C1("=R[1]C[-1]+1");
        sheet.getRange("F5", null).setFormulaR1C1("old");
        sheet.getRange("G1", null).setFormulaR1C1("=R[5]C[-1]");
        sheet.getRange("C1:C2", null).cut(sheet.getRange("F5", null));
        assertEquals("12.50", sheet.getRange("F5", null).getText());
        assertEquals("", sheet.getRange("C1", null).getText());
        assertEquals("=R[-1]C*2", sheet.getRange("F6", null).getFormulaR1C1());
        // D1's reference follows C2 to F6, so its R1C1 form becomes R[5]C[2]. Its value stays 25 +
        // 1 = 26.
        assertEquals("=R[5]C[2]+1", sheet.getRange("D1", null).getFormulaR1C1());
        assertEquals("26", sheet.getRange("D1", null).getText());
        // One undo reverses the whole cut: F5 gets "old" back, C2 its 25, and G1's formula is
        // unchanged.
        assertTrue(sheet.getMWorksheet().getWorkBook().undo(1));
        assertEquals("old", sheet.getRange("F5", null).getText());
        assertEquals("=R[5]C[-1]", sheet.getRange("G1", null).getFormulaR1C1());
        assertEquals("25", sheet.getRange("C2", null).getText());
        assertEquals("26", sheet.getRange("D1", null).getText());
        assertTrue(sheet.getMWorksheet().getWorkBook().redo(1));
        assertEquals("26", sheet.getRange("D1", null).getText());
        // After the redo, G1 reads F6, which now holds C2's moved formula, so it shows 25.
        assertEquals("25", sheet.getRange("G1", null).getText());
        // Clearing C1:G6 removes what the cut left behind.
        sheet.getRange("C1:G6", null).clear();
        assertEquals("", sheet.getRange("C1", null).getText());
        sheet.getRange("D1:E2", null).merge(null);
        // Sheet1's page must hold exactly one draw object at this point; the same count is checked
        // again after saving and reopening.
        assertEquals(1, sheet.getMWorksheet().getWorkBook().getSheet("Sheet1").getDrawObjects().size());
        // charts put on the sheet through the application API stand among the sheet's charts
        app.view.page.DocPage page = sheet.getMWorksheet().getWorkBook().getSheet("Sheet1");
        // Both charts join the sheet's charts in creation order, so the second is at index 1.
        application.workbooks.workbook.charts.Chart first = new application.workbooks.workbook.charts.Chart(null, new core.model.chart.PointUtil(page, 4, 0));
        application.workbooks.workbook.charts.Chart second = new application.workbooks.workbook.charts.Chart(null, new core.model.chart.PointUtil(page, 9, 2));
        second.setChartType(2, 1);
        // setChartType(2, 1) is accepted and read back as main type 2, but (8, 1) raises a
        // MacroRunException.
        assertThrows(MacroRunException.class, () -> second.setChartType(8, 1));
        core.model.chart.PointUtil[] charts = sheet.getMWorksheet().getCharts();
        assertEquals(2, charts.length);
        assertEquals(2, charts[1].getMainType());
        assertNotNull(app.getActiveChart());
        first.delete();
        assertEquals(1, sheet.getMWorksheet().getCharts().length);
        // After the first chart is deleted, the second is the only one, and the same object is now
        // at index 0.
        assertSame(charts[1], sheet.getMWorksheet().getCharts()[0]);
        second.delete();

        Worksheets sheets = book.getWorksheets();
        // Adding a sheet makes the new Sheet2 active, so the cut below is made on a sheet that is
        // not active.
        sheets.add(null, null, null, null);
        assertEquals(2, sheets.getCount());
        assertEquals("Sheet2", ((Worksheet) book.getActiveSheet()).getName());
        // a cut of a sheet that is not active moves that sheet's cells
        sheet.getRange("A1:A2", null).cut(sheet.getRange("C1", null));
        // C2 shows A2's moved value of 25; the undo then puts A1:A2 back.
        assertEquals("25", sheet.getRange("C2", null).getText());
        assertTrue(sheet.getMWorksheet().getWorkBook().undo(1));
        sheet.select(null);
        assertEquals("Sheet1", ((Worksheet) book.getActiveSheet()).getName());
        // While Sheet1 is protected with "pw", any write raises a MacroRunException, until it is
        // unprotected with the same password.
        sheet.protect("pw", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        assertThrows(MacroRunException.class, () -> a1.setFormulaR1C1("x"));
        sheet.unprotect("pw");
        ((Worksheet) sheets.item("Sheet2")).delete();
        assertEquals(1, sheets.getCount());

        Shapes shapes = sheet.getShapes();
        Shape line = shapes.addLine(10, 10, 100, 50);
        assertEquals(-1, line.getFill().getVisible());
        File png = dir.resolve("dot.png").toFile();
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", png);
        // A real 20 by 10 PNG is written first. Float.MAX_VALUE sizes are accepted, and a missing
        // file yields null rather than an exception, leaving two shapes.
        assertNotNull(shapes.addPicture(png.getPath(), 0, 0, 0, 0, Float.MAX_VALUE, Float.MAX_VALUE));
        assertNull(shapes.addPicture(dir.resolve("none.png").toString(), 0, 0, 0, 0, 1, 1));
        assertEquals(2, shapes.getCount());

        a1.select();
        // After a1.select, the active cell reports the absolute address $A$1.
        assertEquals("$A$1", app.getActiveWindow().getActiveCell().getAddress(null, null, 1, null, null));
        // the sheet of the window's active cell belongs to the book
        app.getActiveWindow().getActiveCell().getWorksheet().select(null);

        String file = dir.resolve("book.uof").toString();
        book.saveAs(file, null, null, null, null, null, 0, 0, null, null, null, null);
        // Saving to .uof writes a non-empty file.
        assertTrue(new File(file).length() > 0);
        // a target inside a file is not written: the macro hears of it and the book keeps its name
        assertThrows(RuntimeException.class, () -> book.saveAs(file + File.separator + "inside.uof",
                null, null, null, null, null, 0, 0, null, null, null, null));
        assertEquals("book.uof", book.getName());
        // The book closes without saving again, so the file on disk is the one saveAs wrote.
        book.close(false, null, null);
        Workbook again = app.getWorkbooks().open(file, null, false, null, null, null, false, null, null, false,
                null, null, false, false, 0);
        Worksheet read = (Worksheet) again.getActiveSheet();
        // The reopened book keeps A1's format (12.50), A2's computed 25 and the single draw
        // object.
        assertEquals("12.50", read.getRange("A1", null).getText());
        assertEquals("25", read.getRange("A2", null).getText());
        assertEquals(1, read.getMWorksheet().getWorkBook().getSheet("Sheet1").getDrawObjects().size());
        // the line and the picture come back on the sheet, where they were
        assertEquals(2, read.getShapes().getCount());
        // item(1) is the line, the first shape added, so the collection counts from 1.
        assertEquals(line.getName(), read.getShapes().item(1).getName());
        app.api.shape.FloatingShapeItem[] items = read.getMWorksheet().getShapes().getItems();
        // The line from (10, 10) to (100, 50) is 50 - 10 = 40 high. The picture keeps the PNG's
        // width of 20, and its file, named by getText, is still 10 high.
        assertEquals(40.0, items[0].getHeight());
        assertEquals(20.0, items[1].getWidth());
        assertEquals(10, ImageIO.read(new File(items[1].getText())).getHeight());
        // The failed second saveAs still fires a save event, hence two saves, then the close and
        // the open.
        assertEquals("save;save;close;open;", events.toString());
        again.close(false, null, null);
    }

    @Test
    void aCloseWhoseSaveFailsLeavesTheBookOpen(@TempDir Path dir) throws Exception {
        Workbook book = app.getWorkbooks().add(null);
        File file = dir.resolve("file").toFile();
        assertTrue(file.createNewFile());
        // A close that must save into a path under a regular file throws, and the book stays among
        // the registered documents.
        assertThrows(RuntimeException.class, () -> book.close(true, file + File.separator + "in.uof", null));
        assertTrue(app.getMainControl().getDoorRegistry().getDocuments().contains(book.getMWorkbook()));
        // saved in place: a book never saved keeps its changes open; without changes it closes
        ((Worksheet) book.getActiveSheet()).getRange("A1", null).setFormulaR1C1("kept");
        assertThrows(RuntimeException.class, () -> book.close(true, null, null));
        assertTrue(app.getMainControl().getDoorRegistry().getDocuments().contains(book.getMWorkbook()));
        book.close(false, null, null);
        Workbook clean = app.getWorkbooks().add(null);
        // A new book with no changes closes under close(true) without a path, and it leaves the
        // registry.
        clean.close(true, null, null);
        assertFalse(app.getMainControl().getDoorRegistry().getDocuments().contains(clean.getMWorkbook()));
    }

    @Test
    void theSheetsCellsAreTheWholeSheetAndAProtectionWithoutPasswordComesOff() {
        Workbook book = app.getWorkbooks().add(null);
        Worksheet sheet = (Worksheet) book.getActiveSheet();
        sheet.getRange("C3", null).setFormulaR1C1("x");
        sheet.getRange("B2", null).select();
        // getCells covers the whole sheet, so clearContents empties C3, while the selection on B2
        // is kept.
        sheet.getCells().clearContents();
        assertEquals("", sheet.getRange("C3", null).getText());
        assertEquals("$B$2", ((Range) app.getSelection()).getAddress(null, null, 1, null, null));
        sheet.protect(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        // Protection set without a password comes off with unprotect(null), after which A1 accepts
        // a value.
        sheet.unprotect(null);
        sheet.getRange("A1", null).setFormulaR1C1("free");
        assertEquals("free", sheet.getRange("A1", null).getText());
        book.close(false, null, null);
    }

    @Test
    void aCutToAnotherSheetMovesTheReferencesOfTheBook() {
        Workbook book = app.getWorkbooks().add(null);
        Worksheet one = (Worksheet) book.getActiveSheet();
        book.getWorksheets().add(null, null, null, null);
        Worksheet two = (Worksheet) book.getActiveSheet();
        one.getRange("M9", null).setFormulaR1C1("3");
        one.getRange("B1", null).setFormulaR1C1("5");
        // A1 reads M9 (8 rows down, 12 columns right); B2 = B1 × 4 = 20; C1 = B2 + 1; K2 sums
        // A2:B2; Sheet2!A1 reads Sheet1!B2 × 2.
        one.getRange("A1", null).setFormulaR1C1("=R[8]C[12]");
        one.getRange("B2", null).setFormulaR1C1("=R[-1]C*4");
        one.getRange("C1", null).setFormulaR1C1("=R[1]C[-1]+1");
        one.getRange("K2", null).setFormulaR1C1("=SUM(RC[-10]:RC[-9])");
        two.getRange("A1", null).setFormulaR1C1("=Sheet1!R[1]C[1]*2");
        // Cutting A1:B2 onto Sheet2!F6 moves A1 to F6, B1 to G6, A2 to F7 and B2 to G7.
        one.getRange("A1:B2", null).cut(two.getRange("F6", null));
        // C1 =Sheet2!G7+1, K2 =SUM(Sheet2!F7:G7) and Sheet2!A1 =Sheet2!G7*2 read the moved cells;
        // the moved F6 =Sheet1!M9 reads its own sheet's cell, G7 =G6*4 the block where it went
        String[] moved = {"=Sheet2!R[6]C[4]+1", "=SUM(Sheet2!R[5]C[-5]:R[5]C[-4])", "=Sheet2!R[6]C[6]*2",
                "=Sheet1!R[3]C[7]", "=R[-1]C*4"};
        Range[] cells = {one.getRange("C1", null), one.getRange("K2", null), two.getRange("A1", null),
                two.getRange("F6", null), two.getRange("G7", null)};
        for (int i = 0; i < cells.length; i++) {
            assertEquals(moved[i], cells[i].getFormulaR1C1());
        }
        // F6 shows M9's 3, and G7 shows 5 × 4 = 20, because it reads G6, where B1 went.
        assertEquals("3", two.getRange("F6", null).getText());
        assertEquals("20", two.getRange("G7", null).getText());
        // Undo restores every formula and B2's 20, and it leaves Sheet2!G7 empty.
        assertTrue(one.getMWorksheet().getWorkBook().undo(1));
        assertEquals("=R[1]C[-1]+1", one.getRange("C1", null).getFormulaR1C1());
        assertEquals("=Sheet1!R[1]C[1]*2", two.getRange("A1", null).getFormulaR1C1());
        assertEquals("=R[-1]C*4", one.getRange("B2", null).getFormulaR1C1());
        assertEquals("20", one.getRange("B2", null).getText());
        assertEquals("", two.getRange("G7", null).getText());
        assertTrue(one.getMWorksheet().getWorkBook().redo(1));
        for (int i = 0; i < cells.length; i++) {
            assertEquals(moved[i], cells[i].getFormulaR1C1());
        }
        assertEquals("3", two.getRange("F6", null).getText());
        // a value set on Sheet1 computes the moved F6 on Sheet2, which no formula of Sheet1 reads
        one.getRange("M9", null).setFormulaR1C1("8");
        assertEquals("8", two.getRange("F6", null).getText());
        book.close(false, null, null);
    }

    @Test
    void aLongChainReadingDownwardsIsComputedAtEachChange() {
        Workbook book = app.getWorkbooks().add(null);
        Worksheet sheet = (Worksheet) book.getActiveSheet();
        // Every cell in A1:A3999 reads the cell below it. With A4000 = 7, A1 = 7 + 3999 = 4006;
        // with 9, A1 = 4008. So the whole chain is recomputed at each change.
        sheet.getRange("A1:A3999", null).setFormulaR1C1("=R[1]C+1");
        sheet.getRange("A4000", null).setFormulaR1C1("7");
        assertEquals("4006", sheet.getRange("A1", null).getText());
        sheet.getRange("A4000", null).setFormulaR1C1("9");
        assertEquals("4008", sheet.getRange("A1", null).getText());
        sheet.getRange("Y1", null).setFormulaR1C1("4");
        // A pair set after the long chain still computes: 4 × 2 = 8.
        sheet.getRange("Z1", null).setFormulaR1C1("=RC[-1]*2");
        assertEquals("8", sheet.getRange("Z1", null).getText());
        book.close(false, null, null);
    }

    @Test
    void theCellsOfACycleKeepTheirValuesThroughTheBooksChanges() {
        Workbook book = app.getWorkbooks().add(null);
        Worksheet one = (Worksheet) book.getActiveSheet();
        book.getWorksheets().add(null, null, null, null);
        Worksheet two = (Worksheet) book.getActiveSheet();
        // Sheet2's A1 and B1 read each other. Sheet1's T1 and Sheet2's F1 form a second cycle
        // across the sheets, and V1 = T1 + Sheet2!A1. The expected values 1, 2, 1, 2, 2 must stay
        // the same while U1, read by none of these cells, is set to 0, 1 and 2.
        two.getRange("A1", null).setFormulaR1C1("=RC[1]+1");
        two.getRange("B1", null).setFormulaR1C1("=RC[-1]+1");
        one.getRange("T1", null).setFormulaR1C1("=Sheet2!RC[-14]+1");
        two.getRange("F1", null).setFormulaR1C1("=Sheet1!RC[14]*2");
        one.getRange("V1", null).setFormulaR1C1("=RC[-2]+Sheet2!RC[-21]");
        Range[] cells = {two.getRange("A1", null), two.getRange("B1", null), one.getRange("T1", null),
                two.getRange("F1", null), one.getRange("V1", null)};
        String[] kept = {"1", "2", "1", "2", "2"};
        for (int change = 0; change < 3; change++) {
            one.getRange("U1", null).setFormulaR1C1(String.valueOf(change));
            for (int i = 0; i < cells.length; i++) {
                assertEquals(kept[i], cells[i].getText());
            }
        }
        book.close(false, null, null);
    }

    @Test
    void aSheetActivatedIsShownByTheBooksViews() {
        Workbook book = app.getWorkbooks().add(null);
        Worksheet one = (Worksheet) book.getActiveSheet();
        book.getWorksheets().add(null, null, null, null);
        int[] repaints = {0};
        // Counts view notifications; activating the first sheet must raise exactly one.
        one.getMWorksheet().getWorkBook().addViewListener(e -> repaints[0]++);
        one.activate();
        // The book's active sheet index must equal the activated sheet's ID.
        assertEquals(one.getMWorksheet().getID(), one.getMWorksheet().getWorkBook().getActiveSheet().getSheetIndex());
        assertEquals(1, repaints[0], "the views paint the sheet now active");
        book.close(false, null, null);
    }

    @Test
    void aSheetPrintsAndExportsAsItShowsAndTheExportLeavesTheBookAsItWas(@TempDir Path dir) throws Exception {
        Workbook book = app.getWorkbooks().add(null);
        Worksheet sheet = (Worksheet) book.getActiveSheet();
        sheet.getRange("A1", null).setFormulaR1C1("12.5");
        sheet.getRange("A1", null).setNumberFormat("0.000");
        sheet.getRange("B1", null).setFormulaR1C1("0.375");
        sheet.getRange("B1", null).setNumberFormat("0%");
        // Formatted as shown, the cells read 12.500 and 38% (0.375 with "0%"), and A2 = 12.5 × 4 +
        // 1 = 51.
        sheet.getRange("A2", null).setFormulaR1C1("=R[-1]C*4+1");
        sheet.getRange("C2:D3", null).merge(null);
        sheet.getShapes().addLine(10, 110, 200, 110);
        // a line leaning back from under I102: the pages reach its row and column
        sheet.getShapes().addLine(700, 2000, 500, 2040);
        // The expected page count with the second line, which reaches far down and to the right,
        // included.
        assertEquals(6, sheet.getMWorksheet().getPrint().getNumberOfPages());
        String name = book.getName();
        book.saveAs(dir.resolve("book.pdf").toString(), null, null, null, null, null, 0, 0, null, null, null, null);
        // The PDF is read as ISO-8859-1, one char per byte, so the text operators "(...) Tj" can
        // be searched as plain strings.
        String pdf = new String(java.nio.file.Files.readAllBytes(dir.resolve("book.pdf")), java.nio.charset.StandardCharsets.ISO_8859_1);
        assertTrue(pdf.contains("(12.500) Tj") && pdf.contains("(38%) Tj") && pdf.contains("(51) Tj"), "the text the sheet shows");
        // Exporting to PDF must neither rename the book nor clear its modified flag.
        assertEquals(name, book.getName());
        assertTrue(((DocumentContext) book.getMWorkbook()).isModified(), "its changes are still to be saved");

        // the page: cells of 80 by 20 at 468/640 of their size from the margin (72); no grid line
        // between C and D in the merged block, the line shape across B6
        BufferedImage page = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = page.getGraphics();
        // The page is filled before printing, and ink treats only the value -1 as blank.
        g.fillRect(0, 0, 612, 792);
        sheet.getMWorksheet().getPrint().getPrintable(0).print(g, new java.awt.print.PageFormat(), 0);
        // Scale 468/640 maps 640 pixels of cells onto 468 points. The point (240, 30) falls on the
        // C/D boundary inside the merged C2:D3 block, which must be blank. The point (150, 110)
        // lies on the line drawn at y 110.
        double scale = 468.0 / 640;
        assertFalse(ink(page, 72 + scale * 240, 72 + scale * 30));
        assertTrue(ink(page, 72 + scale * 150, 72 + scale * 110));
        book.close(false, null, null);
    }

    /** Whether a pixel near the point is not white. */
    private static boolean ink(BufferedImage image, double x, double y) {
        // Scans the 5 by 5 block around the point. In TYPE_INT_RGB, getRGB gives -1 for opaque
        // white, so any other value counts as ink.
        for (int i = -2; i <= 2; i++) {
            for (int j = -2; j <= 2; j++) {
                if (image.getRGB((int) x + i, (int) y + j) != -1) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    void aCancelledEventStopsTheSaveThePrintOrTheClose(@TempDir Path dir) throws Exception {
        events.setLength(0);
        Workbook book = app.getWorkbooks().add(null);
        String file = dir.resolve("kept.uof").toString();
        // The listener cancels this save, so no file is written.
        cancel = "save";
        book.saveAs(file, null, null, null, null, null, 0, 0, null, null, null, null);
        assertFalse(new File(file).exists());

        cancel = "close";
        book.close(false, null, null);
        // A cancelled close leaves the book registered.
        assertTrue(app.getMainControl().getDoorRegistry().getDocuments().contains(book.getMWorkbook()));
        cancel = "print";
        ((Worksheet) book.getActiveSheet()).printOut(null, null, null, null, null, null, null, null);
        // Cancel is null again, which shows the print event was heard and cancelled.
        assertNull(cancel);
        book.close(false, null, null);
        // With nothing left to cancel, the close goes through: the book leaves the registry, and
        // the panel manager finds no handle for it.
        assertFalse(app.getMainControl().getDoorRegistry().getDocuments().contains(book.getMWorkbook()));
        assertNull(app.getMainControl().getPanelManager().findHandle((DocumentContext) book.getMWorkbook(), -1));
        assertEquals("save;close;print;close;", events.toString());
    }

    @Test
    void aSheetHasOneDrawingLayerWhicheverThreadAsksFirst() throws Exception {
        // a macro's thread and the window's paint ask new sheets for their layer at the same time
        app.view.page.DocPage[] pages = new app.view.page.DocPage[1000];
        for (int i = 0; i < pages.length; i++) {
            pages[i] = new app.view.page.DocPage(null, "Sheet1");
        }
        Object[][] got = new Object[2][pages.length];
        java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();
        java.util.function.IntConsumer ask = t -> {
            for (int i = 0; i < pages.length; i++) {
                asked.incrementAndGet();
                // Each thread adds 1 at page i, then spins until the count reaches 2i + 2, meaning
                // both have arrived. The two getShapeLayer calls on a page thus start as close
                // together as possible. For example, at i = 0 each thread adds 1 and waits for 2.
                while (asked.get() < 2 * i + 2) {
                    Thread.onSpinWait();
                }
                got[t][i] = pages[i].getShapeLayer();
            }
        };
        Thread macro = new Thread(() -> ask.accept(0));
        macro.start();
        ask.accept(1);
        macro.join();
        for (int i = 0; i < pages.length; i++) {
            // Both threads must get the very same layer object for every page.
            assertSame(got[0][i], got[1][i]);
        }
    }

    @Test
    void aSheetDeletedBeforeTheActiveOneLeavesThatOneActive() {
        Workbook book = app.getWorkbooks().add(null);
        book.getWorksheets().add(null, null, null, null);
        Worksheet two = (Worksheet) book.getActiveSheet();
        // a new sheet goes before the active one
        book.getWorksheets().add(null, null, null, null);
        Worksheet three = (Worksheet) book.getActiveSheet();
        two.activate();
        three.delete();
        assertEquals(two.getName(), ((Worksheet) book.getActiveSheet()).getName());
        book.close(false, null, null);
    }
}
