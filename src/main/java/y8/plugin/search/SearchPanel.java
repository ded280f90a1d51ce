/*
 * Runs the search bar and result header above the market's content. A search click sends command
 * 21 to the host with the typed text and this panel as callback; onEvent takes the reply, records
 * the view it replaces on a history stack, and shows the count, keyword and list through
 * updateLabels. The back button pops that stack to restore an earlier search, a browsed
 * application or the category view. keyword, results, resultCount, category, pendingApp and
 * searchMode are shared by these paths, and the title text doubles as the marker that a search
 * view is showing.
 */
package y8.plugin.search;

import app.plugin.ImageCache;
import app.plugin.PluginAdapter;
import app.document.event.TextChangeEvent;
import app.ui.text.event.TextChangeListener;

import emo.ebeans.EBeanUtilities;
import emo.ebeans.EButton;
import emo.ebeans.ELabel;
import emo.ebeans.EPanel;
import emo.ebeans.ETextField;
import emo.ebeans.PaintGraphics;
import emo.ebeans.RUIConstants;
import emo.ebeans.UIConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Stack;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.LineBorder;

import viewer.plugin.AppInfo;
import viewer.plugin.Category;
import viewer.plugin.ScrollContentPane;
import y8.plugin.callback.CommandCallback;
import plugin.appui.ButtonUI;

/**
 * 应用市场中搜索结果显示的顶部面板
 */
public class SearchPanel extends JPanel implements ActionListener, CommandCallback, TextChangeListener {

    //父容器
    private ScrollContentPane host;
    //标题
    private ELabel titleLabel;
    //返回按钮
    private EButton backButton;
    //搜索结果数量前缀标签
    private ELabel countPrefixLabel;
    //搜索结果数量标签
    private ELabel countLabel;
    //搜索结果数量后缀标签
    private ELabel countSuffixLabel;
    //关键词标签
    private ELabel keywordLabel;
    //相关应用标签
    private ELabel relatedLabel;
    //搜索输入框
    private ETextField input;
    //清除按钮
    private JButton clearButton;
    //搜索按钮
    JButton searchButton;
    //搜索输入框背景面板
    private EPanel searchBox;
    //历史记录栈
    private Stack history;
    //上次搜索关键词
    private String keyword;
    //搜索结果
    private AppInfo[] results;
    //结果数量
    private int resultCount;
    //当前所在类别
    private Category category;
    //是否显示搜索结果行
    private boolean searchMode = false;
    //用户正在浏览的应用
    private AppInfo pendingApp;
    //分隔条
    private JSeparator separator;
    private PluginAdapter uiResources;

    /**
     * 构造函数
     *
     * @param host     父容器
     * @param category 初始类别
     */
    public SearchPanel(ScrollContentPane host, Category category, PluginAdapter uiResources) {
        this.host = host;
        this.category = category;
        this.uiResources = uiResources;
        // category must be non-null because buildUi reads its title immediately.
        buildUi();
    }

    /**
     * 计算最佳尺寸
     *
     * @return 最佳尺寸
     */
    @Override
    public Dimension getPreferredSize() {
        //高度
        int height = 30;
        //在搜索结果页
        if (titleLabel != null && titleLabel.getText().equals("\u641c\u7d22\u7ed3\u679c") && searchMode) {
            //对应多行的尺寸
            height = 60;
        }
        //结果
        return new Dimension(800, height);
    }

