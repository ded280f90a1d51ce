/*
 * Tests `DataValidator` through a `CellEditor` on a one-sheet book. Each test adds validation
 * rules with `rule()`, enters text with `type()`, and reads back cell values, the drop-down, the
 * input log or the list of invalid cells. Message boxes are set busy for each test and cleared
 * after, and the book is closed. Each sheet starts with an empty list of validation ranges for
 * `rule()` to insert into.
 */
package app.validation;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.core.model.ApplicationHost;
import app.core.model.FormulaValue;
import app.sheet.cell.CellEditor;
import app.sheet.cell.SheetPane;
import app.sheet.rule.CellRange;
import app.sheet.rule.RangeUtils;
import app.sheet.rule.ValidationRule;
import app.view.page.DocPage;

import emo.system.MessageBox;

import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Typing into cells with validation rules, as the sheet view does it. Message boxes are
 * answered with their first button: retry for a stop rule, yes for a warning.
 */
class DataValidatorTest {
    private ApplicationHost book;
    private DocPage sheet;
    private SheetPane pane;
    private CellEditor editor;

    @BeforeEach
    void setUp() {
        MessageBox.setBusy(true);
        book = new ApplicationHost("Book1");
        sheet = book.addSheet("Sheet1");
        // The sheet starts with an empty range list; each `rule()` call inserts one more range
        // into it.
        sheet.setValidationRanges(new Vector());
        pane = new SheetPane();
        editor = new CellEditor(pane, book);
        // The editor is made the pane's active one; the tests read the input log through the pane
        // and the invalid cells through the editor.
        pane.setActiveEditor(editor);
    }

    @AfterEach
    void tearDown() {
        MessageBox.setBusy(false);
        book.close();
    }

    /** A rule over column B, rows 1-20, stop style unless changed. */
    private ValidationRule rule(int type, int operator, Object min, Object max) {
        ValidationRule rule = new ValidationRule(book);
        rule.setAllowType(type);
        rule.setDataType(operator);
        rule.setMinimum(min);
        rule.setMaximum(max);
        RangeUtils.insertRange(sheet.getValidationRanges(), sheet, new CellRange(0, 1, 20, 1, rule));
        return rule;
    }

    /** Types text into B(row+1); true when it went into the cell. */
    private boolean type(int row, String text) {
        editor.moveCursor(row, 1);
        editor.enterText(text);
        // A refused entry leaves the editor still editing. Cancelling then keeps the cell's old
        // value and ends the edit, so the next `type()` call starts clean.
        boolean stored = !editor.isEditing();
        if (!stored) {
            editor.cancelEditing();
        }
        return stored;
    }

    @Test
    void eachRuleTypeAcceptsAndRejectsAsItSays() {
        // With operator 0 and bounds 1 and 10, "7" and "2.5" pass, while "11" is refused and B1
        // keeps 7.
        rule(1, 0, 1, 10);
        assertTrue(type(0, "7"));
        assertEquals(7.0, sheet.getCellValue(0, 1));
        assertFalse(type(0, "11"));
        assertEquals(7.0, sheet.getCellValue(0, 1));
        assertTrue(type(0, "2.5"));

        // Unlike type 1, this type refuses 2.5 as well as 1.5 while taking 3.
        rule(2, 4, 2, null);
        assertFalse(type(1, "2.5"));
        assertTrue(type(1, "3"));
        assertFalse(type(1, "1.5"));

        // The source is split on commas and the spaces around each item are dropped, so the entry
        // "green" matches the item " green ".
        rule(3, 0, "red, green ,blue", null);
        assertTrue(type(2, "green"));
        assertFalse(type(2, "black"));

        rule(4, 0, "2024-01-01", "2024-12-31");
        assertTrue(type(3, "2024-06-30"));
        assertFalse(type(3, "2025-01-01"));

        rule(5, 0, "8:00", "17:00");
        assertTrue(type(4, "12:30"));
        assertFalse(type(4, "18:00"));

        // With operator 7 and the value 3, a three-character entry passes and a four-character one
        // is refused.
        rule(6, 7, 3, null);
        assertTrue(type(5, "abc"));
        assertFalse(type(5, "abcd"));

        // B1 holds 2.5 at this point, yet "20" passes in B7, so the formula's B1 is read as the
        // cell being typed into.
        rule(7, 0, new FormulaValue("=AND(B1>10,B1<>15)"), null);
        assertTrue(type(6, "20"));
        assertFalse(type(6, "15"));
        assertFalse(type(6, "5"));
    }

