package engine.macro.print;

import base.calc.model.PrintSettings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.print.DocFlavor;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.SheetCollate;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The printing of a document: its pages, given by the document, and the settings of the next
 * print. Page numbers are 1-based.
 */
public class PrintModel {

    private final Pageable document;
    private PrintSettings settings = new PrintSettings();
    private int currentPage;
    private JDialog preview;

    public PrintModel(Pageable document) {
        this.document = document;
    }

    /**
     * The document's pages.
     */
    public Pageable getDocument() {
        return document;
    }

    public PrintSettings getSettings() {
        return settings;
    }

    public void setSettings(PrintSettings settings) {
        this.settings = settings;
    }

    /**
     * The 0-based index of the page the document shows, which a print of the current page
     * prints.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * The 0-based indexes of the pages the settings select, in print order. Numbers outside the
     * document are left out.
     */
    public int[] getSelectedPages() {
        int count = document.getNumberOfPages();
        ArrayList pages = new ArrayList();
        if (settings.isPrintAll()) {
            for (int p = 0; p < count; p++) {
                pages.add(Integer.valueOf(p));
            }
        } else if (settings.isPrintRange()) {
            StringTokenizer st = new StringTokenizer(settings.getPageRange(), ",");
            while (st.hasMoreTokens()) {
                String part = st.nextToken().trim();
                int dash = part.indexOf('-');
                int from = Integer.parseInt(dash < 0 ? part : part.substring(0, dash).trim());
                String end = dash < 0 ? part : part.substring(dash + 1).trim();
                int to = end.length() == 0 ? count : Integer.parseInt(end);
                for (int p = from; p <= to; p++) {
                    pages.add(Integer.valueOf(p - 1));
                }
            }
        } else {
            pages.add(Integer.valueOf(currentPage));
        }
        ArrayList valid = new ArrayList();
        for (int i = 0; i < pages.size(); i++) {
            int p = ((Integer) pages.get(i)).intValue();
            if (p >= 0 && p < count) {
                valid.add(Integer.valueOf(p));
            }
        }
        int[] result = new int[valid.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ((Integer) valid.get(i)).intValue();
        }
        return result;
    }

    /**
     * Sends the selected pages, in the copies asked for, to the printer of that name, or to the
     * default printer (the first printer known when there is no default) when no printer of that
     * name is known.
     */
    public void printOut() throws PrinterException {
        printOut(false);
    }

    /**
     * Prints as printOut does; with askFirst the printer's dialog is shown first, and nothing is
     * printed when it is cancelled.
     */
    public void printOut(boolean askFirst) throws PrinterException {
        Book book = new Book();
        int[] pages = getSelectedPages();
        for (int i = 0; i < pages.length; i++) {
            final int page = pages[i];
            // The book numbers its pages from 0; each prints the document page it stands for.
            book.append(new Printable() {
                public int print(Graphics g, PageFormat pf, int index) throws PrinterException {
                    return document.getPrintable(page).print(g, pf, page);
                }
            }, document.getPageFormat(page));
        }
        PrintService service = findService(settings.getPrinterName());
        PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
        attributes.add(new Copies(settings.getCopies()));
        attributes.add(settings.isCollate() ? SheetCollate.COLLATED : SheetCollate.UNCOLLATED);
        if (askFirst) {
            PrinterJob job = PrinterJob.getPrinterJob();
            if (service != null) {
                job.setPrintService(service);
            }
            if (!job.printDialog(attributes)) {
                return;
            }
            service = job.getPrintService();
        }
        if (service == null) {
            throw new PrinterException("No printer");
        }
        try {
            service.createPrintJob().print(new SimpleDoc(book, DocFlavor.SERVICE_FORMATTED.PAGEABLE, null), attributes);
        } catch (PrintException e) {
            throw new PrinterException(e.getMessage());
        }
    }

    private static PrintService findService(String name) {
        PrintService[] services = PrintServiceLookup.lookupPrintServices(DocFlavor.SERVICE_FORMATTED.PAGEABLE, null);
        for (int i = 0; name != null && i < services.length; i++) {
            if (services[i].getName().equals(name)) {
                return services[i];
            }
        }
        PrintService service = PrintServiceLookup.lookupDefaultPrintService();
        return service != null ? service : services.length > 0 ? services[0] : null;
    }

    /**
     * Shows the document's pages one under the other at half size, in a window of its own over
     * the owner window (which may be null).
     */
    public void showPreview(Window owner) {
        closePreview();
        JPanel pages = new JPanel() {
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                Graphics2D g2 = (Graphics2D) g.create();
                g2.scale(0.5, 0.5);
                int y = 20;
                for (int i = 0; i < document.getNumberOfPages(); i++) {
                    PageFormat pf = document.getPageFormat(i);
                    g2.setColor(Color.WHITE);
                    g2.fillRect(20, y, (int) pf.getWidth(), (int) pf.getHeight());
                    g2.setColor(Color.GRAY);
                    g2.drawRect(20, y, (int) pf.getWidth(), (int) pf.getHeight());
                    Graphics2D page = (Graphics2D) g2.create();
                    page.translate(20, y);
                    page.setColor(Color.BLACK);
                    try {
                        document.getPrintable(i).print(page, pf, i);
                    } catch (PrinterException e) {
                        // a page that can't be drawn stays blank
                    }
                    page.dispose();
                    y += (int) pf.getHeight() + 20;
                }
                g2.dispose();
            }
        };
        int height = 20;
        int width = 0;
        for (int i = 0; i < document.getNumberOfPages(); i++) {
            height += (int) document.getPageFormat(i).getHeight() + 20;
            width = Math.max(width, (int) document.getPageFormat(i).getWidth() + 40);
        }
        pages.setBackground(Color.LIGHT_GRAY);
        pages.setPreferredSize(new Dimension(width / 2, height / 2));
        preview = new JDialog(owner);
        preview.getContentPane().add(new JScrollPane(pages));
        preview.setSize(Math.min(width / 2 + 40, 700), Math.min(height / 2 + 60, 600));
        preview.setLocationRelativeTo(owner);
        preview.setVisible(true);
    }

    public boolean isPreviewShown() {
        return preview != null && preview.isShowing();
    }

    public void closePreview() {
        if (preview != null) {
            preview.dispose();
            preview = null;
        }
    }
}
