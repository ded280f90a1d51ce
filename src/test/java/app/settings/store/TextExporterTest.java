/*
 * Builds a small sheet with text, a number and a formula, and compares the bytes TextExporter
 * produces for the "Text" and "Unicode" types. It also checks how formulas are shown, how line
 * breaks are quoted, the sheet rename after an export, and the failure path on a device where
 * every write fails.
 */
package app.settings.store;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import app.core.model.ApplicationHost;
import app.core.model.FormulaValue;
import app.sheet.rule.formula.FormulaEvaluator;
import app.view.page.DocPage;

import emo.system.MessageBox;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * A sheet written as tab-separated text, in the platform's code page and in UTF-16LE.
 */
class TextExporterTest {
    /**
     * Each call builds a new book, so a test that exports twice starts both times from the same
     * cells.
     */
    private static DocPage sheet() {
        ApplicationHost book = new ApplicationHost("Book1");
        DocPage sheet = book.addSheet("Sheet1");
        // rows 0 and 1 empty; the used block starts at row 2, column 1
        sheet.setCellValue(2, 1, "name");
        sheet.setCellValue(2, 2, "qty");
        sheet.setCellValue(3, 1, "two\nlines");
        sheet.setCellValue(3, 3, 2.5);
        // D4 is row 3, column 3, which holds 2.5, so the formula computes to 5 once the evaluator
        // has refreshed the sheet.
        sheet.setCellValue(4, 2, new FormulaValue("=D4*2"));
        FormulaEvaluator.refresh(sheet);
        return sheet;
    }

    @Test
    void ansiAndUnicodeTextOfTheUsedBlock() {
        // Only the used block, rows 2 to 4 and columns 1 to 3, is written. Each row ends after its
        // last filled cell with CR LF, and row 3 keeps an empty column 2 between its text and 2.5.
        // The text holding a line break is wrapped in quotes, and row 4 has only the formula's 5,
        // in its second column.
        String expected = "name\tqty\r\n\"two\nlines\"\t\t2.5\r\n\t5\r\n";
        assertEquals(expected, new String(TextExporter.exportToBytes(sheet(), "data.txt", "Text"), StandardCharsets.US_ASCII));
        byte[] unicode = TextExporter.exportToBytes(sheet(), "data.txt", "Unicode");
        // The Unicode type starts with the FF FE byte order mark of UTF-16LE, which the decode
        // after it skips.
        assertArrayEquals(new byte[]{-1, -2}, new byte[]{unicode[0], unicode[1]});
        assertEquals(expected, new String(unicode, 2, unicode.length - 2, StandardCharsets.UTF_16LE));
    }

    @Test
    void formulasAreWrittenAsTheSheetShowsThemAndTheSheetTakesTheFileName() {
        DocPage sheet = sheet();
        sheet.setShowFormulas(true);
        String text = new String(TextExporter.exportToBytes(sheet, "totals.txt", "Text"), StandardCharsets.US_ASCII);
        // Searching back from three characters before the end skips the final CR LF, so the
        // substring is the last row alone.
        assertEquals("\t=D4*2\r\n", text.substring(text.lastIndexOf("\r\n", text.length() - 3) + 2));
        // The export names the sheet after the file, without its extension.
        assertEquals("totals", sheet.getName());
    }

    @Test
    void aCellStartingWithALineBreakIsQuotedAndKeepsItsRow() {
        DocPage sheet = new ApplicationHost("Book1").addSheet("Sheet1");
        // A line break as the first character must still make the cell quoted, and the tab after
        // it keeps x on the same row.
        sheet.setCellValue(0, 0, "\nnote");
        sheet.setCellValue(0, 1, "x");
        assertEquals("\"\nnote\"\tx\r\n", new String(TextExporter.exportToBytes(sheet, "data.txt", "Text"), StandardCharsets.US_ASCII));
    }

    @Test
    void aFailedWriteIsNotReportedAsDoneAndLeavesTheSheetName() {
        MessageBox.setBusy(true);
        try {
            // every write to /dev/full fails as on a full disk
            DocPage sheet = sheet();
            // A return of 0 marks the failed write.
            assertEquals(0, TextExporter.exportToFile(sheet, new File("/dev/full"), "Text"));
            TextExporter.exportToStream(sheet, new File("/dev/full"), "Unicode");
            // The sheet keeps its name because neither failed export reached the rename.
            assertEquals("Sheet1", sheet.getName());
        } finally {
            MessageBox.setBusy(false);
        }
    }
}
