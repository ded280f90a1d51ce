package application.workbooks.workbook.style.fill;

import engine.macro.fill.FillAttributeModel;

/**
 * A background fill as the macro interface sees it.
 */
public class FillAttribute {

    private FillAttributeModel mfill;

    public FillAttribute(FillAttributeModel mfill) {
        this.mfill = mfill;
    }

    public FillAttributeModel getFillAttr() {
        return mfill;
    }

    public void setFillColorType(int type) {
        mfill.setFillColorType(type);
    }
}
