/*
 * Splits a range of cells into page-sized blocks and turns each block into one exported page.
 * build keeps only the visible rows and columns, then walks them in bands: each band of rows is
 * cut across into bands of columns, so pages run left to right, then down. layOut draws each block
 * through a DocumentGraphics onto a Page. It registers the font of each text object drawn with the
 * collector's shared ResourceSet, and wraps the drawn objects in a single layer with the page and
 * margin boxes.
 */
package office.layout.build;

import app.format.CellFormat;
import app.graphics.DocumentGraphics;
import app.sheet.rule.CellRange;
import app.ui.DocumentContext;
import app.view.page.DocPage;
import core.text.model.Page;

import office.layout.content.BoundsBox;
import office.layout.content.FontSpec;
import office.layout.content.LayoutCollector;
import office.layout.content.LayoutItem;
import office.layout.content.LayoutTree;
import office.layout.content.PageBoxes;
import office.layout.content.StrokeSink;
import office.layout.content.TextContent;
import office.layout.res.ResourceSet;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * Lays a block of cells out on A4 pages for export: a grid of fixed-size cells with each value's
 * text in the cell's font style and colour, as many rows and columns a page as fit inside its
 * margins. Hidden rows and columns are left out.
 */
public final class ContentBuilder {

    /** A4 in points. */
    static final float PAGE_WIDTH = 595.3f;

    static final float PAGE_HEIGHT = 841.9f;

    /** 2 cm. */
    static final float MARGIN = 56.7f;

    static final float COLUMN_WIDTH = 72f;

    static final float ROW_HEIGHT = 20f;

    static final Color GRID_COLOR = new Color(192, 192, 192);

    private ContentBuilder() {
    }

    public static void build(LayoutCollector collector, CellRange range) {
        DocPage sheet = range.getModel();
        int[] rows = visible(sheet, range.getStartRow(), range.getEndRow(), true);
        int[] columns = visible(sheet, range.getStartColumn(), range.getEndColumn(), false);
        // With the margins removed, (841.9 - 113.4) / 20 = 36.425 gives 36 rows a page, and (595.3
        // - 113.4) / 72 = 6.69 gives 6 columns; the casts drop the fraction.
        int rowsPerPage = (int) ((PAGE_HEIGHT - 2 * MARGIN) / ROW_HEIGHT);
        int columnsPerPage = (int) ((PAGE_WIDTH - 2 * MARGIN) / COLUMN_WIDTH);
        // Example: 80 visible rows and 10 visible columns give row starts 0, 36, 72 and column
        // starts 0, 6, so six pages; Math.min cuts the last band short. With no visible rows or no
        // visible columns, no page is added.
        for (int r = 0; r < rows.length; r += rowsPerPage) {
            for (int c = 0; c < columns.length; c += columnsPerPage) {
                collector.addPage(layOut(collector.getResources(), sheet, rows, r, Math.min(rows.length, r + rowsPerPage),
                        columns, c, Math.min(columns.length, c + columnsPerPage)));
            }
        }
    }

    /**
     * The rows (or columns) from first to last that are not hidden.
     */
    private static int[] visible(DocPage sheet, int first, int last, boolean rows) {
        int n = 0;
        // Sized for the whole span, then trimmed to the n kept indices; a span with last below
        // first gives an empty array.
        int[] r = new int[Math.max(0, last - first + 1)];
        for (int i = first; i <= last; i++) {
            if (!(rows ? sheet.isRowHidden(i) : sheet.isColumnHidden(i))) {
                r[n++] = i;
            }
        }
        int[] v = new int[n];
        System.arraycopy(r, 0, v, 0, n);
        return v;
    }

    private static LayoutItem layOut(ResourceSet resources, DocPage sheet, int[] rows, int rowFrom, int rowTo,
                                     int[] columns, int columnFrom, int columnTo) {
        // Every non-null value on the page, joined with no separator, is passed to the Page being
        // built.
        StringBuilder text = new StringBuilder();
        for (int r = rowFrom; r < rowTo; r++) {
            for (int c = columnFrom; c < columnTo; c++) {
                Object v = sheet.getCellValue(rows[r], columns[c]);
                if (v != null) {
                    text.append(v);
                }
            }
        }
        Page page = new Page(text.toString());
        DocumentGraphics g = new DocumentGraphics(new DocumentContext(), PAGE_WIDTH, PAGE_HEIGHT);
        g.setPage(page);
        // The page's object list, read back after each drawString and at the end copied into the
        // layer.
        List<StrokeSink> drawn = page.getContent().getObjects();
        for (int r = rowFrom; r < rowTo; r++) {
            float y = MARGIN + (r - rowFrom) * ROW_HEIGHT;
            for (int c = columnFrom; c < columnTo; c++) {
                float x = MARGIN + (c - columnFrom) * COLUMN_WIDTH;
                // The grid colour is set again for every cell because a cell's text leaves its own
                // colour on g.
                g.setColor(GRID_COLOR);
                g.draw(new Rectangle2D.Float(x, y, COLUMN_WIDTH, ROW_HEIGHT));
                Object value = sheet.getCellValue(rows[r], columns[c]);
                if (value == null) {
                    continue;
                }
                CellFormat format = sheet.getCellFormat(rows[r], columns[c]);
                int style = format != null && format.fontStyleSet ? format.fontStyle : Font.PLAIN;
                g.setFont(new Font(Font.SERIF, style, 11));
                g.setColor(format != null && format.fontColorSet && format.fontColor != null ? format.fontColor : Color.black);
                // The baseline is 6 points above the cell's bottom and the text starts 3 points
                // in, so the top-left cell's text starts at (59.7, 70.7).
                g.drawString(value.toString(), x + 3, y + ROW_HEIGHT - 6);
                // The newest object is taken as this text; only a TextContent gets the font id,
                // with the same style it was drawn in.
                StrokeSink last = drawn.get(drawn.size() - 1);
                if (last instanceof TextContent) {
                    FontSpec spec = new FontSpec();
                    spec.setName(g.getFont().getFontName());
                    spec.setFamily(g.getFont().getFamily());
                    spec.setStyle(style);
                    ((TextContent) last).setFontId(resources.addFont(spec));
                }
            }
        }
        g.dispose();
        LayoutTree layer = new LayoutTree();
        for (StrokeSink o : drawn) {
            layer.add(o);
        }
        // The content box is the page less 2 cm on each side: 481.9 by 728.5 points from (56.7,
        // 56.7).
        PageBoxes boxes = new PageBoxes();
        boxes.setPhysicalBox(box(0, 0, PAGE_WIDTH, PAGE_HEIGHT));
        boxes.setContentBox(box(MARGIN, MARGIN, PAGE_WIDTH - 2 * MARGIN, PAGE_HEIGHT - 2 * MARGIN));
        LayoutItem item = new LayoutItem();
        item.setBoxes(boxes);
        item.addLayer(layer);
        return item;
    }

    private static BoundsBox box(float x, float y, float w, float h) {
        BoundsBox b = new BoundsBox();
        b.setX(x);
        b.setY(y);
        b.setWidth(w);
        b.setHeight(h);
        return b;
    }
}
