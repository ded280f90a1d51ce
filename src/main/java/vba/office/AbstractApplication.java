/*
 * Base for application objects that wrap an AppWindow main control and turn calls into
 * view-manager and toolbar-manager changes on it. Custom bar listeners are kept in a map keyed by
 * the listener, each wrapped in a CustomBarActionListener. The wrapper added most recently is the
 * one installed on the main control.
 */
package vba.office;

import emo.system.AppWindow;

import java.awt.event.ActionListener;
import java.util.HashMap;

import vba.office.event.CustomBarListener;

public abstract class AbstractApplication implements IApplication {

    protected AppWindow mainControl;
    private HashMap customListener;

    public AbstractApplication(AppWindow mainControl) {
        this.mainControl = mainControl;
    }

    public AppWindow getMainControl() {
        return mainControl;
    }

    public abstract CommandBars getCommandBars();

    public abstract String getName();

    /**
     * 设置是否显示多Tab标签
     *
     * @param flag ,true显示,false不显示
     */
    public void setWindowTabVisible(boolean flag) {
        mainControl.getViewManager().setAttribute(821, 2, -16, flag ? 0 : 1);
    }

    /**
     * 设置控件使能
     *
     * @param toolId  控件ID
     * @param enabled 使能与否标志
     */
    public void setTaskPaneEnabled(int toolId, boolean enabled) {
        mainControl.toolbarManager.setPaneEnabled(toolId, enabled);
    }

    public void setActionEanbled(int action, boolean enable) {
        if (action == 0) {
            // Action 0 also switches action 283 the same way. Enabling passes -1 - 2048 = -2049,
            // which is every bit except 0x800, and disabling passes 0x800.
            mainControl.getViewManager().setActionState(283, enable ? -1 - 2048 : 2048);
        }
        mainControl.getViewManager().setActionState(action, enable ? -1 - 2048 : 2048);
    }

    public void addCustomBarListener(CustomBarListener cbListener) {
        if (customListener == null) {
            customListener = new HashMap();
        } else if (customListener.containsKey(cbListener)) {
            return;
        }
        // A new registration replaces whatever listener the main control held, so only the latest
        // wrapper receives bar actions, while the older ones stay in the map.
        ActionListener actionListener = new CustomBarActionListener(this, cbListener);
        mainControl.actionListener = actionListener;
        customListener.put(cbListener, actionListener);
    }

    public void removeCustomBarListener(CustomBarListener cbListener) {
        if (customListener != null && (ActionListener) customListener.get(cbListener) != null) {
            // The main control's listener is cleared only when it is the wrapper of the listener
            // being removed, so removing an older listener leaves the current one installed.
            if (mainControl.actionListener == customListener.get(cbListener)) {
                mainControl.actionListener = null;
            }
            customListener.remove(cbListener);
        }
    }
}
