package base.calc.model;

import app.api.shape.FloatingShapeItem;
import app.editor.TextMatcher;
import app.view.page.DocPage;

import emo.doors.DocumentContext;
import emo.doors.DrawObject;
import emo.interfaces.ss.ma.MacroHost;
import emo.ss1.BookEvent;

import engine.macro.print.PrintModel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.PrinterException;
import java.awt.print.Printable;

/**
 * Prints a worksheet as it shows: the cells in use and those under its shapes, 40 rows by 8
 * columns a page, pages running down first.
 * The book's listeners, and the handlers of the window the book is shown in, are asked before a
 * print; the book's listeners are told after it.
 */
public class SheetPrinter implements Pageable {

    private static final int ROWS = 40;
    private static final int COLUMNS = 8;

    private final DocPage sheet;
    private final PrintModel print = new PrintModel(this);
    private boolean macroCall;
    private boolean printed;

    public SheetPrinter(DocPage sheet) {
        this.sheet = sheet;
    }

    public PrintModel getPrintModel() {
        return print;
    }

    /**
     * Marks the next print as started by a macro.
     */
    public void setMacroCall(boolean macroCall) {
        this.macroCall = macroCall;
    }

    /**
     * The settings of the sheet's last print, or null before the sheet was printed.
     */
    public PrintSettings getPrintSettings(MacroHost book) {
        return printed ? print.getSettings() : null;
    }

    /**
     * The print setup of that number: the settings the next print starts from.
     */
    public PrintSettings getPrintSetup(int index) {
        return print.getSettings();
    }

    /**
     * Prints the sheet with the settings, unless a listener of the book refuses.
     */
    public void doPrint(PrintSettings settings) {
        print.setSettings(settings);
        printed = true;
        DocPage[] sheets = {sheet};
        DocumentContext doc = sheet.getBook().getDocumentContext();
        if (!sheet.getBook().fireBookEvent(new BookEvent(BookEvent.BEFORE_PRINT, sheet.getBook(), sheets), null)
                || doc != null && doc.getApp() != null && !doc.getApp().dispatchEvent(BookEvent.BEFORE_PRINT, doc, null)) {
            macroCall = false;
            return;
        }
        try {
            print.printOut();
        } catch (PrinterException e) {
            throw new IllegalStateException(e.getMessage(), e);
        } finally {
            macroCall = false;
        }
        sheet.getBook().fireBookEvent(new BookEvent(BookEvent.PRINTED, sheet.getBook(), sheets), null);
    }

    private int lastColumn() {
        int columns = 1;
        for (int r = 0; r < sheet.getRowCount(); r++) {
            columns = Math.max(columns, sheet.getLastColumn(r));
        }
        return columns;
    }

    /** The rows, or the columns, up to the last one with a value or under a shape of the drawing layer. */
    private int extent(boolean columns) {
        int n = columns ? lastColumn() : sheet.getRowCount();
        for (FloatingShapeItem s : FloatingShapeItem.getShapes(sheet.getShapeLayer())) {
            // a line's far end may lie before its start
            double end = columns ? s.getLocation().getX() + Math.max(0, s.getWidth()) : s.getLocation().getY() + Math.max(0, s.getHeight());
            int i = 0;
            for (int at = 0; at < end; i++) {
                at += columns ? sheet.getColumnWidth(i) : sheet.getRowHeight(i);
            }
            n = Math.max(n, i);
        }
        return n;
    }

    private int pagesDown() {
        return Math.max(1, (extent(false) + ROWS - 1) / ROWS);
    }

    public int getNumberOfPages() {
        return pagesDown() * ((extent(true) + COLUMNS - 1) / COLUMNS);
    }

    public PageFormat getPageFormat(int pageIndex) {
        return new PageFormat();
    }

    /** The width of the columns, or the height of the rows, from one up to another (not with it); negative backwards. */
    private int span(int from, int to, boolean columns) {
        int n = 0;
        for (int i = Math.min(from, to); i < Math.max(from, to); i++) {
            n += columns ? sheet.getColumnWidth(i) : sheet.getRowHeight(i);
        }
        return to < from ? -n : n;
    }

    /** The merged block of the sheet that holds the cell, else the cell alone. */
    private DrawObject block(int row, int column) {
        for (Object o : sheet.getDrawObjects()) {
            if (((DrawObject) o).contains(row, column)) {
                return (DrawObject) o;
            }
        }
        return new DrawObject(row, column, row, column);
    }

    /**
     * Draws the page's cells as the sheet shows them, at its column widths and row heights made
     * small enough for the page: each cell's shown text in its box, a merged block as one cell
     * from its first cell on the page, and over them the shapes of the sheet's drawing layer at
     * their place.
     */
    public Printable getPrintable(int pageIndex) {
        return new Printable() {
            public int print(Graphics graphics, PageFormat pf, int page) {
                if (page >= getNumberOfPages()) {
                    return NO_SUCH_PAGE;
                }
                int firstRow = (page % pagesDown()) * ROWS;
                int firstColumn = (page / pagesDown()) * COLUMNS;
                int width = span(firstColumn, firstColumn + COLUMNS, true);
                int height = span(firstRow, firstRow + ROWS, false);
                Graphics2D g = (Graphics2D) graphics.create();
                g.translate(pf.getImageableX(), pf.getImageableY());
                double s = Math.min(1, Math.min(pf.getImageableWidth() / width, pf.getImageableHeight() / height));
                g.scale(s, s);
                g.clipRect(0, 0, width + 1, height + 1);
                for (int r = firstRow; r < firstRow + ROWS; r++) {
                    for (int c = firstColumn; c < firstColumn + COLUMNS; c++) {
                        DrawObject b = block(r, c);
                        if (r == Math.max(b.getStartRow(), firstRow) && c == Math.max(b.getStartColumn(), firstColumn)) {
                            int x = span(firstColumn, b.getStartColumn(), true);
                            int y = span(firstRow, b.getStartRow(), false);
                            int h = span(b.getStartRow(), b.getEndRow() + 1, false);
                            g.setColor(Color.LIGHT_GRAY);
                            g.drawRect(x, y, span(b.getStartColumn(), b.getEndColumn() + 1, true), h);
                            g.setColor(Color.BLACK);
                            g.drawString(TextMatcher.getCellText(sheet, b.getStartRow(), b.getStartColumn()), x + 2, y + h - 4);
                        }
                    }
                }
                // the shapes are placed from the sheet's top left corner, a point a pixel
                g.translate(-span(0, firstColumn, true), -span(0, firstRow, false));
                FloatingShapeItem.paint(g, sheet.getShapeLayer(), null);
                g.dispose();
                return PAGE_EXISTS;
            }
        };
    }
}
