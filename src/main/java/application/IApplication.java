package application;

import application.workbooks.Workbooks;

/**
 * The office as a program embedding it drives it: its open workbooks (documents of every
 * kind), the kind of the active one and its task panels.
 */
public interface IApplication {

    Workbooks getWorkbooks();

    /**
     * The kind of the active document: 0 spreadsheet, 1 text, 2 presentation; -1 for none.
     */
    int getActiveProductType();

    /**
     * Shows or hides the task panel of that id, or all of them for -1.
     */
    void setTaskPanelVisible(int id, boolean visible);
}
