package vba.office;

import base.ui.bars.BarItem;
import base.ui.bars.BarItemList;
import base.ui.bars.BarModel;

/**
 * <p>
 * CommandBar 对象代表一个 &nbsp;u0A1ACommandBar&nbsp;u0A1A 控件。
 * </p>
 * <p>
 * 通过使用 &nbsp;u0A1ACommandBars&nbsp;u0A1A 集合的 &nbsp;u0A1AAdd&nbsp;u0A1A
 * 方法可创建一个新的命令栏。
 * </p>
 * <p>
 * 使用
 * {@link Application#getCommandBars()}返回 CommandBars 集合。
 * 使用CommandBars (index)（其中，index 为工具栏或菜单栏的名称或索引号）可返回某个工具栏或菜单栏。
 * </p>
 *
 */
public class CommandBar extends OfficeBaseImpl {

    /**
     * Only name, enabled state, visibility, delete and reset reach this BarModel. The other
     * properties report fixed values.
     */
    private BarModel mbar;
    private CommandBarControls controls;

    /**
     * cbar is kept as the backing model. Every pass-through method dereferences it, so it must not
     * be null.
     */
    public CommandBar(Object application, Object parent, BarModel cbar) {
        super(application, parent);
        mbar = cbar;
    }

    /**
     * 如果某个对象是允许用户添加或删除控件的工具栏，则该对象是适应性对象。 只读参数。
     *
     * @return 如果对象是适应性对象，则为 true，否则为 false。
     */
    public boolean isAdaptiveMenu() {
        return true;
    }

    /**
     * 如果某个对象是允许用户添加或删除控件的工具栏，则该对象是适应性对象。 只读参数。
     *
     * @param adaptiveMenu 如果对象是适应性对象，则为 true，否则为 false。
     */
    public void setAdaptiveMenu(boolean adaptiveMenu) {

    }

    /**
     * 返回该命令栏是否为内置命令栏。
     *
     * @return 始终为 true。
     */
    public boolean isBuiltIn() {
        return true;
    }

    /**
     * 获取 Word 所使用的一个字符串，用于识别工具栏或菜单并存储定制信息。
     *
     * @return ContextName 字符串。
     */
    public String getContext() {
        return "";
    }

    /**
     * 设置 Word 所使用的一个字符串，用于识别工具栏或菜单并存储定制信息。
     *
     * @param context ContextName 字符串。
     */
    public void setContext(String context) {

    }

    /**
     * 如果某个对象可操作（可单击），则返回 true。如果对象显示为灰色且不可操作，则返回 false。只读参数。
     *
     * @return 如果某个对象可操作，则为 t 如果某个对象不可操作，则为 f。
     */
    public boolean isEnabled() {
        // Enabled state lives in the BarModel and not in this wrapper, so other wrappers of the
        // same model see the same value.
        return mbar.isEnabled();
    }

    /**
     * 如果某个对象可操作（可单击），则返回 true。如果对象显示为灰色且不可操作，则返回 false。只读参数。
     *
     * @param enabled 如果某个对象可操作，则为 t 如果某个对象不可操作，则为 f。
     */
    public void setEnabled(boolean enabled) {
        mbar.setEnabled(enabled);
    }

    /**
     * 当 Position 属性设置为 msoBarFloating 时，以点为单位返回或设置浮动工具栏的最大化高度。只读参数。
     *
     * @return 高度，以点为单位。
     */
    public int getHeight() {
        // Height, left, top, width, position, protection, row index and type all report 0 wherever
        // the bar actually is.
        return 0;
    }

    /**
     * 当 Position 属性设置为 msoBarFloating 时，以点为单位返回或设置浮动工具栏的最大化高度。只读参数。
     *
     * @param height 高度，以点为单位。
     */
    public void setHeight(int height) {

    }

    /**
     * 返回或设置被引用的对象在其父集合中的索引号。只读参数。
     *
     * @return 索引号。
     */
    public int getIndex() {
        // Always reports 1, whatever the bar's place in its collection.
        return 1;
    }

    /**
     * 返回或设置被引用的对象在其父集合中的索引号。只读参数。
     *
     * @param index 索引号。
     */
    public void setIndex(int index) {
    }

    /**
     * 当 Position 属性设置为 msoBarFloating 时，以点为单位返回或设置浮动工具栏最大化的左边界。只读参数。
     *
     * @return 长度，以点为单位。
     */
    public int getLeft() {
        return 0;
    }

    /**
     * 当 Position 属性设置为 msoBarFloating 时，以点为单位返回或设置浮动工具栏最大化的左边界。只读参数。
     *
     * @param left 长度，以点为单位。
     */
    public void setLeft(int left) {

    }

    /**
     * 返回某个对象的名称。只读字符串。
     *
     * @return 对象名称。
     */
    public String getName() {
        return mbar.getName();
    }

    /**
     * 返回某个对象的名称。只读字符串。
     *
     * @param name 对象名称。
     */
    public void setName(String name) {
    }

    /**
     * 返回或设置任何可在其中使用语言扩展的用户界面对象（尤其是 MsoControlPopup、MsoMenu、MsoControlButton
     * 和MsoControlEdit）的本地名称。
     *
     * @return 本地名称。
     */
    public String getNameLocal() {
        return "";
    }

    /**
     * 返回或设置任何可在其中使用语言扩展的用户界面对象（尤其是 MsoControlPopup、MsoMenu、MsoControlButton
     * 和MsoControlEdit）的本地名称。
     *
     * @param nameLocal 本地名称。
     */
    public void setNameLocal(String nameLocal) {

    }

