package application.workbooks.workbook.worksheets;

import emo.interfaces.ss.ma.DesktopWindow;

/**
 * What the protection of a worksheet allows.
 */
public class ProtectProperties {

    private final DesktopWindow mproperties;

    public ProtectProperties(DesktopWindow mproperties) {
        this.mproperties = mproperties;
    }

    public DesktopWindow getMProtectProperties() {
        return mproperties;
    }

    /**
     * Which cells may be selected on the protected sheet: -1 none, 0 all, 1 the unlocked ones.
     */
    public void setSelectionStyle(int style) {
        mproperties.setSelectionMode(style);
    }
}