    /**
     * 初始化主Ui
     */
    private void buildUi() {
        //背景色
        setBackground(PaintGraphics.windowBack);
        //标题
        int labelWidth = 367;
        // Components are placed by absolute bounds. The title is fixed at (10, 5), and the
        // overridden doLayout positions only the search box and the separator.
        titleLabel = new ELabel(category.title);
        titleLabel.setBounds(10, 5, labelWidth, 20);
        add(titleLabel);
        //初始化搜索面板
        int boxWidth = 250;
        int buttonSize = 24;
        int inset = 5;
        searchBox = new EPanel();
        searchBox.setOpaque(true);
        searchBox.setBackground(Color.white);
        searchBox.setBorder(new LineBorder(RUIConstants.STANDARD_LINE_COLOR));
        add(searchBox);
        searchBox.setSize(boxWidth, buttonSize);
        //初始化输入框
        input = new ETextField();
        // The prompt is set as real text before the change listener is attached, so it does not
        // reveal the clear button. Input is limited to 32 characters.
        input.setText("\u641c\u7d22\u6240\u6709\u5e94\u7528");
        input.setLimit(32);
        input.setBorder(null);
        searchBox.add(input);
        input.addTextChangeListener(this);
        int textBoxWidth = boxWidth - buttonSize * 2 - inset;
        // The text field is 250 - 2 * 24 - 5 = 197 wide, leaving room for the clear button at x
        // 202 and the search button at x 226 inside the 250-pixel box.
        input.setBounds(inset, 2, textBoxWidth, 20);
        //搜索按钮
        searchButton = new JButton(ImageCache.getIcon(21));
        searchButton.setOpaque(false);
        searchButton.setBackground(Color.white);
        searchButton.setFocusable(false);
        searchButton.addActionListener(this);
        int searchButtonWidth = buttonSize - 1;
        int searchButtonHeight = buttonSize - 2;
        searchButton.setBorder(new LineBorder(Color.gray));
        searchBox.add(searchButton);
        searchButton.setBounds(boxWidth - buttonSize, 1, searchButtonWidth, searchButtonHeight);
        searchButton.setBorder(null);
        //清除按钮
        clearButton = new JButton(ImageCache.getIcon(20));
        clearButton.setOpaque(false);
        clearButton.setFocusable(false);
        clearButton.setBorder(null);
        clearButton.setBackground(Color.white);
        searchBox.add(clearButton);
        // The clear button starts hidden, and onTextChanged shows it only while the field is
        // non-empty.
        clearButton.setVisible(false);
        clearButton.addActionListener(this);
        clearButton.setBounds(boxWidth - 2 * buttonSize, 1, buttonSize - 4, buttonSize - 2);
        //分隔条
        separator = new JSeparator();
        separator.setForeground(RUIConstants.STANDARD_LINE_COLOR);
        separator.setLocation(0, 29);
        add(separator);
        //为输入框添加键盘监听
        input.addKeyListener(new LayoutNode(this));
    }

    /**
     * 重新布局搜索面板和分隔条
     */
    @Override
    public void doLayout() {
        //父容器宽度
        int width = getWidth();
        // The search box keeps its right edge 10 pixels from the panel's right edge: x = width -
        // 260, which is 540 at width 800 and 740 at width 1000.
        int x = width - 800 + 540;
        //布局搜索面板
        searchBox.setLocation(x, 3);
        //布局分隔条
        separator.setSize(width, 1);
    }

    /**
     * 搜索按钮、清除按钮和返回按钮的点击事件
     *
     * @param ae 事件对象
     */
    @Override
    public void actionPerformed(ActionEvent ae) {
        //获取事件源
        Object source = ae.getSource();
        //搜索按钮
        if (source == searchButton) {
            // Passes this panel as the callback, whose onEvent handles the reply as a search
            // result.
            host.sendCommand(21, new Object[]{input.getText(), 1}, this);
        }
        //清除按钮
        else if (source == clearButton) {
            input.setText("");
        } else if (source == backButton) {
            //历史记录中还有数据
            if (history.size() > 0) {
                //弹出记录
                Object[] root = (Object[]) history.pop();
                //查看记录
                if (root[0] instanceof AppInfo) {
                    //如果历史记录中还有数据则表示这是一条悬停浏览记录
                    if (history.size() > 0) {
                        //顶部就是搜索记录
                        Object[] record = (Object[]) history.pop();
                        //还原状态
                        keyword = (String) record[0];
                        // An application entry that sits on a search record was pushed by onEvent
                        // just after that 3-element record {keyword, results, count}. The search
                        // is restored here without calling host.showItems, and
                        // host.updateSelection below reselects the application.
                        results = (AppInfo[]) record[1];
                        resultCount = (Integer) record[2];
                        input.setText(keyword);
                        countLabel.setText(Integer.toString(resultCount));
                        keywordLabel.setText(input.getText());
                        //当前x坐标
                        int x = 10;
                        int y = 35;
                        // Label positions repeat updateLabels: the back button takes 81 pixels
                        // from x = 10, then each label follows the previous text width plus a
                        // 7-pixel gap.
                        x += 81;
                        x += EBeanUtilities.getTextWidth(countPrefixLabel.getText(), UIConstants.FONT, 0, 0) + 7;
                        int w = EBeanUtilities.getTextWidth(countLabel.getText(), UIConstants.FONT, 0, 0);
                        countLabel.setBounds(x, y, w, countLabel.getHeight());
                        x += w + 7;
                        countSuffixLabel.setLocation(x, y);
                        x += EBeanUtilities.getTextWidth(countSuffixLabel.getText(), UIConstants.FONT, 0, 0) + 7;
                        w = EBeanUtilities.getTextWidth(keywordLabel.getText(), UIConstants.FONT, 0, 0);
                        keywordLabel.setBounds(x, y, w, keywordLabel.getHeight());
                        x += w + 7;
                        relatedLabel.setLocation(x, y);
                    }
                    //否则是分类浏览时的悬停记录
                    else {
                        // An application entry with nothing beneath it is the {app, category}
                        // record pushed while browsing a category, so search mode ends and that
                        // category becomes current again.
                        searchMode = false;
                        category = (Category) root[1];
                        //清除搜索数据
                        results = null;
                        resultCount = 0;
                    }
                    //通知还原选定项
                    host.updateSelection((AppInfo) root[0]);
                }
                //刚才是搜索操作
                else {
                    // Any other top entry is a search record. It is shown again through
                    // showResults, which resets the input and labels and lists the results without
                    // pushing new history.
                    showResults((String) root[0], (AppInfo[]) root[1], (Integer) root[2]);
                }
            }
            //刚才在初始状态
            else {
                // With an empty stack, the back button returns to the current category's content
                // and drops the stored results.
                results = null;
                resultCount = 0;
                host.showContent(category);
            }
        }
    }

