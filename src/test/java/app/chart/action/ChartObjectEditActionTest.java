/*
 * Runs one chart edit through undo and redo on a sheet. The chart in cell (0, 5), its data block
 * under id 70, the active data pointer and the book's modified flag must all leave together and
 * come back together.
 */
package app.chart.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.chart.model.ChartObject;
import app.core.model.ApplicationHost;
import app.data.store.DataMatrix;
import app.document.core.ObjectExplorer;
import app.view.page.DocPage;

import emo.chart.control.ChartContainer;
import emo.chart.control.ChartControl;

import org.junit.jupiter.api.Test;

class ChartObjectEditActionTest {

    @Test
    void undoTakesTheCellsChartOutAndRedoPutsItBack() {
        ApplicationHost book = new ApplicationHost("Book1");
        DocPage sheet = book.addSheet("Sheet1");
        sheet.setActiveCell(2, 3);
        ChartControl control = new ChartControl(sheet, 70, new ChartContainer(new ObjectExplorer()));
        control.setSelectedType(4);
        ChartObject chart = new ChartObject(70, control);
        sheet.setCellObject(0, 5, chart, 1);
        DataMatrix data = new DataMatrix();
        sheet.setEntry(70, 0, data);
        // The setup alone must already have set the pointer to 5 before the edit is made.
        assertEquals(5, sheet.getActiveDataPointer());

        ChartObjectEditAction edit = new ChartObjectEditAction(sheet, 0, 5);
        // The flag is cleared here, so the final assertion shows that undoing and redoing set it
        // again.
        book.setModified(false);

        assertTrue(edit.undo());
        assertNull(sheet.getCellObject(0, 5));
        assertEquals(-1, sheet.getActiveDataPointer());
        assertEquals(0, sheet.getObjectCount(70));
        // A second undo in a row is refused and returns false.
        assertFalse(edit.undo());

        assertTrue(edit.redo());
        assertSame(chart, sheet.getCellObject(0, 5));
        assertEquals(5, sheet.getActiveDataPointer());
        // The same block instance comes back, not an equal copy.
        assertSame(data, sheet.getBlock(70, 0));
        // redo applies the selection the edit was made with (none) and keeps the one it replaced
        assertEquals(-1, control.getSelectedType());
        assertTrue(book.isModified());
    }
}
