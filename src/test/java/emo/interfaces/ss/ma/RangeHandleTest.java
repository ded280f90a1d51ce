/*
 * Exercises worksheet ranges in a one-sheet book. Each test builds the book with sheet(), then
 * reads and writes cells through the RangeHandle objects that MWorksheet.getRange returns. It
 * checks text, formulas, formats, protection and sizes. Ranges are fetched again for each check,
 * so the assertions see what the sheet holds and not state kept inside one handle.
 */
package emo.interfaces.ss.ma;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import app.core.model.ApplicationHost;
import app.model.format.CellFormatHandle;

import org.junit.jupiter.api.Test;

import vba.office.MacroRunException;

class RangeHandleTest {

    /**
     * Each call builds a new book named Book1 with one sheet and returns it as the active
     * worksheet, so no test sees another test's cells.
     */
    private static MWorksheet sheet() {
        ApplicationHost book = new ApplicationHost("Book1");
        book.addSheet("Sheet1");
        return SheetCollection.of(null, book).getActiveWorksheet();
    }

    @Test
    void r1c1FormulasAreMovedToEachCellAndReadBackRelative() {
        MWorksheet sheet = sheet();
        sheet.getRange("A1:A2", null).setFormulaR1C1("4");
        // The relative formula is moved to each cell: in B2 it reads A2 times A1, which is 4 * 4 =
        // 16, while R1C1 stays absolute.
        sheet.getRange("B1:B2", null).setFormulaR1C1("=RC[-1]*R1C1");

        assertEquals("16", sheet.getRange("B2", null).getText());
        assertEquals("=RC[-1]*R1C1", sheet.getRange("B2", null).getFormulaR1C1());
        assertEquals("$B$1:$B$2", sheet.getRange(0, 1, 1, 1).getAddress());
    }

    @Test
    void formatsAreCommonToTheBlockOrMixed() {
        MWorksheet sheet = sheet();
        sheet.getRange("A1", null).setFormulaR1C1("1234.5");
        RangeHandle a1 = sheet.getRange("A1", null);
        a1.alignRight();
        CellFormatHandle f = a1.createFormat();
        f.setNumberFormat("#,##0.00");
        a1.setFormat(f);

        assertEquals("1,234.50", a1.getText());
        assertEquals(3, a1.getFormat().getHorizontalAlignment());
        // A1 is right-aligned (3) but B1 is not, so the two-cell block reports -1 for the
        // alignment and an empty number format.
        assertEquals(-1, sheet.getRange("A1:B1", null).getFormat().getHorizontalAlignment());
        assertEquals("", sheet.getRange("A1:B1", null).getFormat().getNumberFormat());
    }

    @Test
    void aProtectedSheetRefusesChangesToLockedCellsOnly() {
        MWorksheet sheet = sheet();
        CellFormatHandle unlocked = new CellFormatHandle();
        // Locked 0 unlocks B1, so once the sheet is protected only A1 refuses writes.
        unlocked.setLocked(0);
        sheet.getRange("B1", null).setFormat(unlocked);
        sheet.protectWorksheet("pw", sheet.getProtectProperties());

        assertThrows(MacroRunException.class, () -> sheet.getRange("A1", null).setFormulaR1C1("x"));
        sheet.getRange("B1", null).setFormulaR1C1("x");
        assertThrows(MacroRunException.class, () -> sheet.unProtect("wrong"));
        sheet.unProtect("pw");
        sheet.getRange("A1", null).setFormulaR1C1("y");
        assertEquals("y", sheet.getRange("A1", null).getText());
    }

    @Test
    void wholeRowsAndColumnsAreReadAndBadReferencesGiveNothing() {
        MWorksheet sheet = sheet();
        // A whole-row or whole-column reference spans the full sheet: 16384 columns or 1048576
        // rows. Text that is not a reference gives null instead of throwing.
        assertEquals(16384, sheet.getRange("1:2", null).getColumnCount());
        assertEquals(1048576, sheet.getRange("B:C", null).getRowCount());
        assertNull(sheet.getRange("no ref", null));
    }
}
