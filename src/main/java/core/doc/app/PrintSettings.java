package core.doc.app;

import app.document.view.DocumentView;

import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;

/**
 * How a document is printed: the printer's settings (the number of copies) and whether printing
 * asks the user first. Printing hands the view's text to the system's printer.
 */
public class PrintSettings {
    private final PrintRequest printer = new PrintRequest(null);
    private boolean quiet;

    /** The settings of a printer; 1 is the printer in use. */
    public PrintRequest getPrinterAt(int index) {
        return index == 1 ? printer : null;
    }

    public void setQuiet(boolean quiet) {
        this.quiet = quiet;
    }

    public boolean isQuiet() {
        return quiet;
    }

    /** A request to print a view's document with these settings. */
    public PrintRequest createPrintRequest(DocumentView view) {
        PrintRequest r = new PrintRequest(view);
        r.setCopies(printer.getCopies());
        return r;
    }

    /** Prints the request; returns whether it was printed (false when no printer takes it). */
    public boolean print(PrintRequest request) {
        HashPrintRequestAttributeSet attrs = new HashPrintRequestAttributeSet();
        attrs.add(new Copies(Math.max(1, request.getCopies())));
        try {
            if (PrinterJob.lookupPrintServices().length == 0) {
                return false;
            }
            return request.getView().print(null, null, !quiet, null, attrs, !quiet);
        } catch (PrinterException | RuntimeException e) {
            return false;
        }
    }
}
