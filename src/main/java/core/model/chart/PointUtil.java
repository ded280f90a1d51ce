/*
 * Models one chart on a sheet and draws it. Changing the type, source range, orientation, legend,
 * style or template calls refresh, which rebuilds the series from the cells through readSeries and
 * then notifies each registered ChartChangeListener; the other setters change state without
 * notifying. Placement lives in the frame, whose sheet name and cell can move while the sheet
 * field stays the sheet the chart was created on. saveAsTemplate and applyTemplate carry type and
 * look through a properties file, and saveAsPicture rebuilds the series and paints them into an
 * image.
 */
package core.model.chart;

import app.data.AreaRef;
import app.editor.ReferenceParser;
import app.view.page.DocPage;

import core.model.shape.ActionRefreshTask;
import app.model.attribute.FontData;

import engine.macro.fill.FillAttributeModel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Properties;

import javax.imageio.ImageIO;

/**
 * A chart on a sheet: its type, the cells it shows, its titles, legend, axes and look, where it
 * stands, and its drawing. The series are read from the source cells each time the chart is
 * refreshed; the orientation says whether a series is a row (1) or a column (2) of the source,
 * whose first row and first column hold the names.
 */
public class PointUtil {

    private final DocPage sheet;
    private final DesktopIconUI frame;
    private int mainType;
    private int subType;
    private String sourceData;
    /**
     * 2 makes each source column a series; readSeries treats any other value, such as 1, as rows.
     */
    private int seriesOrientation = 2;
    private final MainFrame series = new MainFrame();
    /**
     * Indexed by the title type passed to addTitle; a null slot means no title of that type.
     */
    private final TitleFormat[] titles = new TitleFormat[6];
    private final GalleryPopup chartArea = new GalleryPopup();
    private final DesktopWindow legend = new DesktopWindow();
    private boolean legendVisible = true;
    private final ChartAxes axes = new ChartAxes();
    private final TableFormat tableFormat = new TableFormat();
    private boolean tableVisible;
    private boolean selected;
    private boolean shadow;
    private boolean corner;
    private LineFormat lineFormat = new LineFormat();
    private FillAttributeModel fill = new FillAttributeModel();
    private FontData fontData;
    private SmartArtObject dataLabelInfo = new SmartArtObject();
    private final ActionRefreshTask shapes = new ActionRefreshTask();
    /**
     * Shifts the hues chosen in seriesColor; saved to and restored from templates.
     */
    private int style;
    /**
     * Set by delete and never cleared again.
     */
    private boolean deleted;
    /**
     * Raw list of ChartChangeListener objects; refresh casts each element.
     */
    private final ArrayList listeners = new ArrayList();

    /**
     * A column chart on the sheet, standing at the cell (row, column); the sheet keeps it among
     * the contents of its shapes.
     */
    public PointUtil(DocPage sheet, int row, int column) {
        this.sheet = sheet;
        this.frame = new DesktopIconUI(sheet.getName(), row, column);
        // Field initialisers have already run here, so the sheet stores a chart with complete
        // defaults, no source data and therefore no series.
        sheet.storeObject(DocPage.SHAPE_CONTENT_TABLE, this);
    }

    public DocPage getSheet() {
        return sheet;
    }

    public DesktopIconUI getFrame() {
        return frame;
    }

    public void addChangeListener(ChartChangeListener listener) {
        listeners.add(listener);
    }