    @Test
    void blankEntriesAndWarningsPassAndListsFillTheDropDown() {
        ValidationRule whole = rule(1, 0, 1, 10);
        // A blank passes while the rule ignores blanks; once `setIgnoreBlank(false)` is set, the
        // same blank is refused.
        assertTrue(type(0, ""));
        whole.setIgnoreBlank(false);
        assertFalse(type(0, ""));
        // a warning lets the entry in when the user goes on, and logs it
        whole.setAlertStyle(1);
        assertTrue(type(0, "99"));
        assertEquals(99.0, sheet.getCellValue(0, 1));
        // The log entry holds the row, the column and the text typed: 0, 1, "99".
        assertArrayEquals(new Object[]{0, 1, "99"}, pane.inputLog.getEntries().get(0));

        sheet.setCellValue(0, 4, "north");
        sheet.setCellValue(1, 4, "south");
        sheet.setCellValue(2, 4, "west");
        // This is a list rule whose source is a range formula; the drop-down takes its items from
        // E1:E3.
        rule(3, 0, new FormulaValue("=$E$1:$E$3"), null);
        editor.moveCursor(5, 1);
        DropDown dropDown = editor.getDropDown();
        // Just moving onto B6 shows the drop-down, before anything is typed.
        assertTrue(dropDown.isShown());
        assertEquals(Arrays.asList("north", "south", "west"), dropDown.getItems());
        assertTrue(type(5, "west"));
        assertFalse(type(5, "east"));
        // a cell without a list rule hides it
        editor.moveCursor(5, 6);
        assertFalse(dropDown.isShown());
    }

    @Test
    void invalidCellsAreMarkedAndUnmarked() {
        sheet.setCellValue(0, 1, 5.0);
        sheet.setCellValue(1, 1, 50.0);
        sheet.setCellValue(3, 1, "text");
        rule(1, 0, 1, 10);
        // With the mark flag on, B2 (50) and B4 (text) are listed as {row, column} pairs, while B1
        // (5) is within 1 to 10 and is not.
        DataValidator.updateInvalidCells(editor, book, sheet, true, false);
        assertArrayEquals(new int[][]{{1, 1}, {3, 1}}, editor.getInvalidCells());
        assertTrue(sheet.markInvalid);
        editor.moveCursor(1, 1);
        // Entering 6 in B2 takes it off the list without another `updateInvalidCells` call.
        editor.enterText("6");
        assertArrayEquals(new int[][]{{3, 1}}, editor.getInvalidCells());
        // Turning the flag off leaves no list at all: null, not an empty array.
        DataValidator.updateInvalidCells(editor, book, sheet, false, false);
        assertNull(editor.getInvalidCells());
    }

    @Test
    void aCustomRuleWhoseIfGuardsADivisionTakesTheChosenBranch() {
        // In B1, with C1 empty, `C1=0` holds and 5>0 passes, so the division branch is not taken.
        rule(7, 0, new FormulaValue("=IF(C1=0,B1>0,B1/C1>2)"), null);
        assertTrue(type(0, "5"));
        sheet.setCellValue(1, 2, 4.0);
        // In B2 the references shift to B2 and C2. C2 is 4, so the second branch gives 5/4 = 1.25,
        // which is not over 2, and the entry is refused.
        assertFalse(type(1, "5"));
    }
}
