package app.doc.model;

import app.view.page.DocPage;

/**
 * A place in an open book: the sheet, and the book's and the sheet's numbers.
 */
public abstract class Cell {
    protected final DocPage page;

    protected Cell(DocPage page) {
        this.page = page;
    }

    public DocPage getPage() {
        return page;
    }

    /**
     * The id of the sheet's book.
     */
    public int getBookIndex() {
        return page.getHost().getId();
    }

    public int getSheetIndex() {
        return page.getSheetIndex();
    }
}
