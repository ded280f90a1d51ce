/*
 * Every test starts from setUp, which opens a window with a new spreadsheet and builds one fixture
 * on the event thread. The fixture is a door, a validation rule on column B with an input message
 * and limits of 1 to 10, and 50 in B6, which is marked invalid. Tests drive the CellEditor as a
 * user would, through dispatched mouse and key events, its context menu and the window's
 * CommandRouter. They assert on cell values, invalid-cell marks, clipboard text and painted
 * pixels. The key helpers send each event to whatever holds the focus and poll until the focus has
 * moved, because typing on the sheet hands the keys to a text field.
 */
package app.sheet.cell;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.core.model.FormulaValue;
import app.editor.TextMatcher;
import app.format.CellFormat;
import app.sheet.rule.CellRange;
import app.sheet.rule.DoorValidator;
import app.sheet.rule.RangeUtils;
import app.sheet.rule.ValidationRule;
import app.validation.DataValidator;
import app.view.page.DocPage;

import emo.doors.DocumentContext;
import emo.doors.DrawObject;
import emo.system.CommandRouter;
import emo.system.TestWindow;
import emo.system.link.ClipItem;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JWindow;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The sheet view of a spreadsheet in the window: typing key by key as the keyboard sends it to the
 * focus owner; the input message of a rule's cells; rows inserted from its menu unless they cut a door, the marks of invalid cells
 * moving with them, the step undone by the window's Undo command and redone by Ctrl+Y; typing into a
 * door refused; a formula computed after the formulas it reads, later in the sheet or the book; a block merged through the macro model painted as one cell; the shapes over the
 * sheet painted at their place; a block selected by a drag and a Shift+click, copied by the
 * window, emptied by Delete in one undo step unless a protected area is in it; the sheet painted
 * and hit at its frame's zoom.
 */
class CellEditorTest {
    /**
     * Set in setUp on the event thread and read by the tests inside window.run.
     */
    private TestWindow window;
    private CellEditor view;
    private DocPage sheet;
    private DocumentContext doc;

    @BeforeEach
    void setUp() throws Exception {
        window = TestWindow.open(null);
        window.run(() -> {
            // Kind 0 opens a spreadsheet whose dispatcher is the SheetPane cast below.
            doc = window.app.commandHandler.newDocument(false, 0, null);
            view = ((SheetPane) window.app.getDispatcher()).getActiveEditor();
            sheet = view.getSheet();
            // The door created here takes in cell (13, 1), where the typing test is refused.
            // Inserting a row at 13 is blocked because the row would cut it.
            DoorValidator.createShape(window.app, 2, doc.getFileName(), 0, 12, 2, 14, 0);
            ValidationRule rule = new ValidationRule(view.getHost());
            rule.setAllowType(1);
            rule.setMinimum(1);
            rule.setMaximum(10);
            rule.setShowMessage(true);
            rule.setMessage("1 to 10");
            sheet.setValidationRanges(new Vector());
            // The rule covers column B, index 1, from row 0 to row 20, the cells that show the
            // input message.
            RangeUtils.insertRange(sheet.getValidationRanges(), sheet, new CellRange(0, 1, 20, 1, rule));
            // 50 is above the rule's maximum of 10, so marking invalid cells records B6, (5, 1),
            // as the one invalid cell.
            sheet.setCellValue(5, 1, 50.0);
            DataValidator.updateInvalidCells(view, view.getHost(), sheet, true, false);
        });
    }

    @AfterEach
    void tearDown() throws Exception {
        window.close();
    }

    /**
     * Clicks the context menu item by its label, so the row is inserted through the same action as
     * a user's click; the cursor row decides where it goes.
     */
    private void insertRowAt(int row) {
        view.moveCursor(row, 0);
        for (Component c : view.menu().getComponents()) {
            if (c instanceof JMenuItem && "插入行".equals(((JMenuItem) c).getText())) {
                ((JMenuItem) c).doClick();
            }
        }
    }

