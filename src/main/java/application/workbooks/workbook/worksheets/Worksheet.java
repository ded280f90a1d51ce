package application.workbooks.workbook.worksheets;

import application.workbooks.Workbook;
import application.workbooks.workbook.print.Print;

import emo.interfaces.ss.ma.MWorksheet;
import emo.interfaces.ss.ma.RangeHandle;

import vba.office.MacroRunException;

/**
 * A worksheet of a spreadsheet document: printing, protecting and selecting it.
 */
public class Worksheet {

    private final Workbook workbook;
    private final MWorksheet msheet;

    public Worksheet(Workbook workbook, MWorksheet msheet) {
        this.workbook = workbook;
        this.msheet = msheet;
    }

    public Print getPrint() {
        return new Print(msheet.getPrint().getPrintModel(), 0);
    }

    public ProtectProperties getProtectProperties() {
        return new ProtectProperties(msheet.getProtectProperties());
    }

    public void protect(String password, ProtectProperties properties) {
        msheet.protectWorksheet(password == null ? "" : password, properties.getMProtectProperties());
    }

    /**
     * Takes off a protection set without a password.
     */
    public void unprotect() {
        msheet.unProtect("");
    }

    /**
     * Selects the cells the reference names, such as "A1" or "B2:C4".
     */
    public void select(String reference) {
        RangeHandle range = msheet.getRange(reference, null);
        if (range == null) {
            throw new MacroRunException("给定的区域地址错误或越界: " + reference);
        }
        range.select();
    }
}
