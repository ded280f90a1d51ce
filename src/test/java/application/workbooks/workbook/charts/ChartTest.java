/*
 * Builds a one-series chart from a small sheet held by an ApplicationHost, with no window, then
 * checks type changes, titles, legend visibility and saving as a PNG. A refused type change throws
 * and keeps the previous type. A title of kind 5 throws. The saved image is scanned for any pixel
 * that differs from its top-left one, which proves something was drawn.
 */
package application.workbooks.workbook.charts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.core.model.ApplicationHost;
import app.view.page.DocPage;

import core.model.chart.PointUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import vba.office.MacroRunException;

/**
 * A chart of a sheet as the API drives it: type, titles, legend, and the picture it saves.
 */
class ChartTest {

    @Test
    void typeTitleAndLegendSetThenSavedAsAPicture() throws Exception {
        ApplicationHost book = new ApplicationHost("Sales");
        DocPage sheet = book.addSheet("Sheet1");
        // Row 0 holds quarter labels from column 1, and row 1 holds the series name and then its
        // values, so A1:C2 covers labels and data.
        sheet.setCellValue(0, 1, "Q1");
        sheet.setCellValue(0, 2, "Q2");
        sheet.setCellValue(1, 0, "North");
        sheet.setCellValue(1, 1, 10.0);
        sheet.setCellValue(1, 2, 30.0);
        Chart chart = new Chart(null, new PointUtil(sheet, 4, 0));
        chart.setSourceData("A1:C2", true);

        chart.setChartType(2, 1);
        assertEquals(2, chart.getMainType());
        assertEquals(1, chart.getChartSubType());
        assertThrows(MacroRunException.class, () -> chart.setChartType(8, 1));
        // The refused call left the main type at 2.
        assertEquals(2, chart.getMainType());

        chart.addTitle(0, "Sales by quarter");
        assertEquals("Sales by quarter", chart.getChartTitle().getText());
        // a secondary value axis title needs a combined chart
        assertThrows(MacroRunException.class, () -> chart.addTitle(5, "second"));

        assertTrue(chart.isLegendVisible());
        chart.showLegend(false);
        assertFalse(chart.isLegendVisible());

        File png = Files.createTempFile("chart", ".png").toFile();
        chart.saveAsPicture(png.getPath());
        BufferedImage image = ImageIO.read(png);
        // The top-left pixel is taken as the background colour to compare against.
        int white = image.getRGB(0, 0);
        boolean drawn = false;
        for (int y = 0; y < image.getHeight() && !drawn; y++) {
            for (int x = 0; x < image.getWidth() && !drawn; x++) {
                drawn = image.getRGB(x, y) != white;
            }
        }
        assertTrue(drawn, "the chart is drawn");
        // Removed by hand, as the temp file is not under a JUnit-managed folder.
        png.delete();
    }
}