    @Test
    void rowsInsertedFromTheMenuMoveMarksAndAreUndoneByTheWindow() throws Exception {
        window.run(() -> {
            // A row inserted at 13 would cut the door, so it is refused and the value stays in row
            // 5.
            insertRowAt(13);
            assertEquals(50.0, sheet.getCellValue(5, 1));
            // A row inserted at 0 pushes the value and its invalid mark down to row 6.
            insertRowAt(0);
            assertEquals(50.0, sheet.getCellValue(6, 1));
            assertArrayEquals(new int[][]{{6, 1}}, view.getInvalidCells());
            // Command 37 is the window's Undo, which takes back the insertion and moves the mark
            // back to row 5.
            assertTrue(window.app.getCommandRouter().perform(0, 37, -1, null, 0, 0));
            assertEquals(50.0, sheet.getCellValue(5, 1));
            assertArrayEquals(new int[][]{{5, 1}}, view.getInvalidCells());
            // Ctrl+Y sent to the sheet redoes the insertion.
            view.dispatchEvent(new KeyEvent(view, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_Y, KeyEvent.CHAR_UNDEFINED));
            assertEquals(50.0, sheet.getCellValue(6, 1));
        });
    }

    @Test
    void typingIntoADoorsCellIsRefusedAndTheCellKeepsItsValue() throws Exception {
        window.run(() -> {
            sheet.setCellValue(13, 1, 5.0);
            view.moveCursor(13, 1);
            // Typing into the door's cell leaves its 5 unchanged, while the same text at (11, 1),
            // outside the door, is stored as the number 7.
            view.enterText("7");
            assertEquals(5.0, sheet.getCellValue(13, 1));
            view.moveCursor(11, 1);
            view.enterText("7");
            assertEquals(7.0, sheet.getCellValue(11, 1));
        });
    }

    @Test
    void aFormulaReadsTheFormulasAfterItAndOnALaterSheetAsTheyAreComputed() throws Exception {
        window.run(() -> {
            DocPage two = view.getHost().addSheet("Sheet2");
            two.setCellValue(0, 0, new FormulaValue("=Sheet1!G7*2"));
            // no formula of Sheet1 reads B1: typing still computes it
            two.setCellValue(0, 1, new FormulaValue("=A1+1"));
            // Each entry is {row, column, text}. G7 gets 5, then H3 = G7, H2 = H3 + 1 and H1 = H2
            // + 1 are entered upward, so each formula reads ones entered later, and J1 =
            // SUM(H1:H3) + Sheet2!A1. When G7 becomes 9, H3 = 9, H2 = 10, H1 = 11, Sheet2!A1 = 9 ×
            // 2 = 18, J1 = 11 + 10 + 9 + 18 = 48 and Sheet2!B1 = 19. These values only come out if
            // each formula is computed after the ones it reads.
            String[][] typed = {{"6", "6", "5"}, {"2", "7", "=G7"}, {"1", "7", "=H3+1"}, {"0", "7", "=H2+1"},
                    {"0", "9", "=SUM(H1:H3)+Sheet2!A1"}, {"6", "6", "9"}};
            for (String[] t : typed) {
                view.moveCursor(Integer.parseInt(t[0]), Integer.parseInt(t[1]));
                view.enterText(t[2]);
            }
            assertEquals(11.0, ((FormulaValue) sheet.getCellValue(0, 7)).getValue());
            assertEquals(48.0, ((FormulaValue) sheet.getCellValue(0, 9)).getValue());
            assertEquals(19.0, ((FormulaValue) two.getCellValue(0, 1)).getValue());
        });
    }

    @Test
    void theInputMessageShowsOnTheRulesCellsOnly() throws Exception {
        window.run(() -> {
            view.moveCursor(2, 1);
            // tipShown counts any visible JWindow, here the popup with the input message for B3, a
            // cell under the rule.
            assertTrue(tipShown());
            view.moveCursor(2, 2);
            // C3 lies outside the rule, so no popup should be visible.
            assertFalse(tipShown());
        });
    }

