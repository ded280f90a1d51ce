/*
 * Runs the border and shading commands through the command router of a test window and checks the
 * cell formats they leave on the sheet. Each command is fired with invokeLater, so the modal
 * dialog can open while the test thread waits for it in DialogDriver.await. The dialog is then
 * worked and confirmed on the event thread, and the formats are read from the page afterwards.
 */
package app.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.dialog.background.BackgroundDialog;
import app.dialog.border.BorderDialog;
import app.format.CellFormat;
import app.sheet.cell.CellEditor;
import app.sheet.cell.SheetPane;
import app.view.page.DocPage;
import emo.doors.DrawObject;
import emo.ebeans.ColorBox;
import emo.ebeans.DialogDriver;
import emo.ebeans.EButton;
import emo.ebeans.EComboBox;
import emo.system.TestWindow;

import java.awt.Color;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DialogCommandsTest {
    private TestWindow w;
    private CellEditor sheet;

    /** A window with a new spreadsheet whose cells B2:C3 are selected, and its dialog commands. */
    @BeforeEach
    void open() throws Exception {
        w = TestWindow.open(null);
        w.run(() -> {
            w.app.commandHandler.newDocument(false, 0, null);
            sheet = ((SheetPane) w.app.getCurrentDocument().view).getActiveEditor();
            Vector<DrawObject> selection = new Vector<DrawObject>();
            // DrawObject(1, 1, 2, 2) covers rows and columns 1 to 2. This is why the asserts find
            // formats on cells (1,1) and (2,2) and none on (0,0).
            selection.add(new DrawObject(1, 1, 2, 2));
            sheet.setSelection(selection);
        });
    }

    @AfterEach
    void close() throws Exception {
        w.close();
    }

    @Test
    void borderCommandFramesTheSelectionWithTheLineChosen() throws Exception {
        SwingUtilities.invokeLater(() -> w.app.getCommandRouter().fire(DialogCommands.BORDERS, 0, 0, null));
        BorderDialog d = DialogDriver.await(BorderDialog.class);
        DialogDriver.onEdt(() -> {
            List<JButton> buttons = DialogDriver.find(d, JButton.class);
            // the last line style (the style buttons are the plain ones), then the outer frame preset
            buttons.stream().filter(b -> !(b instanceof EButton) && !(b instanceof ColorBox)).skip(11).findFirst().get().doClick(0);
            DialogDriver.find(d, EButton.class).stream().filter(b -> b.getMnemonic() == 'O').findFirst().get().doClick(0);
            d.ok.doClick(0);
        });
        DocPage page = sheet.getSheet();
        CellFormat topLeft = page.getCellFormat(1, 1);
        CellFormat bottomRight = page.getCellFormat(2, 2);
        // Style 6 at width 0.75 on the outer sides of the two corner cells shows that the chosen
        // line went to the frame.
        assertTrue(topLeft.topBorderSet && topLeft.topBorderStyle == 6 && topLeft.topBorderWidth == 0.75f);
        assertTrue(topLeft.leftBorderStyle == 6 && bottomRight.bottomBorderStyle == 6 && bottomRight.rightBorderStyle == 6);
        // no inner lines with the outer frame alone
        assertEquals(-1, topLeft.rightBorderStyle);
        assertEquals(-1, topLeft.bottomBorderStyle);
        assertNull(page.getCellFormat(0, 0));
        // A single undo step on the document format removes the whole frame, and cell (1,1) is
        // left with no format again.
        assertTrue(w.app.getCurrentDocument().document.getFormat().undo(1));
        assertNull(page.getCellFormat(1, 1));
    }

    @Test
    void shadingCommandFillsTheSelection() throws Exception {
        SwingUtilities.invokeLater(() -> w.app.getCommandRouter().fire(DialogCommands.SHADING, 0, 0, null));
        BackgroundDialog d = DialogDriver.await(BackgroundDialog.class);
        DialogDriver.onEdt(() -> {
            DialogDriver.choose(DialogDriver.find(d, ColorBox.class).get(0), Color.YELLOW);
            // After the colour is chosen, the first combo box reads index 1; the test checks this
            // before confirming.
            assertEquals(1, DialogDriver.find(d, EComboBox.class).get(0).getSelectedIndex());
            d.ok.doClick(0);
        });
        // Cell (2,1) lies inside the selection and gets the fill. Cell (3,1), one row below it,
        // gets no format at all.
        assertEquals(Color.YELLOW, sheet.getSheet().getCellFormat(2, 1).fillColor);
        assertNull(sheet.getSheet().getCellFormat(3, 1));
    }
}
