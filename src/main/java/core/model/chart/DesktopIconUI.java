package core.model.chart;

/**
 * Where a chart object stands: on a sheet, floating over a cell (0-based row and column), and the
 * kind of object it is (0 to 11).
 */
public class DesktopIconUI {

    private String sheetName;
    private int row;
    private int column;
    private int barType;

    public DesktopIconUI(String sheetName, int row, int column) {
        this.sheetName = sheetName;
        this.row = row;
        this.column = column;
    }

    public String getSheetName() {
        return sheetName;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public int getBarType() {
        return barType;
    }

    public void setBarType(int barType) {
        this.barType = barType;
    }

    public void floatToCell(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public void floatToSheetCell(String sheetName, int row, int column) {
        this.sheetName = sheetName;
        floatToCell(row, column);
    }
}
