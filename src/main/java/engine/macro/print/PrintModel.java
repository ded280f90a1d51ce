package engine.macro.print;

import java.awt.Graphics;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.print.PrintService;

/**
 * The print settings of a document and its printing: which pages (all, the current one or a
 * list), how many copies and on which printer. The pages come from the document's Pageable;
 * page numbers are 1-based.
 */
public class PrintModel {

    public static final int ALL = 0;
    public static final int CURRENT = 1;
    public static final int PAGES = 2;

    private final Pageable document;
    private String printerName;
    private int copies = 1;
    private int range = ALL;
    private String pageNumbers = "";
    private int currentPage;

    public PrintModel(Pageable document) {
        this.document = document;
    }

    public String getPrinterName() {
        return printerName;
    }

    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }

    public int getCopies() {
        return copies;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public String getPageNumbers() {
        return pageNumbers;
    }

    /**
     * Sets the pages to print, as numbers and from-to spans separated by commas, such as
     * "1,3,5-7", and selects them.
     */
    public void setPageNumbers(String pageNumbers) {
        this.pageNumbers = pageNumbers;
        this.range = PAGES;
    }

    /**
     * The 0-based index of the page the document shows, which CURRENT prints.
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
        if (range == CURRENT) {
            pages.add(Integer.valueOf(currentPage));
        } else if (range == PAGES) {
            StringTokenizer st = new StringTokenizer(pageNumbers, ",");
            while (st.hasMoreTokens()) {
                String part = st.nextToken().trim();
                int dash = part.indexOf('-');
                int from = Integer.parseInt(dash < 0 ? part : part.substring(0, dash).trim());
                int to = dash < 0 ? from : Integer.parseInt(part.substring(dash + 1).trim());
                for (int p = from; p <= to; p++) {
                    pages.add(Integer.valueOf(p - 1));
                }
            }
        } else {
            for (int p = 0; p < count; p++) {
                pages.add(Integer.valueOf(p));
            }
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
     * Sends the selected pages to the printer of that name, or to the default printer when no
     * printer of that name is known.
     */
    public void printOut() throws PrinterException {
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
        PrinterJob job = PrinterJob.getPrinterJob();
        if (printerName != null) {
            PrintService[] services = PrinterJob.lookupPrintServices();
            for (int i = 0; i < services.length; i++) {
                if (services[i].getName().equals(printerName)) {
                    job.setPrintService(services[i]);
                }
            }
        }
        job.setCopies(copies);
        job.setPageable(book);
        job.print();
    }
}
