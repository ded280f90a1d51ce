package base.calc.model;

/**
 * What a print asks for: the printer (null for the default one), the copies and whether they are
 * collated, and the pages: all of them, the page range given (numbers and from-to spans separated
 * by commas, such as "1,3,5-7"; "2-" runs to the last page), or else the current page.
 */
public class PrintSettings {

    private String printerName;
    private int copies = 1;
    private boolean collate;
    private boolean printAll = true;
    private boolean printRange;
    private String pageRange = "";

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

    public boolean isCollate() {
        return collate;
    }

    public void setCollate(boolean collate) {
        this.collate = collate;
    }

    public boolean isPrintAll() {
        return printAll;
    }

    public void setPrintAll(boolean printAll) {
        this.printAll = printAll;
    }

    public boolean isPrintRange() {
        return printRange;
    }

    public void setPrintRange(boolean printRange) {
        this.printRange = printRange;
    }

    public String getPageRange() {
        return pageRange;
    }

    public void setPageRange(String pageRange) {
        this.pageRange = pageRange;
    }
}
