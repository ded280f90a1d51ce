/*
 * Collects start-up options for an application before it is created. The public methods set flags
 * and values, and ApplicationFactory in the same package reads some of the protected getters to
 * build the container, run mode and configuration bits it passes to AppWindow.initialize.
 * Customize-save and update start out disabled, and the other switches start off. Apart from
 * customize-save, the switches have no method that turns them back. The user font list is not held
 * here but in FontNames.
 */
package vba.office;

import application.commandbars.EIOResource;

import base.font.list.FontNames;

import java.awt.Container;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * 应用程序启动参数
 *
 */
public class AppParameters {

    private boolean disableUpdate = true;
    private boolean disableSwitchView = false;
    private int viewType = 0;
    private boolean hideMainFrame = false;
    private boolean openException = false;
    private boolean disableExitSystem = false;
    private boolean hideApplicationBar = false;
    private boolean disableCustomizeSave = true;
    private EIOResource resource;
    private Container container;

    private int runMode = 0;
    private int uiStyle = 0;
    private boolean isUIStylechanged = false;
    private Object exRunMode;
    private int configFlag = 0;
    private boolean disableUsePlugins = false;

    private AppParameters() {
    }

    /**
     * Returns a new, independent set of defaults on each call rather than a shared instance.
     */
    public static AppParameters getInstance() {
        return new AppParameters();
    }

    public void disableCustomizeSave() {
        disableCustomizeSave = true;
    }

    public void enableCustomizeSave() {
        disableCustomizeSave = false;
    }

    protected boolean isDisableCustomizeSave() {
        return disableCustomizeSave;
    }

    public void hideMainFrame() {
        hideMainFrame = true;
    }

    protected boolean isHideMainFrame() {
        return hideMainFrame;
    }

    public void openException() {
        openException = true;
    }

    protected boolean isopenException() {
        return openException;
    }

    public void disableExitSystem() {
        disableExitSystem = true;
    }

    protected boolean isDisableExitSystem() {
        return disableExitSystem;
    }

    public void hideApplicationBar() {
        hideApplicationBar = true;
    }

    protected boolean isHideApplicationBar() {
        return hideApplicationBar;
    }

    public void setEIOResource(EIOResource resource) {
        this.resource = resource;
    }

    protected EIOResource getEIOResource() {
        return resource;
    }

    /**
     * A JFrame is stored as its content pane, so getContainer never returns the frame itself. A
     * non-null container sets run mode 1, and null resets it to 0. ApplicationFactory uses that
     * run mode to choose between turning macros off and refreshing the clipboard's window handle.
     */
    public void setContainer(Container container) {
        if (container instanceof JFrame) {
            this.container = ((JFrame) container).getContentPane();
        } else {
            this.container = container;
        }
        runMode = this.container != null ? 1 : 0;
    }

    protected Container getContainer() {
        return container;
    }

    protected int getRunMode() {
        return runMode;
    }

    /**
     * 设置扩展运行模式，参数的数据类型由调用方自定义
     *
     * @param exRunMode
     */
    public void setExRunMode(Object exRunMode) {
        this.exRunMode = exRunMode;
    }

    protected Object getExRunMode() {
        return exRunMode;
    }

    /**
     * 设置UI视觉风格
     *
     * @param style 视风格常数
     */
    public void setUIStyle(int style) {
        // The changed flag reflects only the last call. Starting from the default 0, setUIStyle(0)
        // leaves it false and setUIStyle(4) sets it true. A second setUIStyle(4) clears it again,
        // and ApplicationFactory then ORs no style into the config bits.
        if (uiStyle != style) {
            uiStyle = style;
            isUIStylechanged = true;
        } else {
            isUIStylechanged = false;
        }
    }

    /**
     * 设置配置常数
     *
     * @param configFlags 配置常数
     */
    public void setConfigFlags(int configFlags) {
        // Flags accumulate by OR, so setConfigFlags(0x1) followed by setConfigFlags(0x4) gives
        // 0x5, and this class has no way to clear a bit once it is set.
        this.configFlag |= configFlags;
    }

    protected int getConfigFlags() {
        return configFlag;
    }

    /**
     * 设置用户自定义字体列表
     *
     * @param fontList 字体名列表
     */
    public void setUserFontList(Vector fontList) {
        String[] fontNames;
        // A null or empty list is ignored, which leaves the user fonts already held by FontNames
        // as they were.
        if (fontList != null && fontList.size() != 0) {
            fontNames = new String[fontList.size()];
            fontList.toArray(fontNames);
            FontNames.setUserFonts(fontNames);
        }
    }

    /**
     * 获取用户字体列表
     *
     * @return 字体名列表
     */
    public Vector getUserFontList() {
        // Builds a fresh Vector copy of the names held by FontNames; when none are set, the Vector
        // is empty rather than null.
        String[] tmpList = FontNames.getUserFonts();
        Vector userList = new Vector();
        if (tmpList != null) {
            for (int i = 0; i < tmpList.length; i++) {
                userList.add(tmpList[i]);
            }
        } else {
            return userList;
        }
        return userList;
    }

    public void disableUsePlugins() {
        disableUsePlugins = true;
    }

    protected boolean isDisableUsePlugins() {
        return disableUsePlugins;
    }

    protected int getUIStyle() {
        return uiStyle;
    }

    protected boolean isUIStyleChanged() {
        return isUIStylechanged;
    }

    /**
     * 设置文档打开时的视图类型。
     *
     * @param viewType 视图类型
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    protected int getViewType() {
        return viewType;
    }

    public void disableSwitchView() {
        disableSwitchView = true;
    }

    protected boolean isDisableSwitchView() {
        return disableSwitchView;
    }

    public void enableUpdate() {
        this.disableUpdate = false;
    }

    protected boolean isDisableUpdate() {
        return disableUpdate;
    }
}
