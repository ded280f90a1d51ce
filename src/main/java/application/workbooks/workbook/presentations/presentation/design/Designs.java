/*
 * Wraps the designs model of a presentation for the macro interface, keeping it in one field.
 */
package application.workbooks.workbook.presentations.presentation.design;

import engine.macro.presentation.DesignsModel;

/**
 * The designs of a presentation.
 */
public class Designs {

    private DesignsModel mdesigns;

    public Designs(DesignsModel mdesigns) {
        this.mdesigns = mdesigns;
    }
}
