package emo.file.print;

import emo.doors.DocumentContext;
import emo.system.AppWindow;
import emo.system.ErrorLog;
import emo.system.MenuItemHandle;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/**
 * Prints a document file: it is opened in the window and its page is printed on the default
 * printer, or on the one the user picks in the print dialog.
 */
public class PrintUtil {
    /** Returns whether the document was printed. */
    public static boolean print(AppWindow app, String path, boolean showDialog) {
        DocumentContext doc = app.commandHandler.openFile(path, 1, 1, "");
        if (doc == null) {
            // openFile has shown w10729
            return false;
        }
        MenuItemHandle h = app.getCurrentDocument();
        final Component page = h != null ? h.getContentPane() : app.frame;
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setJobName(doc.getFileName());
        job.setPrintable(new Printable() {
            public int print(java.awt.Graphics g, PageFormat pf, int index) {
                if (index > 0) {
                    return NO_SUCH_PAGE;
                }
                Graphics2D g2 = (Graphics2D) g;
                g2.translate(pf.getImageableX(), pf.getImageableY());
                double s = Math.min(1, Math.min(pf.getImageableWidth() / Math.max(1, page.getWidth()),
                    pf.getImageableHeight() / Math.max(1, page.getHeight())));
                g2.scale(s, s);
                page.printAll(g2);
                return PAGE_EXISTS;
            }
        });
        PrintState.printing = true;
        try {
            if (showDialog && !job.printDialog()) {
                return false;
            }
            job.print();
            return true;
        } catch (PrinterException e) {
            ErrorLog.log(e);
            return false;
        } finally {
            PrintState.printing = false;
        }
    }
}
