package application.workbooks.workbook.print;

import engine.macro.print.PrintModel;

import java.awt.print.PrinterException;

import vba.office.MacroRunException;

/**
 * Printing a document, worksheet or presentation: the printer, the copies, the pages, and the
 * print itself.
 */
public class Print {

    private PrintModel mprint;
    private int type;

    /**
     * type is the kind of document printed: 0 worksheet, 1 text document, 2 presentation.
     */
    public Print(PrintModel mprint, int type) {
        this.mprint = mprint;
        this.type = type;
    }

    public PrintModel getMPrint() {
        return mprint;
    }

    public void setPrinterName(String printerName) {
        mprint.getSettings().setPrinterName(printerName);
    }

    public void setCopies(int copies) {
        mprint.getSettings().setCopies(copies);
    }

    public void setAll() {
        mprint.getSettings().setPrintAll(true);
        mprint.getSettings().setPrintRange(false);
    }

    /**
     * Prints only the page the document shows.
     */
    public void setCurrent() {
        mprint.getSettings().setPrintAll(false);
        mprint.getSettings().setPrintRange(false);
    }

    /**
     * Prints only the listed pages, such as "1,2,3" or "2-4".
     */
    public void setPageNumbers(String pages) {
        mprint.getSettings().setPrintAll(false);
        mprint.getSettings().setPrintRange(true);
        mprint.getSettings().setPageRange(pages);
    }

    public void printOut() {
        try {
            mprint.printOut();
        } catch (PrinterException e) {
            throw new MacroRunException(e.getMessage());
        }
    }
}
