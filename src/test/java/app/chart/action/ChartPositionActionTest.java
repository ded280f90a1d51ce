/*
 * Checks that a recorded chart position edit puts attributes stored on a sheet item back and then
 * sets them again. Each test writes attributes through ChartTypeUtil, builds a ChartPositionAction
 * from the values it should return to, calls undo and redo, and reads the attributes back.
 */
package app.chart.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.core.model.ApplicationHost;
import app.document.core.ObjectExplorer;
import app.editor.ChartTypeUtil;

import emo.chart.control.ChartContainer;
import emo.chart.control.ChartControl;
import emo.doors.Item;

import org.junit.jupiter.api.Test;

class ChartPositionActionTest {

    /**
     * Shared by place and left so that both address the same attribute group. Its value is passed
     * on as it stands.
     */
    private static final int PLOT = 0x00040000;

    /**
     * Writes attribute codes 16211 to 16214 in the parameter order left, top, right, bottom. The
     * tests read 16211 back as the left edge and 16214 as the bottom.
     */
    private static void place(Item sheet, float left, float top, float right, float bottom) {
        ChartTypeUtil.setAttribute(sheet, 7, PLOT, 16211, left);
        ChartTypeUtil.setAttribute(sheet, 7, PLOT, 16212, top);
        ChartTypeUtil.setAttribute(sheet, 7, PLOT, 16213, right);
        ChartTypeUtil.setAttribute(sheet, 7, PLOT, 16214, bottom);
    }

    private static float left(Item sheet) {
        return ChartTypeUtil.getAttribute(sheet, 7, PLOT, 16211);
    }

    @Test
    void undoingAPlotAreaMovePutsItBackAndRedoMovesItAgain() {
        ApplicationHost book = new ApplicationHost("Book1");
        book.addSheet("Sheet1");
        Item sheet = book.getStore();
        ChartControl chart = new ChartControl(sheet, 7, new ChartContainer(new ObjectExplorer()));
        chart.setSelectedType(1);
        place(sheet, 10, 20, 110, 220);

        // the plot area is dragged; the edit records where it was
        place(sheet, 30, 40, 130, 240);
        // The action is built after the second place call, so the item already holds the moved box
        // and the action is given the earlier 10, 20, 110, 220 to return to.
        ChartPositionAction move = new ChartPositionAction(chart, 10, 20, 110, 220);
        // The selected type is changed only after the action is made. Since getSelectedType reads
        // 1 after undo, undo restores the type that was current when the action was built.
        chart.setSelectedType(7);

        assertTrue(move.undo());
        assertEquals(10, left(sheet));
        assertEquals(220, ChartTypeUtil.getAttribute(sheet, 7, PLOT, 16214));
        assertEquals(1, chart.getSelectedType());
        assertTrue(book.isModified() || sheet.isModified());
        // A second undo in a row returns false, so the action cannot be undone twice without a
        // redo in between.
        assertFalse(move.undo());

        assertTrue(move.redo());
        assertEquals(30, left(sheet));
        assertEquals(240, ChartTypeUtil.getAttribute(sheet, 7, PLOT, 16214));
    }

    @Test
    void aDataPointMoveUndoesOnlyItsOwnOffsets() {
        ApplicationHost book = new ApplicationHost("Book2");
        Item sheet = book.getStore();
        ChartControl chart = new ChartControl(sheet, 7, new ChartContainer(new ObjectExplorer()));
        chart.setSelectedType(18);
        chart.setSelectedIndex(0x00030005);
        ChartTypeUtil.setIndexedAttribute(sheet, 7, 327680, 0x00020004, 16226, 5);
        ChartTypeUtil.setIndexedAttribute(sheet, 7, 327680, 0x00020004, 16227, 6);

        // The seven-argument form gets 1 and 2 followed by four -1 values. After undo only codes
        // 16226 and 16227 hold 1 and 2, and redo brings 16226 back to 5.
        ChartPositionAction move = new ChartPositionAction(chart, 1, 2, -1, -1, -1, -1, false);
        move.undo();

        assertEquals(1, ChartTypeUtil.getIndexedAttribute(sheet, 7, 327680, 0x00020004, 16226));
        assertEquals(2, ChartTypeUtil.getIndexedAttribute(sheet, 7, 327680, 0x00020004, 16227));
        move.redo();
        assertEquals(5, ChartTypeUtil.getIndexedAttribute(sheet, 7, 327680, 0x00020004, 16226));
    }
}
