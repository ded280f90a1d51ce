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
}