    /**
     * 返回或设置命令栏的位置。
     *
     * @return 位置常数。
     */
    public int getPosition() {
        return 0;
    }

    /**
     * 返回或设置命令栏的位置。
     *
     * @param position 位置常数。
     */
    public void setPosition(int position) {

    }

    /**
     * 返回或设置命令栏的保护方式。
     *
     * @return 保护方式常数。
     */
    public int getProtection() {
        return 0;
    }

    /**
     * 返回或设置命令栏的保护方式。
     *
     * @param protection 保护方式常数。
     */
    public void setProtection(int protection) {

    }

    /**
     * 返回或设置命令栏的停靠行号。
     *
     * @return 停靠行号。
     */
    public int getRowIndex() {
        return 0;
    }

    /**
     * 返回或设置命令栏的停靠行号。
     *
     * @param rowIndex 停靠行号。
     */
    public void setRowIndex(int rowIndex) {

    }

    /**
     * 当 Position 属性设置为 msoBarFloating 时，以象素为单位返回或设置浮动工具栏的上边框的大小。只读参数。
     *
     * @return 大小，以象素为单位。
     */
    public int getTop() {
        return 0;
    }

    /**
     * 当 Position 属性设置为 msoBarFloating 时，以象素为单位返回或设置浮动工具栏的上边框的大小。只读参数。
     *
     * @param top 大小，以象素为单位。
     */
    public void setTop(int top) {

    }

    /**
     * 返回某个对象的类型。只读 MsoBarType 或 MsoControlType 常量之一。
     *
     * @return MsoBarType 常量 MsoControlType 常量。
     */
    public int getType() {
        return 0;
    }

    /**
     * 返回某个对象的类型。只读 MsoBarType 或 MsoControlType 常量之一。
     *
     * @param type MsoBarType 常量 MsoControlType 常量。
     */
    public void setType(int type) {

    }

    /**
     * 如果某个对象可见，则为 true，否则为 false
     *
     * @return 如果某个对象可见，则为 true。如果某个对象隐藏，则为 false。
     */
    public boolean isVisible() {
        // Visibility is read from and written to the BarModel, like the enabled state, so no copy
        // is kept here.
        return mbar.isVisible();
    }

    /**
     * 如果某个对象可见，则为 true，否则为 false
     *
     * @param visible 如果某个对象可见，则为 true。如果某个对象隐藏，则为 false。
     */
    public void setVisible(boolean visible) {
        mbar.setVisible(visible);
    }

    /**
     * 当 Position 属性设置为 msoBarFloating 时，以点为单位返回或设置浮动工具栏的宽度。只读参数。
     *
     * @return 宽度
     */
    public int getWidth() {
        return 0;
    }

    /**
     * 当 Position 属性设置为 msoBarFloating 时，以点为单位返回或设置浮动工具栏的宽度。只读参数。
     *
     * @param width 宽度
     */
    public void setWidth(int width) {

    }

    /**
     * 删除某个对象。
     */
    public void delete() {
        mbar.delete();
    }

    /**
     * 撤消某个工具栏的用户定制操作，并且将该工具栏恢复为初始的内置状态。
     */
    public void reset() {
        mbar.reset();
    }

    /**
     * 返回对应于工具栏或菜单中某个控件的 CommandBarControl 对象。
     * 属性取值情况如下： Type 取值： MsoControlType 常数之一。
     * Id取值： 一个表示菜单命令的数值。
     * Tag 取值： 属于要查找的字符串或 MsoTriState 值之一指示的控件。
     * MsoFalse 默认值 MsoTrue 指定的控件存在。
     * Visible 取值： MsoTriState 值之一 MsoFalse 默认值 MsoTrue 指定的控件不可见。
     * Recursive MsoTriState 值之一 MsoFalse 仅搜索指定的工具栏或菜单中的控件。 默认值 MsoTrue
     * 在所有下级菜单中搜索指定的控件。
     *
     * @param type    控件类型
     * @param id      控件ID
     * @param tag     控件标识
     * @param iRecurs 是否需要迭代条件适合的项
     * @param iVisble 需要根控件的可见性决定是否返回控件对象
     * @return 找到的 CommandBarControl 对象，未找到时为 null
     */
    public CommandBarControl findControl(int type, int id, Object tag, boolean iRecurs, boolean iVisble) {
        // The macro id is turned into the program's menu id before the BarModel search. An id with
        // no entry there becomes -1.
        BarItem control = mbar.findControl(type, ConstantsTransferToolKit.getToolKit().transferYozoMenuID(id), tag, iRecurs, iVisble);
        // A new wrapper is made on every hit, so two calls for the same item return distinct
        // objects. No match gives null.
        return control != null ? new CommandBarControl(getApplication(), this, control) : null;
    }

    /**
     * 返回对控件和由其 Type 属性指定的工具栏支持的控件的引用。 项目添加到工具栏末尾。
     *
     * @return CommandBarControls 类对象
     */
    public CommandBarControls getControls() {
        if (controls == null) {
            BarItemList list = mbar.getItems();//获取自定义系统工具栏项集合
            return new CommandBarControls(getApplication(), this, list);
        }
        return controls;
    }

    /**
     * <p>
     * 在指定位置显示工具栏菜单。
     * </p>
     *
     * @param x 用象素(相对左上角)表示的菜单显示的横坐标。<b> &nbsp;u0A1B可选</b>
     * @param y 用象素(相对左上角)表示的菜单显示的纵坐标。<b> &nbsp;u0A1B可选</b>
     */
    public void showPopup(int x, int y) {

    }

}
