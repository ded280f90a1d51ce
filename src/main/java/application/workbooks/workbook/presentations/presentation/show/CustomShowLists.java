/*
 * Pairs a presentation with the model of its custom shows, and hands that model to callers that
 * work on it directly.
 */
package application.workbooks.workbook.presentations.presentation.show;

import application.workbooks.workbook.presentations.Presentation;

import engine.macro.presentation.CustomShowListModel;

/**
 * The custom shows of a presentation.
 */
public class CustomShowLists {

    private Presentation presentation;
    private CustomShowListModel mcustomShowLists;

    public CustomShowLists(Presentation presentation, CustomShowListModel mcustomShowLists) {
        this.presentation = presentation;
        this.mcustomShowLists = mcustomShowLists;
    }

    /**
     * Returns the stored model object itself, so changes made through it act on the custom shows
     * held here.
     */
    public CustomShowListModel getMCustomShowLists() {
        return mcustomShowLists;
    }
}