    /**
     * 输入框文本内容发生变化
     *
     * @param event 事件对象
     */
    @Override
    public void onTextChanged(TextChangeEvent event) {
        // Only changes from this panel's own input toggle the clear button.
        if (event.getComponent() == input) {
            if (input.getText().length() > 0) {
                clearButton.setVisible(true);
            } else {
                clearButton.setVisible(false);
            }
        }
    }

    //以下是app market 内部数据的访问接口

    /**
     * 获取搜索结果
     *
     * @return 当前显示的搜索结果
     */
    public AppInfo[] getResults() {
        return results;
    }

    /**
     * 获取结果总数
     *
     * @return 总数
     */
    public int getResultCount() {
        return resultCount;
    }

    /**
     * 获取搜索关键词
     *
     * @return 关键词
     */
    public String getKeyword() {
        return keyword;
    }

    /**
     * 显示搜索结果
     *
     * @param keyword 关键词
     * @param result  结果
     * @param cnt     总数
     */
    public void showResults(String keyword, AppInfo[] result, int cnt) {
        this.keyword = keyword;
        this.results = result;
        resultCount = cnt;
        // The input's text is overwritten with the keyword because updateLabels reads the keyword
        // label's text from the input.
        input.setText(this.keyword);
        updateLabels(resultCount, results);
    }

    /**
     * 更新界面数据，显示结果和应用列表面板
     *
     * @param count 数量
     * @param vs    应用信息数组
     */
    private void updateLabels(int count, AppInfo[] vs) {
        //是否是首次显示
        boolean initBack = backButton == null;
        //初次显示
        if (initBack) {
            // The first call creates the back button and result labels and places them with
            // added(). Later calls only change the texts and move the labels, so each component is
            // added once.
            backButton = new EButton("\u8fd4\u56de");
            backButton.setUI(new ButtonUI(uiResources));
            backButton.addActionListener(this);
            //创建标签
            countPrefixLabel = new ELabel("\u4e00\u5171\u4e3a\u60a8\u627e\u5230");
            countLabel = new ELabel(Integer.toString(count));
            countLabel.setForeground(uiResources.app.theme.tabScheme);
            countSuffixLabel = new ELabel("\u6b3e");
            keywordLabel = new ELabel(input.getText());
            keywordLabel.setForeground(uiResources.app.theme.tabScheme);
            relatedLabel = new ELabel("\u76f8\u5173\u5e94\u7528");
        }
        //再次显示
        else {
            countLabel.setText(Integer.toString(count));
            keywordLabel.setText(input.getText());
        }
        //起始坐标
        int x = 10;
        int y = 35;
        //初次布局容器,以后就不用布局了
        if (initBack) {
            backButton.added(this, x, y);
        }
        x += 81;
        //初次布局容器
        if (initBack) {
            countPrefixLabel.added(this, x, y);
        }
        // Widths are measured with UIConstants.FONT. For example, if the prefix text measures 70
        // and the count "12" measures 14, the count sits at 91 + 77 = 168 and the suffix at 168 +
        // 21 = 189.
        x += EBeanUtilities.getTextWidth(countPrefixLabel.getText(), UIConstants.FONT, 0, 0) + 7;
        //计算数量位置和尺寸,如果是首次显示则立即为该组件分配尺寸
        int w = EBeanUtilities.getTextWidth(countLabel.getText(), UIConstants.FONT, 0, 0);
        if (initBack) {
            // On the first call the count label's size comes from added(), yet x still advances by
            // the measured width w, as it does on later calls.
            countLabel.added(this, x, y);
        } else {
            countLabel.setBounds(x, y, w, countLabel.getHeight());
        }
        x += w + 7;
        //布局数量后缀
        if (initBack) {
            countSuffixLabel.added(this, x, y);
        } else {
            countSuffixLabel.setLocation(x, y);
        }
        x += EBeanUtilities.getTextWidth(countSuffixLabel.getText(), UIConstants.FONT, 0, 0) + 7;
        //计算
        w = EBeanUtilities.getTextWidth(keywordLabel.getText(), UIConstants.FONT, 0, 0);
        if (initBack) {
            keywordLabel.added(this, x, y);
        } else {
            keywordLabel.setBounds(x, y, w, keywordLabel.getHeight());
        }
        x += w + 7;
        //设置标签位置
        if (initBack) {
            relatedLabel.added(this, x, y);
        } else {
            relatedLabel.setLocation(x, y);
        }
        // The host shows the list itself only after the header has been rearranged.
        repaint();
        //显示当前列表
        host.showItems(vs);
    }

