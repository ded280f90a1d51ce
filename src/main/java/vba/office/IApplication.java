package vba.office;

/**
 * What the macro application objects (spreadsheet and text) have in common for their host: the
 * command bars and the switches that show or hide parts of the main window.
 */
public interface IApplication {

    CommandBars getCommandBars();

    void setWindowTabVisible(boolean flag);

    void setTaskPaneEnabled(int toolId, boolean enabled);

    void setActionEanbled(int action, boolean enable);
}
