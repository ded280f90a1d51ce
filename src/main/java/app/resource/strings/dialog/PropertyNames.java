package app.resource.strings.dialog;

/**
 * Texts of the property sheet: the names of its property groups and of the system colours a
 * colour property may take.
 */
public class PropertyNames {
    /** Group titles of the categorised page, by group 0 to 6. */
    public static final String[] names = {"数据", "行为", "图片", "外观", "杂项", "其他", "字体"};

    /** The system colours, in the order of their colour codes 0 to 24. */
    public static final String[] systemColorNames = {
        "滚动条", "桌面", "活动标题栏", "非活动标题栏", "菜单栏", "窗口背景", "窗口框架", "菜单文本",
        "窗口文本", "活动标题栏文本", "活动边框", "非活动边框", "应用程序工作区", "突出显示",
        "突出显示文本", "按钮表面", "按钮阴影", "灰色文本", "按钮文本", "非活动标题栏文本",
        "按钮突出显示", "按钮暗阴影", "按钮亮阴影", "工具提示文本", "工具提示"};
}