    public void removeChangeListener(ChartChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Reads the series again from the source cells and tells the listeners.
     */
    public void refresh() {
        readSeries();
        ChartChange change = new ChartChange(this);
        // Notifies over a copy, so a listener may add or remove listeners, itself included, during
        // its callback without disturbing the loop.
        Object[] all = listeners.toArray();
        for (int i = 0; i < all.length; i++) {
            ((ChartChangeListener) all[i]).chartChanged(change);
        }
    }

    private void readSeries() {
        // Cleared first, so a null or unparseable source leaves the chart with no series and no
        // categories.
        series.clear();
        AreaRef ref = sourceData == null ? null
                : ReferenceParser.parse(sourceData, sheet.getBook(), 0, 0);
        if (ref == null) {
            return;
        }
        // A reference with no sheet name reads from the sheet the chart was created on, not from
        // any sheet its frame was later moved to.
        DocPage source = ref.sheetName.length() == 0 ? sheet : sheet.getBook().getSheet(ref.sheetName);
        // For A1:C3 by columns (orientation 2): first 0 and last 2 run over columns, from 0 and to
        // 2 over rows; the categories come from A2 and A3, and the series named B1 and C1 take
        // B2:B3 and C2:C3.
        boolean byRow = seriesOrientation != 2;
        int first = byRow ? ref.startRow : ref.startColumn;
        int last = byRow ? ref.endRow : ref.endColumn;
        int from = byRow ? ref.startColumn : ref.startRow;
        int to = byRow ? ref.endColumn : ref.endRow;
        // The first cell along the category direction holds the series names, so categories start
        // one past it.
        for (int k = from + 1; k <= to; k++) {
            series.addCategory(text(source, byRow ? ref.startRow : k, byRow ? k : ref.startColumn));
        }
        for (int s = first + 1; s <= last; s++) {
            // Length to - from equals the category count, which paint relies on when it indexes
            // values by category.
            double[] values = new double[to - from];
            for (int k = from + 1; k <= to; k++) {
                Object v = byRow ? source.getCellValue(s, k) : source.getCellValue(k, s);
                // Empty or non-numeric cells count as 0.
                values[k - from - 1] = v instanceof Number ? ((Number) v).doubleValue() : 0;
            }
            series.addSeries(text(source, byRow ? s : ref.startRow, byRow ? ref.startColumn : s), values);
        }
    }

    private static String text(DocPage source, int row, int column) {
        Object v = source.getCellValue(row, column);
        // An empty cell gives an empty string, never null.
        return v == null ? "" : v.toString();
    }

    public int getMainType() {
        return mainType;
    }

    public int getSubType() {
        return subType;
    }

    public void setChartType(int mainType, int subType) {
        this.mainType = mainType;
        this.subType = subType;
        refresh();
    }

    public String getSourceData() {
        return sourceData;
    }

    public void setSourceData(String sourceData, int orientation) {
        this.sourceData = sourceData;
        // Any orientation value is stored; readSeries only checks whether it equals 2.
        this.seriesOrientation = orientation;
        refresh();
    }

    public int getSeriesOrientation() {
        return seriesOrientation;
    }

    public void setSeriesByRow(boolean byRow) {
        seriesOrientation = byRow ? 1 : 2;
        refresh();
    }

    public MainFrame getSeriesCollection() {
        return series;
    }

    /**
     * Sets a title: 0 the chart title, 1 the category axis, 2 the value axis, 5 the secondary
     * value axis. A null text takes the title away.
     */
    public void addTitle(int type, String text) {
        // Replaces any earlier title of that type; a type outside 0 to 5 throws
        // ArrayIndexOutOfBoundsException.
        titles[type] = text == null ? null : new TitleFormat(text);
    }

    public TitleFormat getChartTitle() {
        return titles[0];
    }

    public TitleFormat getXTitle() {
        return titles[1];
    }

    public TitleFormat getYTitle() {
        return titles[2];
    }

    /**
     * The title of the category axis scale, which the titles of types 3 and 4 would hold.
     */
    public TitleFormat getXScaleTitle() {
        return titles[3];
    }

    public TitleFormat getYScaleTitle() {
        return titles[4];
    }

    public GalleryPopup getChartArea() {
        return chartArea;
    }

    public DesktopWindow getLegend() {
        // Returns null while the legend is hidden, so callers must check; the legend object itself
        // is kept.
        return legendVisible ? legend : null;
    }

    public boolean isLegendVisible() {
        return legendVisible;
    }

    public void setLegendVisible(boolean visible) {
        legendVisible = visible;
        refresh();
    }

    public ChartAxes getAxes() {
        return axes;
    }

    public boolean isAxisVisible(int type) {
        return axes.isVisible(type);
    }

    public void setAxisVisible(int type, boolean visible) {
        // Unlike setLegendVisible, this does not refresh, so listeners are not told.
        axes.setVisible(type, visible);
    }

    public TableFormat getTableFormat() {
        // Null while the table is hidden.
        return tableVisible ? tableFormat : null;
    }

    public boolean isTableVisible() {
        return tableVisible;
    }

    public void setTableVisible(boolean visible) {
        tableVisible = visible;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean hasShadow() {
        return shadow;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    public boolean hasCorner() {
        return corner;
    }

    public void setCorner(boolean corner) {
        this.corner = corner;
    }

    public LineFormat getLineFormat() {
        return lineFormat;
    }

    public void setLineFormat(LineFormat lineFormat) {
        this.lineFormat = lineFormat;
    }

    public FillAttributeModel getFillFormat() {
        return fill;
    }

    public void setFillFormat(FillAttributeModel fill) {
        this.fill = fill;
    }

    public FontData getFontData() {
        return fontData;
    }

    public void setFontData(FontData fontData) {
        this.fontData = fontData;
    }

    public SmartArtObject getDataLabelInfo() {
        return dataLabelInfo;
    }

    public void setDataLabelInfo(SmartArtObject dataLabelInfo) {
        this.dataLabelInfo = dataLabelInfo;
    }

    public ActionRefreshTask getShapes() {
        return shapes;
    }

    /**
     * Takes the chart off its sheet; the listeners are told once more and then dropped.
     */
    public void delete() {
        // Set before the final refresh so listeners can see that isDeleted is true; all listeners
        // are dropped afterwards.
        deleted = true;
        refresh();
        listeners.clear();
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setLocationInCell(String sheetName, int row, int column) {
        frame.floatToSheetCell(sheetName, row, column);
    }

    public void setLocationInSheet(String sheetName) {
        // Keeps the current row and column and changes only the sheet name.
        frame.floatToSheetCell(sheetName, frame.getRow(), frame.getColumn());
    }

    /**
     * Puts the chart on a sheet of its own, of that name, at its top left.
     */
    public void setLocationAsSheet(String sheetName) {
        // Adds the sheet only when the book has none of that name; an existing sheet is reused.
        if (sheet.getBook().getSheet(sheetName) == null) {
            sheet.getBook().addSheet(sheetName);
        }
        frame.floatToSheetCell(sheetName, 0, 0);
    }

    /**
     * The address of the cell the chart's top left stands on, such as "Sheet1!B2".
     */
    public String getTopLocation() {
        return address(frame.getRow(), frame.getColumn());
    }

    /**
     * The address of the cell under the chart's bottom right, with cells of 20 by 64 points.
     */
    public String getBottomLocation() {
        // The default area of 360 by 216 spans 5 columns and 10 rows, so from B2 this gives
        // Sheet1!G12; integer division drops any part of a cell.
        return address(frame.getRow() + chartArea.getHeight() / 20,
                frame.getColumn() + chartArea.getWidth() / 64);
    }

    private String address(int row, int column) {
        String letters = "";
        // Bijective base 26: column 0 gives A and 25 gives Z, while 27 starts with c=28, writes B,
        // moves to c=1 and writes A, giving AB.
        for (int c = column + 1; c > 0; c = (c - 1) / 26) {
            letters = (char) ('A' + (c - 1) % 26) + letters;
        }
        return frame.getSheetName() + "!" + letters + (row + 1);
    }

    public String getTemplateDirectory() {
        return System.getProperty("user.home");
    }

    /**
     * Writes the type, orientation, legend, axes, look and style of the chart to a template
     * file.
     */
    public void saveAsTemplate(String fileName) {
        Properties p = new Properties();
        p.setProperty("mainType", String.valueOf(mainType));
        p.setProperty("subType", String.valueOf(subType));
        p.setProperty("orientation", String.valueOf(seriesOrientation));
        p.setProperty("legend", String.valueOf(legendVisible));
        p.setProperty("table", String.valueOf(tableVisible));
        p.setProperty("shadow", String.valueOf(shadow));
        p.setProperty("corner", String.valueOf(corner));
        p.setProperty("style", String.valueOf(style));
        // Three axis flags, keys axis0 to axis2, matching the ChartAxes types. Source data and
        // titles are not written, so a template carries no cells or text.
        for (int i = 0; i < 3; i++) {
            p.setProperty("axis" + i, String.valueOf(axes.isVisible(i)));
        }
        try {
            OutputStream out = new FileOutputStream(fileName);
            try {
                p.store(out, null);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // A write failure surfaces unchecked, and the finally block has already closed the
            // stream.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Gives the chart what a template file written by saveAsTemplate holds.
     */
    public void applyTemplate(String fileName) {
        Properties p = new Properties();
        try {
            InputStream in = new FileInputStream(fileName);
            try {
                p.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Missing keys fall back to the field defaults; a non-numeric value makes Integer.parseInt
        // throw NumberFormatException, leaving the fields assigned before it already changed.
        mainType = Integer.parseInt(p.getProperty("mainType", "0"));
        subType = Integer.parseInt(p.getProperty("subType", "0"));
        seriesOrientation = Integer.parseInt(p.getProperty("orientation", "2"));
        legendVisible = Boolean.parseBoolean(p.getProperty("legend", "true"));
        tableVisible = Boolean.parseBoolean(p.getProperty("table", "false"));
        shadow = Boolean.parseBoolean(p.getProperty("shadow", "false"));
        corner = Boolean.parseBoolean(p.getProperty("corner", "false"));
        style = Integer.parseInt(p.getProperty("style", "0"));
        for (int i = 0; i < 3; i++) {
            // A missing axis key defaults to shown for the category and value axes and hidden for
            // the secondary one, as in ChartAxes.
            axes.setVisible(i, Boolean.parseBoolean(p.getProperty("axis" + i, String.valueOf(i < 2))));
        }
        // Refreshes once at the end, so listeners see the whole template applied.
        refresh();
    }

    /**
     * Picks one of the built-in colour sets for the series.
     */
    public void applyStyle(int style) {
        this.style = style;
        refresh();
    }

    /**
     * Draws the chart into an image file, in the format its extension names (png when it names
     * none the platform writes).
     */
    public void saveAsPicture(File file) {
        // Rebuilds the series directly rather than through refresh, so listeners are not told.
        readSeries();
        int w = chartArea.getWidth();
        int h = chartArea.getHeight();
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        paint(g, w, h);
        g.dispose();
        String name = file.getName();
        // A name with no dot yields the whole name as the format.
        String format = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        try {
            // ImageIO.write returns false when no writer handles the format, and the file is then
            // written as png.
            if (!ImageIO.write(image, format, file)) {
                ImageIO.write(image, "png", file);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Color seriesColor(int index) {
        // Twelve hues, with style shifting them by three steps: style 1 gives series 0 the hue
        // 3/12, and series 12 repeats series 0.
        float hue = ((index + style * 3) % 12) / 12f;
        return Color.getHSBColor(hue, 0.7f, 0.85f);
    }

    /**
     * Draws the background, title, plot and legend. Main type 1 draws horizontal bars, 2 lines,
     * the others columns.
     */
    private void paint(Graphics2D g, int w, int h) {
        // Fill colour type 0 paints white; any other type uses the fill's colour.
        g.setColor(fill.getFillColorType() == 0 ? Color.WHITE : fill.getColor());
        g.fillRect(0, 0, w, h);
        int top = 8;
        if (titles[0] != null) {
            g.setColor(Color.BLACK);
            int tw = g.getFontMetrics().stringWidth(titles[0].getText());
            g.drawString(titles[0].getText(), (w - tw) / 2, 8 + g.getFontMetrics().getAscent());
            // The plot starts below the title, one line height plus 4 points lower.
            top += g.getFontMetrics().getHeight() + 4;
        }
        int right = w - 8;
        if (legendVisible && series.getCount() > 0) {
            int lw = 20;
            for (int s = 0; s < series.getCount(); s++) {
                // Legend width is the widest name plus 20 for the swatch and gap, and never less
                // than 20.
                lw = Math.max(lw, g.getFontMetrics().stringWidth(series.getName(s)) + 20);
            }
            int lx = w - lw - 8;
            int ly = top + 10;
            for (int s = 0; s < series.getCount(); s++) {
                g.setColor(seriesColor(s));
                g.fillRect(lx, ly + s * 16, 10, 10);
                g.setColor(Color.BLACK);
                g.drawString(series.getName(s), lx + 14, ly + s * 16 + 10);
            }
            // The plot's right edge stops 8 points left of the legend.
            right = lx - 8;
        }
        int left = 30;
        int bottom = h - 20;
        // Starts at 0, so all-negative data leaves max at 0 and nothing is plotted; below, values
        // are scaled to max with negatives clamped to 0.
        double max = 0;
        for (int s = 0; s < series.getCount(); s++) {
            double[] v = series.getValues(s);
            for (int i = 0; i < v.length; i++) {
                max = Math.max(max, v[i]);
            }
        }
        g.setColor(Color.BLACK);
        if (axes.isVisible(0)) {
            g.drawLine(left, bottom, right, bottom);
        }
        if (axes.isVisible(1)) {
            g.drawLine(left, top, left, bottom);
        }
        int cats = series.getCategoryCount();
        if (max <= 0 || cats == 0) {
            return;
        }
        int n = series.getCount();
        // Horizontal bars split the plot height into category slots and the other types split the
        // width; a width of 300 with 3 categories gives a slot of 100.
        double slot = (double) (mainType == 1 ? bottom - top : right - left) / cats;
        for (int s = 0; s < n; s++) {
            double[] v = series.getValues(s);
            g.setColor(seriesColor(s));
            for (int i = 0; i < cats; i++) {
                double ratio = Math.max(0, v[i]) / max;
                if (mainType == 2) {
                    if (i > 0) {
                        double prev = Math.max(0, v[i - 1]) / max;
                        g.setStroke(new BasicStroke(2));
                        // Lines join the centres of consecutive slots, so the first category only
                        // starts the line and a single category draws nothing.
                        g.drawLine((int) (left + slot * (i - 0.5)), (int) (bottom - prev * (bottom - top)),
                                (int) (left + slot * (i + 0.5)), (int) (bottom - ratio * (bottom - top)));
                    }
                } else if (mainType == 1) {
                    // Each slot is cut into n + 1 parts: n bars plus half a part of margin at each
                    // end. With a slot of 100 and two series, bars are 33 thick, series 0 starts
                    // 16 into the slot and series 1 starts at 50.
                    int y = (int) (top + slot * i + slot * s / (n + 1) + slot / (2 * (n + 1)));
                    g.fillRect(left, y, (int) (ratio * (right - left)), (int) (slot / (n + 1)));
                } else {
                    int x = (int) (left + slot * i + slot * s / (n + 1) + slot / (2 * (n + 1)));
                    // Bar height is the value's share of max times the plot height, drawn upward
                    // from the bottom axis.
                    int bh = (int) (ratio * (bottom - top));
                    g.fillRect(x, bottom - bh, (int) (slot / (n + 1)), bh);
                }
            }
        }
    }
}
