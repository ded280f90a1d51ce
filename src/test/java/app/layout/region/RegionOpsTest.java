/*
 * Checks that validation ranges held by a sheet follow cells that are moved within a sheet, moved
 * to another sheet, or pasted, and that the returned undo restores them. Each test builds a new
 * book, installs one CellRange whose rule comes from rule(), runs the operation, and compares the
 * resulting ranges with DrawObject values. Read against the test comments, CellRange and
 * CellRegion take a first row, a first column, a row count and a column count. DrawObject takes
 * the first and last row and column, both inclusive. For example, (0, 1, 4, 1) is B1:B4 as a
 * CellRange, while DrawObject(2, 1, 3, 1) is B3:B4.
 */
package app.layout.region;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import app.core.model.ApplicationHost;
import app.core.model.FormulaValue;
import app.sheet.rule.CellRange;
import app.sheet.rule.MoveRangeAction;
import app.sheet.rule.SheetRangeMover;
import app.sheet.rule.ValidationRule;
import app.view.page.DocPage;

import emo.doors.DrawObject;
import emo.doors.table.UndoEdit;

import java.util.Vector;

import org.junit.jupiter.api.Test;

/**
 * Validation ranges follow moved and pasted cells.
 */
class RegionOpsTest {
    /**
     * The minimum "=A1" is relative, so each cell covered by the rule gets its own limit. A piece
     * taken from B3 is two rows below B1, so its limit reads A3.
     */
    private static ValidationRule rule(ApplicationHost book) {
        ValidationRule rule = new ValidationRule(book);
        rule.setAllowType(1);
        rule.setDataType(7);
        rule.setMinimum(new FormulaValue("=A1"));
        return rule;
    }

    @Test
    void aMovedBlockTakesItsPartOfARangeAndUndoPutsItBack() {
        ApplicationHost book = new ApplicationHost("Book1");
        DocPage sheet = book.addSheet("Sheet1");
        Vector ranges = new Vector();
        // B1:B4, limit =A1 written for B1
        ranges.add(new CellRange(0, 1, 4, 1, rule(book)));
        sheet.setValidationRanges(ranges);
        // B3:B4 to D10:D11
        MoveRangeAction move = SheetRangeMover.moveRange(book, 0, 0, new DrawObject(2, 1, 3, 1), 9, 3);
        Vector after = sheet.getValidationRanges();
        // The range is split in two: the moved piece comes first, and the remainder B1:B2 stays in
        // place.
        assertEquals(2, after.size());
        CellRange moved = (CellRange) after.get(0);
        assertEquals(new DrawObject(9, 3, 10, 3), moved);
        // moved cells keep pointing at the cells their limit named: A3 for the piece from B3
        assertEquals("A3", ((FormulaValue) moved.getRule().getMinimum()).getText());
        assertEquals(new DrawObject(0, 1, 1, 1), after.get(1));
        // Undo puts the piece back at B3:B4 as the first range of the sheet.
        move.undo();
        assertEquals(new DrawObject(2, 1, 3, 1), sheet.getValidationRanges().get(0));
    }

    @Test
    void aBlockMovedToAnotherSheetTakesItsPartOfARangeWithItsOwnLimit() {
        ApplicationHost book = new ApplicationHost("Book1");
        DocPage sheet = book.addSheet("Sheet1");
        DocPage other = book.addSheet("Sheet2");
        Vector ranges = new Vector();
        // B1:B4, limit =A1 written for B1
        ranges.add(new CellRange(0, 1, 4, 1, rule(book)));
        sheet.setValidationRanges(ranges);
        // B3:B4 to D10:D11 of Sheet2
        SheetRangeMover.moveRange(book, 0, 1, new DrawObject(2, 1, 3, 1), 9, 3);
        CellRange moved = (CellRange) other.getValidationRanges().get(0);
        assertEquals(new DrawObject(9, 3, 10, 3), moved);
        assertEquals("A3", ((FormulaValue) moved.getRule().getMinimum()).getText());
        // The source sheet keeps only the part that was not moved.
        assertEquals(new DrawObject(0, 1, 1, 1), sheet.getValidationRanges().get(0));
    }

    @Test
    void pastedBlocksRepeatTheRangesOfTheCopiedOnes() {
        ApplicationHost book = new ApplicationHost("Book1");
        DocPage source = book.addSheet("Sheet1");
        DocPage target = book.addSheet("Sheet2");
        Vector ranges = new Vector();
        ranges.add(new CellRange(0, 0, 1, 1, rule(book)));
        source.setValidationRanges(ranges);
        // A1:A2 copied into C1:C4 of the other sheet: A1's rule lands on C1 and C3
        UndoEdit undo = RegionOps.computeDiff(new CellRegion(source, 0, 0, 2, 1), new CellRegion(target, 0, 2, 4, 1), false);
        Vector pasted = target.getValidationRanges();
        assertEquals(2, pasted.size());
        assertEquals(new DrawObject(0, 2, 0, 2), pasted.get(0));
        assertEquals(new DrawObject(2, 2, 2, 2), pasted.get(1));
        undo.undo();
        // Before the paste the target had no ranges, and undo returns the list to null rather than
        // to an empty vector.
        assertNull(target.getValidationRanges());
    }
}
