/*
 * Creates and starts an Excel or Word application object over a new AppWindow. Each public entry
 * point accepts an optional AppParameters and falls back to defaults when it is null. It folds the
 * options into configuration bits in init, then hands the container, run mode and bits to the
 * general createInstance, which configures and initializes the window and then wraps it. The
 * overload that takes only AppParameters builds the Excel kind and returns an OfficeApplication
 * around its main control.
 */
package vba.office;

import app.script.macro.MacroManager;

import emo.ebeans.UIConstants;
import emo.system.AppWindow;

import java.awt.Container;

import javax.swing.SwingUtilities;

import vba.excel.Application;
import vba.excel.Global;

/**
 * 用于产生应用程序对象实例的工厂类
 */
public class ApplicationFactory {

    public static Global createExcel(AppParameters param) {
        if (param == null) {
            param = AppParameters.getInstance();
        }
        Global excel = (Global) createInstance(param.getContainer(), param.getRunMode(),
                init(param), 0, 0);
        return excel;
    }

    public static vba.word.Global createWord(AppParameters param) {
        if (param == null) {
            param = AppParameters.getInstance();
        }
        vba.word.Global word = (vba.word.Global) createInstance(param.getContainer(), param.getRunMode(),
                init(param), 1, 0);
        return word;
    }

    /**
     * The office a program embedding it (the applet) drives: a main window in the container of
     * param, with its documents of every kind.
     */
    public static application.IApplication createInstance(AppParameters param) {
        if (param == null) {
            param = AppParameters.getInstance();
        }
        AbstractApplication app = (AbstractApplication) createInstance(param.getContainer(), param.getRunMode(),
                init(param), 0, 0);
        return new application.OfficeApplication(app.getMainControl());
    }

    /**
     * Kind 0 yields an Excel Global marked as under user control, kind 1 a Word Global, and any
     * other kind returns null. A non-null container sets bits 0x80 and 0x10 in the static
     * UIConstants.systemConfig, which is shared beyond this window. The run-mode property is
     * skipped for run mode 257. Run mode 0 turns macros off, and other modes refresh the
     * clipboard's window handle.
     */
    public static Object createInstance(Container container, int runMode, int configFlag, Integer kind, int viewFlag) {
        AppWindow main = new AppWindow();
        if (container != null) {
            UIConstants.systemConfig |= 0x80;
            UIConstants.systemConfig |= 0x10;
        }
        main.appType = -1;
        main.getViewModel().setViewMode(2);
        if (runMode != 257 && kind != null) {
            main.putProperty("yozo.run.mode", kind);
        }
        main.viewFlags = viewFlag;
        main.initialize(container, null, runMode, configFlag);
        if (runMode == 0) {
            disabledMacro(main);
        } else {
            main.getClipBoard().updateHWND();
        }
        AbstractApplication app = null;
        if (kind.intValue() == 0) {
            app = new Global(main);
            ((Application) app).setUserControl(true);
        } else if (kind.intValue() == 1) {
            app = new vba.word.Global(main);
        }
        // The UI hider is posted to the event thread with invokeLater only when a container was
        // given, so it runs after the current event work has finished.
        if (app != null && container != null) {
            oleView(app);
        }
        return app;
    }

    private static void oleView(Object app) {
        SwingUtilities.invokeLater(new OfficeUiHider(app));
    }

    /**
     * Turns AppParameters into configFlag bits. For example, a hidden main frame plus the default
     * customize-save setting gives 0x8000 | 0x80 = 0x8080. The UI style is ORed in as is, and only
     * when it changed. The flags set through setConfigFlags are the start.
     */
    private static int init(AppParameters param) {
        int configFlag = param.getConfigFlags();
        if (param.isHideMainFrame() == true) {
            configFlag |= 0x8000;
        }
        if (param.isDisableCustomizeSave() == true) {
            configFlag |= 0x80;
        }
        if (param.isDisableExitSystem() == true) {
            configFlag |= 0x100;
        }
        if (param.isHideApplicationBar() == true) {
            configFlag |= 0x40;
        }
        if (param.isopenException() == true) {
            configFlag |= 0x800;
        }
        if (param.isUIStyleChanged() == true) {
            configFlag |= param.getUIStyle();
        }
        // A container adds 0x200; when the values come from AppParameters this coincides with run
        // mode 1, because setContainer sets both together.
        if (param.getContainer() != null) {
            configFlag |= 0x200;
        }
        return configFlag;
    }

    /**
     * Called only for run mode 0. It gives five distinct actions the state 0x800, the same value
     * setActionEanbled passes to disable, and then switches macro execution off through
     * MacroManager.
     */
    private static void disabledMacro(AppWindow main) {
        main.getViewManager().setActionState(187, 0x800);
        main.getViewManager().setActionState(188, 0x800);
        main.getViewManager().setActionState(189, 0x800);
        main.getViewManager().setActionState(553, 0x800);
        main.getViewManager().setActionState(343, 0x800);
        main.getViewManager().setActionState(553, 0x800);
        // 把宏的执行关掉
        MacroManager.setMacroEnabled(false);

    }
}
