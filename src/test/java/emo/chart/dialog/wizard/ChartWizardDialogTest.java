/*
 * Drives ChartWizardDialog through DialogDriver. Dialogs are opened on a future, awaited, and
 * clicked on the event thread, and the model passed in is read after OK. The tests cover what the
 * legend, gridline and texture pages write into the model, and that hiding the legend keeps its
 * position and disables the position radios. They also check that a typed series-name range is
 * checked before OK accepts it, and how many gridline boxes a radar chart and a stock chart show.
 * Models come from an ApplicationHost book with no window, except in the range test, which uses a
 * spreadsheet made in a TestWindow.
 */
package emo.chart.dialog.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.core.model.ApplicationHost;
import app.data.AreaRef;
import app.sheet.cell.SheetPane;
import emo.ebeans.DialogDriver;
import emo.ebeans.ECheckBox;
import emo.ebeans.ERadioButton;
import emo.ebeans.ERange;
import emo.system.MessageBox;
import emo.system.TestWindow;

import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ChartWizardDialogTest {

    /** A wizard model for a column chart whose series stands on Sheet1 of a new book. */
    private static ChartWizardModel model(int type, int subType) {
        ApplicationHost book = new ApplicationHost("Book1");
        book.addSheet("Sheet1");
        book.addSheet("Sheet2");
        ChartWizardModel model = new ChartWizardModel(type, subType);
        // The series and the data sheet are both the book's first sheet.
        model.series = new ChartWizardModel.Series("系列1", book.getSheet(0));
        model.dataSheet = book.getSheet(0);
        model.setSeriesNames(new String[] {"系列1", "系列2"});
        return model;
    }

    private static Future<ChartWizardDialog> open(ChartWizardModel model) {
        // Hands back a future for the dialog the factory returns; the tests read it only after OK
        // has been clicked.
        return DialogDriver.open(() -> {
            ChartWizardDialog d = new ChartWizardDialog(null, model);
            d.setVisible(true);
            return d;
        });
    }

    @Test
    void pagesWriteTheModelThatOkHandsBack() throws Exception {
        ChartWizardModel model = model(0, 0);
        Future<ChartWizardDialog> result = open(model);
        // Waits until a ChartWizardDialog is showing before clicking inside it.
        ChartWizardDialog shown = DialogDriver.await(ChartWizardDialog.class);
        // Components are found by type in order of appearance, so each index picks the radio or
        // box named in the trailing note.
        DialogDriver.onEdt(() -> {
            LegendPositionPanel legend = DialogDriver.find(shown, LegendPositionPanel.class).get(0);
            DialogDriver.find(legend, ERadioButton.class).get(2).doClick(0); // top
            DialogDriver.find(legend, ECheckBox.class).get(1).doClick(0); // overlap
            GridLinePanel grid = DialogDriver.find(shown, GridLinePanel.class).get(0);
            DialogDriver.find(grid, ECheckBox.class).get(0).doClick(0); // major X
            DialogDriver.find(shown, TextureChooserPanel.class).get(0).selectIndex(5);
            shown.ok.doClick(0);
        });
        // Completes once OK ends the dialog; 10 s bounds the wait.
        ChartWizardDialog dialog = result.get(10, TimeUnit.SECONDS);
        assertTrue(dialog.isOK());
        // The third radio, top, is stored as position 3, and the legend stays shown because its
        // show box was not clicked.
        assertEquals(3, model.getLegendPosition());
        assertTrue(model.isLegendShown());
        assertTrue(model.isLegendOverlapped());
        assertTrue(model.hasMajorXGridlines());
        assertEquals(5, model.getTexture());
        // No range was typed, so the name source is 1, with the first series name as its text.
        assertEquals(1, model.getNameSource());
        assertEquals("系列1", model.getNameText());
    }

    @Test
    void hidingTheLegendKeepsItsPositionAndLocksTheRadios() throws Exception {
        ChartWizardModel model = model(0, 0);
        // Built but never shown, so the clicks act on its panels at once on the event thread.
        DialogDriver.onEdt(() -> {
            ChartWizardDialog d = new ChartWizardDialog(null, model);
            LegendPositionPanel legend = DialogDriver.find(d, LegendPositionPanel.class).get(0);
            // The first box of the legend page hides the legend: the position stays at 4 and the
            // radios are disabled.
            DialogDriver.find(legend, ECheckBox.class).get(0).doClick(0);
            assertEquals(4, model.getLegendPosition());
            assertFalse(model.isLegendShown());
            assertFalse(DialogDriver.find(legend, ERadioButton.class).get(0).isEnabled());
            d.dispose();
        });
    }

    @Test
    void aNameRangeIsCheckedBeforeOkTakesIt() throws Exception {
        // over the window's frame, for the active sheet of a spreadsheet made in the window
        TestWindow w = TestWindow.open(null);
        // Turned off for this test around the message the bad range raises, and turned back on in
        // finally.
        MessageBox.setBusy(false);
        try {
            ChartWizardModel model = new ChartWizardModel(0, 0);
            w.run(() -> {
                w.app.commandHandler.newDocument(false, 0, null);
                // The model's data sheet is the active sheet of a spreadsheet made in the window,
                // so the typed range is checked against a real book.
                model.dataSheet = ((SheetPane) w.app.getCurrentDocument().view).getActiveEditor().getSheet();
                model.series = new ChartWizardModel.Series("系列1", model.dataSheet);
                model.setSeriesNames(new String[] {"系列1"});
            });
            Future<ChartWizardDialog> result = DialogDriver.open(() -> {
                ChartWizardDialog d = new ChartWizardDialog(w.app.getFrame(), model);
                d.setVisible(true);
                return d;
            });
            ChartWizardDialog shown = DialogDriver.await(ChartWizardDialog.class);
            ERange range = DialogDriver.find(shown, ERange.class).get(0);
            // typing in the range field picks the range option
            DialogDriver.onEdt(() -> range.editor.setText("no range"));
            // Clicked later on the event thread, so the test thread is free to wait for the
            // message the click raises.
            SwingUtilities.invokeLater(() -> shown.ok.doClick(0));
            // The refused range raises message w10112, and the dialog stays open.
            assertEquals("w10112", DialogDriver.awaitMessage());
            assertTrue(shown.isShowing());
            DialogDriver.onEdt(() -> {
                range.editor.setText("Sheet1!$B$3");
                shown.ok.doClick(0);
            });
            result.get(10, TimeUnit.SECONDS);
            // Source 2 is the range option, and $B$3 gives zero-based row 2 and column 1.
            assertEquals(2, model.getNameSource());
            AreaRef ref = model.getNameReference();
            assertEquals("Sheet1", ref.sheetName);
            assertEquals(2, ref.startRow);
            assertEquals(1, ref.startColumn);
        } finally {
            MessageBox.setBusy(true);
            w.close();
        }
    }

    @Test
    void gridPagesFollowTheChartType() throws Exception {
        DialogDriver.onEdt(() -> {
            // a radar chart has no category gridlines; a stock chart with volume has secondary axes
            ChartWizardDialog radar = new ChartWizardDialog(null, model(7, 0));
            GridLinePanel grid = DialogDriver.find(radar, GridLinePanel.class).get(0);
            List<ECheckBox> boxes = DialogDriver.find(grid, ECheckBox.class);
            // The radar chart's first gridline box is disabled and it has four boxes; the stock
            // chart with volume has eight, twice as many.
            assertFalse(boxes.get(0).isEnabled());
            assertEquals(4, boxes.size());
            radar.dispose();
            ChartWizardDialog stock = new ChartWizardDialog(null, model(9, 2));
            grid = DialogDriver.find(stock, GridLinePanel.class).get(0);
            assertEquals(8, DialogDriver.find(grid, ECheckBox.class).size());
            stock.dispose();
        });
    }
}
