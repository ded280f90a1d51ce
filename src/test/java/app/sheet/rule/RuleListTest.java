/*
 * Applies a conditional format holding one StyleItem to ranges on a new sheet through RuleList,
 * and reads the first rule's ranges back by casting it to EditorHost. One test walks a rule
 * through row and column inserts and deletes and a cell insert that splits it, then undoes the
 * first insert. Another saves the rules, finds the saved record through the id stored in a sheet
 * attribute, and checks that deleting every row of the rule drops both the rule and its record.
 * The third applies a style to the same range again.
 */
package app.sheet.rule;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import app.core.model.ApplicationHost;
import app.core.model.FormulaValue;
import app.format.CellFormat;
import app.sheet.rule.format.StyleItem;
import app.view.page.DocPage;

import emo.doors.DrawObject;
import emo.doors.table.EditLog;

import org.junit.jupiter.api.Test;

/**
 * Conditional-format rule lists shift with the rows and columns inserted and deleted.
 */
class RuleListTest {
    /**
     * Each call builds a new format with one item whose first argument is 1 and whose formula
     * refers to F6.
     */
    private static CellFormat format() {
        CellFormat f = new CellFormat();
        f.setItems(new StyleItem[]{new StyleItem(1, 0, 0, new FormulaValue("F6>3"), null)});
        return f;
    }

    private static DrawObject[] ranges(DocPage sheet) {
        return ((EditorHost) sheet.getRules().get(0)).getRanges();
    }

    @Test
    void rulesFollowInsertedAndDeletedRowsAndColumns() {
        DocPage sheet = new ApplicationHost("Book1").addSheet("Sheet1");
        RuleList list = new RuleList(sheet);
        list.applyStyle(new DrawObject[]{new DrawObject(5, 5, 9, 9)}, format(), true);
        EditLog log = sheet.insertRows(5, 3);
        // Inserting three rows at row 5 pushes the rule's rows 5-9 down to 8-12.
        assertEquals(new DrawObject(8, 5, 12, 9), ranges(sheet)[0]);
        // Column 10 lies just past the rule's last column, 9, yet the two inserted columns still
        // widen it to column 11.
        sheet.insertColumns(10, 2);
        assertEquals(new DrawObject(8, 5, 12, 11), ranges(sheet)[0]);
        // Deleting rows 0-9 removes rows 8-9 of the rule and moves the rows left, 10-12, up to
        // 0-2.
        sheet.deleteRows(0, 10);
        assertEquals(new DrawObject(0, 5, 2, 11), ranges(sheet)[0]);
        // Deleting columns 6-8 shrinks columns 5-11 to 5-8.
        sheet.deleteColumns(6, 3);
        assertEquals(new DrawObject(0, 5, 2, 8), ranges(sheet)[0]);
        // a band of cells inserted below part of the rule splits it
        sheet.insertCells(new DrawObject(1, 5, 1, 6), true);
        // The insert at row 1, columns 5-6, pushes only those columns down, so that part grows to
        // rows 0-3 while columns 7-8 stay at rows 0-2 as a second range.
        DrawObject[] split = ranges(sheet);
        assertEquals(2, split.length);
        assertEquals(new DrawObject(0, 5, 3, 6), split[0]);
        assertEquals(new DrawObject(0, 7, 2, 8), split[1]);
        // Undoing the first insert's log after all the later edits must return the rule to rows
        // 5-9, columns 5-9.
        log.undo();
        assertEquals(new DrawObject(5, 5, 9, 9), ranges(sheet)[0]);
    }

    @Test
    void ruleWhollyDeletedLeavesTheListAndItsRecord() {
        ApplicationHost book = new ApplicationHost("Book1");
        DocPage sheet = book.addSheet("Sheet1");
        RuleList list = new RuleList(sheet);
        list.applyStyle(new DrawObject[]{new DrawObject(2, 0, 3, 0)}, format(), true);
        list.saveRules();
        // The saved id is the first element of the int array stored under attribute (210, 7), and
        // the record it names has six entries.
        int id = ((int[]) sheet.getAttribute(210, 7))[0];
        assertEquals(6, sheet.getRecord(id).length);
        // Deleting rows 1-4 covers the rule's rows 2-3 completely, so both the rule and its saved
        // record must be gone.
        sheet.deleteRows(1, 4);
        assertEquals(0, sheet.getRules().size());
        assertNull(sheet.getRecord(id));
    }

    @Test
    void aStyleAppliedAgainToTheSameRangeReplacesTheItemWithoutANewRule() {
        DocPage sheet = new ApplicationHost("Book1").addSheet("Sheet1");
        RuleList list = new RuleList(sheet);
        DrawObject[] range = {new DrawObject(0, 0, 3, 0)};
        list.applyStyle(range, format(), true);
        CellFormat again = format();
        StyleItem other = new StyleItem(2, 0, 0, new FormulaValue("F6<0"), null);
        // The second format keeps the first item and adds one whose first argument is 2.
        again.setItems(new StyleItem[]{again.getItems()[0], other});
        list.applyStyle(range, again, true);
        // the item of the same style replaces the old one, the other joins it in the one rule
        assertEquals(1, sheet.getRules().size());
        // Comparing the arrays shows that the single rule now holds exactly the second format's
        // two items, in their order.
        assertArrayEquals(again.getItems(), ((EditorHost) sheet.getRules().get(0)).getFormat().getItems());
    }
}
