package application.workbooks.workbook.presentations.presentation;

import engine.macro.presentation.PageSetupModel;

/**
 * The page setup of a presentation.
 */
public class PgPageSetup {

    private PageSetupModel mpageSetup;

    public PgPageSetup(PageSetupModel mpageSetup) {
        this.mpageSetup = mpageSetup;
    }
}
