package application;

import application.workbooks.Workbook;
import application.workbooks.Workbooks;

import emo.system.AppWindow;
import emo.system.ToolbarManager;

import java.awt.Component;

import javax.swing.JComponent;

/**
 * The office of one main window, made by ApplicationFactory.createInstance for an embedding
 * program. The last one made is the one Application stands for.
 */
public class OfficeApplication implements IApplication {

    private final AppWindow mainControl;
    private final Workbooks workbooks;

    public OfficeApplication(AppWindow mainControl) {
        this.mainControl = mainControl;
        this.workbooks = new Workbooks(this, mainControl);
        Application.setCurrent(this);
    }

    public AppWindow getMainControl() {
        return mainControl;
    }

    /**
     * The pane the window's content lies in, which the embedding program places.
     */
    JComponent getPane() {
        return mainControl.rootComponent;
    }

    public Workbooks getWorkbooks() {
        return workbooks;
    }

    public int getActiveProductType() {
        Workbook wb = workbooks.getActiveWorkbook();
        return wb == null ? -1 : wb.getActiveProductType();
    }

    public void setTaskPanelVisible(int id, boolean visible) {
        ToolbarManager tools = mainControl.getToolbarManager();
        Object[] panels = id == -1 ? tools.getPanels().toArray() : new Object[] {tools.getTaskPanel(id)};
        for (int i = 0; i < panels.length; i++) {
            if (panels[i] instanceof Component) {
                ((Component) panels[i]).setVisible(visible);
            }
        }
    }
}