    /**
     * 搜索结果回调
     *
     * @param cmd        命令类型
     * @param parameters 参数对象,注意参数对象的类型
     */
    @Override
    public void onEvent(int cmd, Object parameters) {
        // parameters is either null, meaning no results (count 0, null list), or an Object[] of
        // {Integer count, AppInfo[] list}. cmd is not checked.
        Object[] o = parameters == null ? null : (Object[]) parameters;
        int len = o == null ? 0 : (Integer) o[0];
        AppInfo[] result = o == null ? null : (AppInfo[]) o[1];
        //历史记录栈
        if (history == null) {
            // The stack is created on the first reply; setCategory clears it but keeps the
            // instance.
            history = new Stack();
        }
        //如果是首次搜索,上一个是应用列表页需要记录列表页信息
        //如果上一个是搜索结果页需要对该结果页进行历史记录
        if (titleLabel.getText().equals("\u641c\u7d22\u7ed3\u679c")) {
            if (results != null) {
                //记录当前搜索信息
                history.push(new Object[]{keyword, results, resultCount});
                if (pendingApp != null) {
                    //再次记录悬停应用
                    history.push(new Object[]{pendingApp});
                }
            } else if (pendingApp != null) {
                // Without earlier results, a browsed application is saved together with the
                // category as a two-element entry.
                history.push(new Object[]{pendingApp, category});
            }
        } else {
            // The first search from a category view records nothing, so back then goes straight to
            // the category content.
            titleLabel.setText("\u641c\u7d22\u7ed3\u679c");
            repaint();
        }
        //搜索参数
        keyword = input.getText();
        results = result;
        resultCount = len;
        //显示结果布局
        updateLabels(len, result);
    }

    /**
     * 根据分类设置标题和当前分类
     *
     * @param category 新分类
     */
    public void setCategory(Category category) {
        // Resets the view for a new category: title, searchMode, history, results and pendingApp
        // are cleared, while resultCount and keyword keep their old values.
        this.category = category;
        //新标题
        titleLabel.setText(this.category.title);
        //重置搜索模式
        searchMode = false;
        //刷新一下
        repaint();
        //清除历史记录
        if (history != null) {
            history.clear();
        }
        //清空结果
        results = null;
        //清空应用
        pendingApp = null;
    }

    /**
     * 接口方法
     *
     * @return 始终为false
     */
    @Override
    public boolean isPending() {
        return false;
    }

    /**
     * 接口方法,不做任何处理
     */
    @Override
    public void clearPending() {
    }

    /**
     * 获取当前是否处于搜索模式下
     *
     * @return 是否在搜索
     */
    public boolean isSearchMode() {
        return searchMode;
    }

    /**
     * 获取当前分类
     *
     * @return 当前分类
     */
    public Category getCategory() {
        return category;
    }

    /**
     * 进入搜索模式
     */
    public void enterSearchMode() {
        // getPreferredSize reports a height of 60 only when this flag is set and the title equals
        // the string that onEvent sets; revalidate makes the parent read the new height.
        // pendingApp is cleared so the next reply does not push it.
        searchMode = true;
        //强制重新验证
        revalidate();
        //刷新一下
        repaint();
        pendingApp = null;
    }

    /**
     * 记录用户正在浏览的应用
     *
     * @param app 应用信息
     */
    public void showPendingApp(AppInfo app) {
        // Sets the same title as onEvent but turns searchMode off, keeping the 30-pixel height. It
        // stores app so the next onEvent pushes it onto the history.
        searchMode = false;
        titleLabel.setText("\u641c\u7d22\u7ed3\u679c");
        revalidate();
        repaint();
        this.pendingApp = app;
    }

}
