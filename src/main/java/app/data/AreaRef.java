package app.data;

/**
 * A parsed cell or area reference. Book and sheet names are "" when the reference names none.
 * Rows and columns are zero-based and inclusive; the absolute flags tell which parts carry '$'.
 */
public class AreaRef {
    public String bookName = "";
    public String sheetName = "";
    public int startRow;
    public int startColumn;
    public int endRow;
    public int endColumn;
    public boolean absStartRow;
    public boolean absStartColumn;
    public boolean absEndRow;
    public boolean absEndColumn;

    /**
     * Where the sheet the reference names stands in the book; -1 when it names none or one the
     * book does not have.
     */
    public int getSheetIndex(app.core.model.ApplicationHost book) {
        app.view.page.DocPage sheet = sheetName.length() == 0 ? null : book.getSheet(sheetName);
        return sheet == null ? -1 : book.indexOf(sheet);
    }
}
