package app.pageimage;

import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

/**
 * What pages are rendered for: the page format of the printer (or the default page when there
 * is none), so a rendered page has the size it prints at.
 */
public class EditorHost {
    private PageFormat pageFormat = new PageFormat();

    /** Takes the page format of the default printer. */
    public void init() {
        pageFormat = PrinterJob.getPrinterJob().defaultPage();
    }

    public PageFormat getPageFormat() {
        return pageFormat;
    }
}
