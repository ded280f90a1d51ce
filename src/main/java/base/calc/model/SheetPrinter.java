package base.calc.model;

import app.core.model.FormulaValue;
import app.view.page.DocPage;

import emo.doors.DocumentContext;
import emo.interfaces.ss.ma.MacroHost;
import emo.ss1.BookEvent;

import engine.macro.print.PrintModel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.PrinterException;
import java.awt.print.Printable;

/**
 * Prints a worksheet: the cells in use, 40 rows by 8 columns a page, pages running down first.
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

    private int pagesDown() {
        return Math.max(1, (sheet.getRowCount() + ROWS - 1) / ROWS);
    }

    public int getNumberOfPages() {
        return pagesDown() * ((lastColumn() + COLUMNS - 1) / COLUMNS);
    }

    public PageFormat getPageFormat(int pageIndex) {
        return new PageFormat();
    }

    /**
     * Draws the page's cells in a grid, each cell's value or formula result as text.
     */
    public Printable getPrintable(int pageIndex) {
        return new Printable() {
            public int print(Graphics g, PageFormat pf, int page) {
                if (page >= getNumberOfPages()) {
                    return NO_SUCH_PAGE;
                }
                int firstRow = (page % pagesDown()) * ROWS;
                int firstColumn = (page / pagesDown()) * COLUMNS;
                int x0 = (int) pf.getImageableX();
                int y0 = (int) pf.getImageableY();
                int w = (int) pf.getImageableWidth() / COLUMNS;
                int h = Math.min(18, (int) pf.getImageableHeight() / ROWS);
                for (int r = 0; r < ROWS; r++) {
                    for (int c = 0; c < COLUMNS; c++) {
                        int x = x0 + c * w;
                        int y = y0 + r * h;
                        g.setColor(Color.LIGHT_GRAY);
                        g.drawRect(x, y, w, h);
                        Object v = sheet.getCellValue(firstRow + r, firstColumn + c);
                        if (v instanceof FormulaValue) {
                            v = ((FormulaValue) v).getValue();
                        }
                        if (v != null) {
                            g.setColor(Color.BLACK);
                            g.drawString(v.toString(), x + 2, y + h - 4);
                        }
                    }
                }
                return PAGE_EXISTS;
            }
        };
    }
}