    @Test
    void aMergedBlockIsPaintedAsOneCellWithItsFirstCellsValue() throws Exception {
        window.run(() -> {
            // Sixteen W's are wider than column D, so text found in column E shows the value was
            // laid out across the merged block.
            sheet.setCellValue(0, 3, "WWWWWWWWWWWWWWWW");
            // The merge goes through the macro model's range object rather than the sheet.
            doc.getWorksheets().getActiveWorksheet().getRange("D1", "E2").merge(true);
            BufferedImage image = new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            view.paint(g);
            g.dispose();
            // D1 and E1 bounds are in the view's coordinates, matching the image painted from the
            // view.
            Rectangle d1 = view.getCellBounds(0, 3);
            Rectangle e1 = view.getCellBounds(0, 4);
            // no grid line between D and E nor between rows 1 and 2 inside the block
            assertEquals(Color.white.getRGB(), image.getRGB(e1.x, e1.y + 10));
            assertEquals(Color.white.getRGB(), image.getRGB(d1.x + 30, d1.y + d1.height));
            boolean textInE = false;
            // Scans the area below E1, in the block's second row, for black text pixels.
            for (int x = e1.x + 1; x < e1.x + e1.width; x++) {
                for (int y = e1.y + e1.height; y < e1.y + 2 * e1.height; y++) {
                    textInE |= image.getRGB(x, y) == Color.black.getRGB();
                }
            }
            assertTrue(textInE);
        });
    }

