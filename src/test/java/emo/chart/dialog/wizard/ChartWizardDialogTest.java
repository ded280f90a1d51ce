package emo.chart.dialog.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import emo.ebeans.DialogDriver;
import emo.ebeans.ECheckBox;
import emo.ebeans.ERadioButton;

import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class ChartWizardDialogTest {

    @Test
    void legendAndTexturePagesWriteTheModelThatOkHandsBack() throws Exception {
        ChartWizardModel model = new ChartWizardModel(0, 0);
        Future<ChartWizardDialog> result = DialogDriver.open(() -> {
            ChartWizardDialog d = new ChartWizardDialog(null, model);
            d.setVisible(true);
            return d;
        });
        ChartWizardDialog shown = DialogDriver.await(ChartWizardDialog.class);
        DialogDriver.onEdt(() -> {
            List<ERadioButton> radios = DialogDriver.find(shown, ERadioButton.class);
            radios.get(2).doClick(0); // top
            List<ECheckBox> boxes = DialogDriver.find(shown, ECheckBox.class);
            boxes.get(1).doClick(0); // overlap
            TextureChooserPanel textures = DialogDriver.find(shown, TextureChooserPanel.class).get(0);
            textures.selectIndex(5);
            shown.ok.doClick(0);
        });
        ChartWizardDialog dialog = result.get(10, TimeUnit.SECONDS);
        assertTrue(dialog.isOK());
        assertEquals(3, model.getLegendPosition());
        assertTrue(model.isLegendShown());
        assertTrue(model.isLegendOverlapped());
        assertEquals(5, model.getTexture());
    }

    @Test
    void hidingTheLegendKeepsItsPositionAndLocksTheRadios() throws Exception {
        ChartWizardModel model = new ChartWizardModel(0, 0);
        DialogDriver.onEdt(() -> {
            ChartWizardDialog d = new ChartWizardDialog(null, model);
            ECheckBox show = DialogDriver.find(d, ECheckBox.class).get(0);
            show.doClick(0);
            assertEquals(4, model.getLegendPosition());
            assertTrue(!model.isLegendShown());
            assertTrue(!DialogDriver.find(d, ERadioButton.class).get(0).isEnabled());
            d.dispose();
        });
    }
}
