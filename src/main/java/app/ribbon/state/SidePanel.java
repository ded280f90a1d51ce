package app.ribbon.state;

import emo.system.AppWindow;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The panel the text document shows beside its pages while a diagram is edited: it keeps the
 * window's command states in step with the selection whenever it is shown.
 */
public class SidePanel extends JPanel {
    private final AppWindow window;
    private final RibbonStateController controller;

    public SidePanel(AppWindow window, RibbonStateController controller) {
        super(new BorderLayout());
        this.window = window;
        this.controller = controller;
        addHierarchyListener(e -> {
            if (isShowing()) {
                this.controller.refresh(true, emo.system.AppContext.getActiveView(this.window));
            }
        });
    }
}
