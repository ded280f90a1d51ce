/*
 * Wraps the model of one presentation master for the macro interface.
 */
package application.workbooks.workbook.presentations.presentation;

import engine.macro.presentation.MasterModel;

/**
 * A master of a presentation.
 */
public class Master {

    private MasterModel mmaster;

    public Master(MasterModel mmaster) {
        this.mmaster = mmaster;
    }
}