    @Test
    void aLineAndAnImagePastedAtTheCursorArePaintedOverTheSheet() throws Exception {
        window.run(() -> {
            // The line shape is expected to pass through the point 150, 100 right and down of A1's
            // top left corner, which is checked after painting.
            doc.getWorksheets().getActiveWorksheet().getShapes().addShape(0, 0, 100, 200, 100);
            view.moveCursor(2, 1);
            BufferedImage red = new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB);
            Graphics2D r = red.createGraphics();
            r.setColor(Color.red);
            r.fillRect(0, 0, 6, 4);
            r.dispose();
            // A 6 by 4 red image is put on the window's clipboard, and command 22 pastes it at the
            // cursor, B3.
            ClipItem item = window.app.getClipBoard().createClipItem(window.app);
            item.setData(ClipItem.IMAGE_DATAFLAVOR, red);
            window.app.getClipBoard().addClip(window.app, item);
            assertTrue(window.app.getCommandRouter().perform(0, 22, -1, null, 0, 0));
            BufferedImage image = new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            view.paint(g);
            g.dispose();
            Rectangle b3 = view.getCellBounds(2, 1);
            // The point 5, 3 lies inside the 6 by 4 image placed at B3's corner.
            assertEquals(Color.red.getRGB(), image.getRGB(b3.x + 5, b3.y + 3));
            Rectangle a1 = view.getCellBounds(0, 0);
            assertEquals(Color.black.getRGB(), image.getRGB(a1.x + 150, a1.y + 100));
        });
    }

    @Test
    void aDragAndAShiftClickSelectABlockFromTheCursorThatTheWindowCopies() throws Exception {
        window.run(() -> {
            sheet.setCellValue(0, 0, "a");
            sheet.setCellValue(0, 1, 2.0);
            sheet.setCellValue(1, 0, "c");
            // Pressing A1 and dragging to B2 selects A1:B2, with A1 as the cursor.
            press(MouseEvent.MOUSE_PRESSED, 0, 0, 0);
            press(MouseEvent.MOUSE_DRAGGED, 1, 1, 0);
            // dragged on into the column header, off the cells: the block stays
            view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, 60, 5, 1, false));
            // Command 20 copies the block. Tabs separate cells and newlines separate rows, 2.0 is
            // written as 2, and the empty B2 still leaves a trailing tab.
            assertTrue(window.app.getCommandRouter().perform(0, 20, -1, null, 0, 0));
            assertEquals("a\t2\nc\t", window.app.getClipBoard().getClipItem(window.app, 0).getData(ClipItem.TEXT_DATAFLAVOR));
            // Shift+click on C3 extends the block from the cursor, A1, giving rows and columns 0
            // to 2.
            press(MouseEvent.MOUSE_PRESSED, 2, 2, InputEvent.SHIFT_DOWN_MASK);
            DrawObject block = view.getHost().getSelectedRange();
            assertArrayEquals(new int[]{0, 0, 2, 2}, new int[]{block.getStartRow(), block.getStartColumn(), block.getEndRow(), block.getEndColumn()});
        });
    }

    @Test
    void deleteEmptiesADraggedBlockInOneUndoStepUnlessItIsProtected() throws Exception {
        window.run(() -> {
            sheet.setCellValue(16, 0, "a");
            sheet.setCellValue(16, 2, 3.0);
            view.moveCursor(16, 3);
            // D17 holds =C17*2, which is 6 before Delete and 0 once C17 is emptied, so dependents
            // are recomputed.
            view.enterText("=C17*2");
            press(MouseEvent.MOUSE_PRESSED, 16, 0, 0);
            // The dragged block is A17:C17; D17 lies outside it and keeps its formula.
            press(MouseEvent.MOUSE_DRAGGED, 16, 2, 0);
            KeyEvent delete = new KeyEvent(view, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED);
            view.dispatchEvent(delete);
            assertArrayEquals(new Object[]{null, null, "0"}, new Object[]{sheet.getCellValue(16, 0), sheet.getCellValue(16, 2), TextMatcher.getCellText(sheet, 16, 3)});
            // One Undo restores both cleared cells and the formula's 6, so the Delete was a single
            // undo step.
            assertTrue(window.app.getCommandRouter().perform(0, 37, -1, null, 0, 0));
            assertArrayEquals(new Object[]{"a", 3.0, "6"}, new Object[]{sheet.getCellValue(16, 0), sheet.getCellValue(16, 2), TextMatcher.getCellText(sheet, 16, 3)});
            // A second door, created over cells of the selected block, makes Delete leave the
            // block untouched, A17 included.
            DoorValidator.createShape(window.app, 1, doc.getFileName(), 1, 16, 1, 16, 0);
            view.dispatchEvent(delete);
            assertEquals("a", sheet.getCellValue(16, 0));
        });
    }

    @Test
    void theSheetIsPaintedAndHitAtItsFramesZoom() throws Exception {
        window.run(() -> {
            CellFormat red = new CellFormat();
            red.fillColorSet = true;
            red.fillColor = Color.red;
            sheet.setCellFormat(1, 1, red);
            // Cell bounds are taken at 100%, before the zoom changes.
            Rectangle b2 = view.getCellBounds(1, 1);
            Rectangle e4 = view.getCellBounds(3, 4);
            // At 150% view coordinates scale by 3/2, so B2's bottom right corner moves to 3/2 of
            // (x + width, y + height); 3 pixels in from there is still inside the red fill.
            assertTrue(window.app.getCommandRouter().doSpecial(12, CommandRouter.ZOOM, 0, "150%"));
            BufferedImage image = new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            view.paint(g);
            g.dispose();
            assertEquals(Color.red.getRGB(), image.getRGB((b2.x + b2.width) * 3 / 2 - 3, (b2.y + b2.height) * 3 / 2 - 3));
            // A press 5 pixels past E4's scaled corner must land on E4, row 3 column 4, so hit
            // testing applies the same zoom as painting.
            view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, 0, e4.x * 3 / 2 + 5, e4.y * 3 / 2 + 5, 1, false, MouseEvent.BUTTON1));
            assertArrayEquals(new int[]{3, 4}, new int[]{view.getCursorRow(), view.getCursorColumn()});
        });
    }

    /** The left button pressed or dragged over the cell, as the mouse sends it. */
    private void press(int id, int row, int col, int modifiers) {
        Rectangle b = view.getCellBounds(row, col);
        view.dispatchEvent(new MouseEvent(view, id, 0, modifiers | InputEvent.BUTTON1_DOWN_MASK, b.x + 5, b.y + 5, 1, false, MouseEvent.BUTTON1));
    }

    /**
     * Any visible JWindow counts, so another popup open at the same time would read as the
     * message.
     */
    private static boolean tipShown() {
        for (Window w : Window.getWindows()) {
            if (w instanceof JWindow && w.isVisible()) {
                return true;
            }
        }
        return false;
    }

    private static Component focusOwner() {
        return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    }

    /**
     * Sends to the current focus owner rather than the sheet, since after a key starts editing a
     * text field holds the focus.
     */
    private static void key(TestWindow w, int id, int code, char c) throws Exception {
        w.run(() -> {
            Component to = focusOwner();
            to.dispatchEvent(new KeyEvent(to, id, System.currentTimeMillis(), 0, code, c));
        });
    }

    /**
     * Polls up to 60 times, 50 ms apart, about 3 seconds, running an empty task each time so
     * pending focus events are handled. On timeout it just returns, and the test's assertion
     * reports the failure.
     */
    private static void waitForFocus(TestWindow w, Class<?> type) throws Exception {
        for (int i = 0; i < 60 && !type.isInstance(focusOwner()); i++) {
            Thread.sleep(50);
            w.run(() -> { });
        }
    }

    @Test
    void theFirstCharacterTypedOnTheSheetIsTypedOnce() throws Exception {
        // The press of a key starts editing and moves the focus to a text field before its typed
        // event arrives. The digit must not be entered twice, so the cell holds 42 rather than
        // 442.
        window.run(() -> view.requestFocusInWindow());
        waitForFocus(window, CellEditor.class);
        for (char c : "42".toCharArray()) {
            key(window, KeyEvent.KEY_PRESSED, KeyEvent.getExtendedKeyCodeForChar(c), c);
            // the focus moves before the typed character comes, as it may from the keyboard
            waitForFocus(window, javax.swing.JTextField.class);
            key(window, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, c);
            key(window, KeyEvent.KEY_RELEASED, KeyEvent.getExtendedKeyCodeForChar(c), c);
        }
        // Enter stores the entry in A1.
        key(window, KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER, '\n');
        assertEquals(42.0, sheet.getCellValue(0, 0));
    }

    @Test
    void tabStoresTheEntryAndTheNextIsTypedRightOfIt() throws Exception {
        // below the rule of column B
        window.run(() -> {
            view.moveCursor(30, 0);
            view.requestFocusInWindow();
        });
        waitForFocus(window, CellEditor.class);
        for (char c : "heron\tegret\n".toCharArray()) {
            // Tab and Enter get their own key codes; letters use their extended code.
            int code = c == '\t' ? KeyEvent.VK_TAB : c == '\n' ? KeyEvent.VK_ENTER : KeyEvent.getExtendedKeyCodeForChar(c);
            key(window, KeyEvent.KEY_PRESSED, code, c);
            // While letters are typed the focus is in the text field; Tab and Enter store the
            // entry and give the focus back to the sheet.
            waitForFocus(window, Character.isLetter(c) ? javax.swing.JTextField.class : CellEditor.class);
            key(window, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, c);
            key(window, KeyEvent.KEY_RELEASED, code, c);
        }
        // Tab moves right to (30, 1) for egret, and Enter then moves down to (31, 1).
        assertArrayEquals(new Object[]{"heron", "egret", 31, 1}, new Object[]{sheet.getCellValue(30, 0), sheet.getCellValue(30, 1), view.getCursorRow(), view.getCursorColumn()});
    }

    @Test
    void aNumberUnderATextOrDateFormatShowsItsNumber() throws Exception {
        window.run(() -> {
            // A text format, a date format and a three-section format whose zero section is the
            // text none.
            String[] formats = {"@", "yyyy-mm-dd", "0;-0;\"none\""};
            for (int c = 0; c < formats.length; c++) {
                // The first two cells get 42, and the third gets 0 so it falls in the zero
                // section.
                sheet.setCellValue(40, c, c < 2 ? 42.0 : 0.0);
                emo.interfaces.ss.ma.RangeHandle cell = doc.getWorksheets().getActiveWorksheet().getRange(TextMatcher.toReference(40, c), TextMatcher.toReference(40, c));
                app.model.format.CellFormatHandle f = cell.createFormat();
                f.setNumberFormat(formats[c]);
                cell.setFormat(f);
            }
            // 42 must show as 42 under both the text and the date format.
            assertArrayEquals(new String[]{"42", "42", "none"},
                    new String[]{TextMatcher.getCellText(sheet, 40, 0), TextMatcher.getCellText(sheet, 40, 1), TextMatcher.getCellText(sheet, 40, 2)});
        });
    }
}
