package emo.file.print;

import app.document.view.DocumentView;
import app.ribbon.state.DocumentPane;

import application.workbooks.PdfExport;

import emo.doors.AppDocumentContext;
import emo.doors.DocumentContext;
import emo.system.AppWindow;
import emo.system.ErrorLog;
import emo.system.MenuItemHandle;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.RepaintManager;
import javax.swing.text.BadLocationException;

/**
 * Prints a document file: it is opened in the window and its pages are printed on the default
 * printer, or on the one the user picks in the print dialog. A text prints the pages its view
 * lays it out on; a spreadsheet, a presentation or a document no view shows the pages its PDF
 * export writes.
 */
public class PrintUtil {
    /** Returns whether the document was printed. */
    public static boolean print(AppWindow app, String path, boolean showDialog) {
        boolean[] done = new boolean[1];
        // the window's views are laid out and painted on the event thread only
        AppWindow.runOnEdt(() -> done[0] = printNow(app, path, showDialog));
        return done[0];
    }

    private static boolean printNow(AppWindow app, String path, boolean showDialog) {
        DocumentContext doc = app.commandHandler.openFile(path, 1, 1, "");
        if (doc == null) {
            // openFile has shown w10729
            return false;
        }
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setJobName(doc.getFileName());
        Book book = textPages(doc, job.defaultPage());
        if (book == null) {
            book = new Book();
            // a document shown in no view of the window prints as its kind
            for (Pageable part : PdfExport.parts(doc, ((AppDocumentContext) doc).getKind())) {
                for (int i = 0; i < part.getNumberOfPages(); i++) {
                    final int page = i;
                    // the book numbers its pages across the parts; each prints its part's page
                    book.append((g, pf, index) -> part.getPrintable(page).print(g, pf, page), part.getPageFormat(i));
                }
            }
        }
        job.setPageable(book);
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

    /**
     * The pages of a text as the window's view lays it out, each on a page of that format; null
     * when no view of the window shows the document.
     */
    public static Book textPages(DocumentContext doc, PageFormat format) {
        MenuItemHandle h = doc.getApp() != null && doc.getApp().getPanelManager() != null
            ? doc.getApp().getPanelManager().findHandle(doc, -1) : null;
        if (h == null || !(h.view instanceof DocumentPane)) {
            return null;
        }
        Book book = new Book();
        DocumentView view = ((DocumentPane) h.view).getView();
        // the view takes the height of what was written since the window last laid it out
        RepaintManager.currentManager(view).validateInvalidComponents();
        for (int i = 0; i < view.getPageTotal(); i++) {
            book.append(textPage(view, i), format);
        }
        return book;
    }

    /**
     * A page of the text as its view lays it out ({@link DocumentView#PAGE_HEIGHT} of the text at
     * its own size a page), from the top of its first row to that of the next page's first row,
     * scaled to fit the page.
     */
    private static Printable textPage(DocumentView view, int index) {
        return (g, pf, page) -> {
            int top = rowTop(view, index);
            // the last page goes on to its foot: the shapes below the text are on it
            int bottom = index + 1 < view.getPageTotal() ? rowTop(view, index + 1)
                : Math.max(view.getHeight(), top + Math.round(DocumentView.PAGE_HEIGHT * view.getZoom()));
            Graphics2D g2 = (Graphics2D) g.create();
            g2.translate(pf.getImageableX(), pf.getImageableY());
            double s = Math.min(pf.getImageableWidth() / Math.max(1, view.getWidth()),
                pf.getImageableHeight() / Math.max(DocumentView.PAGE_HEIGHT * view.getZoom(), bottom - top));
            g2.scale(s, s);
            g2.clipRect(0, 0, view.getWidth(), bottom - top);
            g2.translate(0, -top);
            view.print(g2);
            g2.dispose();
            return Printable.PAGE_EXISTS;
        };
    }

    /** The top of the row at the start of a page, in the view. */
    private static int rowTop(DocumentView view, int index) {
        if (index == 0) {
            return 0;
        }
        try {
            long first = view.getOffsetAt(0, index * DocumentView.PAGE_HEIGHT * view.getZoom());
            Rectangle2D r = view.modelToView2D((int) first);
            return r == null ? 0 : (int) r.getY();
        } catch (BadLocationException e) {
            return index * Math.round(DocumentView.PAGE_HEIGHT * view.getZoom());
        }
    }
}
