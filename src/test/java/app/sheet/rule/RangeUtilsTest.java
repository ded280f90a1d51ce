package app.sheet.rule;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import app.core.model.ApplicationHost;
import app.view.page.DocPage;

import emo.doors.DrawObject;
import emo.doors.table.EditLog;

import java.util.Vector;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Validation ranges follow the rows, columns and cells inserted into and deleted from a sheet.
 */
class RangeUtilsTest {
    private DocPage sheet;

    @BeforeEach
    void setUp() {
        sheet = new ApplicationHost("Book1").addSheet("Sheet1");
        Vector ranges = new Vector();
        // B5:C9 with a whole-number rule
        ranges.add(new CellRange(4, 1, 5, 2, new ValidationRule()));
        sheet.setValidationRanges(ranges);
    }

    private DrawObject range() {
        return (DrawObject) sheet.getValidationRanges().get(0);
    }

    @Test
    void rowsAndColumnsInsertedAndDeletedMoveTheRangeAndUndoPutsItBack() {
        EditLog insert = sheet.insertRows(2, 3);
        assertEquals(new DrawObject(7, 1, 11, 2), range());
        // rows inserted inside the range make it grow
        sheet.insertRows(9, 2);
        assertEquals(new DrawObject(7, 1, 13, 2), range());
        sheet.deleteColumns(0, 1);
        assertEquals(new DrawObject(7, 0, 13, 1), range());
        sheet.insertColumns(1, 2);
        assertEquals(new DrawObject(7, 0, 13, 3), range());
        sheet.deleteRows(6, 3);
        assertEquals(new DrawObject(6, 0, 10, 3), range());
        EditLog last = sheet.deleteRows(0, 20);
        assertEquals(0, sheet.getValidationRanges().size());
        last.undo();
        assertEquals(new DrawObject(6, 0, 10, 3), range());
        insert.die();
    }

    @Test
    void cellsShiftOnlyRangesInTheirBand() {
        sheet.insertCells(new DrawObject(0, 1, 1, 2), true);
        assertEquals(new DrawObject(6, 1, 10, 2), range());
        // a band of columns that does not hold the whole range leaves it alone
        sheet.insertCells(new DrawObject(0, 2, 1, 2), true);
        assertEquals(new DrawObject(6, 1, 10, 2), range());
        sheet.deleteCells(new DrawObject(6, 0, 10, 0), false);
        assertEquals(new DrawObject(6, 0, 10, 1), range());
        sheet.deleteCells(new DrawObject(6, 0, 10, 1), false);
        assertEquals(0, sheet.getValidationRanges().size());
    }

    @Test
    void subtractRangeCutsTheAreaOutOfTheRanges() {
        // an area inside one range changes nothing
        assertNull(RangeUtils.subtractRange(5, 1, 1, 1, sheet));
        sheet.getValidationRanges().add(new CellRange(0, 5, 2, 2, new ValidationRule()));
        RangeEditHelper.RangeSnapshotUndo undo = (RangeEditHelper.RangeSnapshotUndo) RangeUtils.subtractRange(0, 4, 2, 2, sheet);
        Vector ranges = sheet.getValidationRanges();
        assertEquals(2, ranges.size());
        assertEquals(new DrawObject(0, 6, 1, 6), ranges.get(1));
        undo.undo();
        assertEquals(new DrawObject(0, 5, 1, 6), sheet.getValidationRanges().get(1));
        // an area covering a range from its top-left corner keeps the rule on that one cell
        RangeUtils.subtractRange(0, 5, 3, 3, sheet);
        assertEquals(new DrawObject(0, 5, 0, 5), sheet.getValidationRanges().get(1));
    }
}
