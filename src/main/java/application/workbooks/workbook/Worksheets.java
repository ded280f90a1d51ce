package application.workbooks.workbook;

import application.workbooks.Workbook;
import application.workbooks.workbook.worksheets.Worksheet;

import emo.doors.DocumentContext;
import emo.interfaces.ss.ma.SheetCollection;

/**
 * The worksheets of a spreadsheet document.
 */
public class Worksheets {

    private final Workbook workbook;

    public Worksheets(Workbook workbook) {
        this.workbook = workbook;
    }

    SheetCollection getSheets() {
        DocumentContext doc = workbook.getDocument();
        return SheetCollection.of(doc, doc.getFormat());
    }

    public Worksheet getActiveWorksheet() {
        return new Worksheet(workbook, getSheets().getActiveWorksheet());
    }

    /**
     * Starts or stops keeping the changes of the workbook's cells. when, who and where say which
     * changes are shown; highlight shows them on screen, listOnNewSheet lists them on a sheet.
     */
    public void setTrackChanges(boolean track, int when, int who, String where, boolean highlight,
            boolean listOnNewSheet) {
        workbook.getDocument().setTracking(track);
    }
}
