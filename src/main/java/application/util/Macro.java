package application.util;

import application.Application;
import application.workbooks.Workbook;

import java.awt.print.PrinterException;

import vba.office.MacroRunException;

/**
 * Shows the office's own dialogs from a macro or an embedding program.
 */
public class Macro {

    /** The print dialog of the active document. */
    public static final int PRINT_DIALOG = 103;

    private Macro() {
    }

    /**
     * Shows the dialog of that id for the active document and does what is chosen in it.
     */
    public static void showOfficeDialog(int id) {
        if (id != PRINT_DIALOG) {
            throw new MacroRunException("常量不存在: " + id);
        }
        Workbook wb = Application.getWorkbooks().getActiveWorkbook();
        if (wb == null) {
            return;
        }
        try {
            wb.getPrint().getMPrint().printOut(true);
        } catch (PrinterException e) {
            throw new MacroRunException(e.getMessage());
        }
    }
}
