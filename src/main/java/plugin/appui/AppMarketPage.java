/*
 * Builds the market home page as two nested pages. A page created with a category becomes an outer
 * shell holding a scroll pane, and it creates an inner page (category null) whose mainPage points
 * back to the shell. The inner page requests its content with command 4, and the reply in onEvent
 * fills it with a banner, a recommendation panel, an AppGrid and three ranking panels, each given
 * the shell as its parent page. layoutPanels both places these panels and sums their height, which
 * getPreferredSize reports to the scroll pane. Install notifications walk the component tree to
 * refresh InstallButtons.
 */
package plugin.appui;

import app.plugin.PluginAdapter;
import app.plugin.PluginEvent;

import emo.ebeans.PaintGraphics;
import emo.system.AppWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import viewer.plugin.AppInfo;
import viewer.plugin.Category;
import viewer.plugin.ScrollContentPane;
import y8.plugin.callback.CommandCallback;
import y8.plugin.search.AppPage;
import y8.plugin.search.ScrollContainer;

/**
 * 插件市场的主页面
 */
public class AppMarketPage extends AppPage implements CommandCallback {
    private static final int GAP = 5;
    private static final long serialVersionUID = 1L;
    JScrollPane scrollPane;
    /**
     * Null on the outer shell and set to the shell on the inner page; getPreferredSize and
     * doLayout use it to tell the two roles apart.
     */
    AppMarketPage mainPage;
    private JPanel searchPanel;
    private JPanel secondPanel;
    private JPanel thirdPanel;
    private JPanel[] rankingPanels;
    /**
     * Copied from host.enabled. When true, the first type-4 reply selects a saved banner item and
     * then clears the flag, so the selection happens once.
     */
    private boolean pendingInit;
    private PluginAdapter uiResources;

    /**
     * 构造函数
     *
     * @param host     主容器
     * @param category 当前分类
     */
    public AppMarketPage(ScrollContentPane host, Category category, PluginAdapter uiResources) {
        super(host, category, uiResources);
        this.uiResources = uiResources;
        // Only a non-null category builds the shell. The inner page, constructed with null, skips
        // this block and so has no scrollPane.
        if (category != null) {
            AppMarketPage root = new AppMarketPage(host, null, uiResources);
            root.setBackground(PaintGraphics.tabBack);
            // pendingInit, mainPage and rankingPanels are set before the command is sent because
            // the type-4 reply in onEvent reads all three.
            root.pendingInit = host.enabled;
            //设置外层页面为内容面板的主面板
            root.mainPage = this;
            //三个排行榜
            root.rankingPanels = new JPanel[3];
            //初始化命令
            root.sendCommand(4, null);
            //添加滚动面板
            scrollPane = new ScrollContainer(root, 20, 31);
            scrollPane.getVerticalScrollBar().setUnitIncrement(10);
            scrollPane.setBorder(null);
            add(scrollPane);
        }
    }

    /**
     * 计算最佳尺寸
     *
     * @return 最佳尺寸
     */
    public Dimension getPreferredSize() {
        // The inner page reports a width of 775 and the height summed by layoutPanels(false),
        // which measures without moving anything. The shell always asks for 800 by 600.
        if (mainPage != null) {
            return new Dimension(775, layoutPanels(false));
        } else {
            //默认宽度为800
            return new Dimension(800, 600);
        }
    }

    /**
     * 刷新一下应用程序列表中的安装按钮
     *
     * @param container 父容器
     */
    private void refreshInstallButtons(Container container) {
        // Walks children from last to first and recurses into nested containers. An InstallButton
        // is refreshed but not searched further, because the else-if skips its children.
        for (int i = container.getComponentCount(); i-- > 0; ) {
            Component component = container.getComponent(i);
            //应用程序安装按钮
            if (component instanceof InstallButton) {
                //刷新安装按钮状态
                ((InstallButton) component).refreshState();
            }
            //如果还是一个容器则进行深度搜索
            else if (component instanceof Container) {
                refreshInstallButtons((Container) component);
            }
        }
    }

    //重写接口方法
    public void onEvent(int type, Object src) {
        //初始化条目
        if (type == 4) {
            // src must be an Object[] holding an AppInfo[][] with at least six groups and a
            // byte[][] of scores. Groups 0 to 2 feed the banner, recommendations and grid; groups
            // 3 to 5, with scores 3 to 5, feed the three ranking panels.
            Object[] initObj = (Object[]) src;
            AppInfo[][] apps = (AppInfo[][]) initObj[0];
            byte[][] score = (byte[][]) initObj[1];
            BannerPanel root = new BannerPanel(mainPage, apps[0], uiResources);
            searchPanel = root;
            //需要进行选定项初始化
            if (pendingInit) {
                pendingInit = false;
                //获取初始化应用索引
                Object o = AppWindow.getInstance(this).getProperty(BannerPanel.class);
                if (o instanceof Integer) {
                    //选定轮播面板中的一项
                    root.selectItem((Integer) o);
                }
            }
            add(root);
            //第二个面板推荐面板
            secondPanel = new RecommendPanel(mainPage, apps[1], uiResources);
            add(secondPanel);
            //第三个面板网格显示
            thirdPanel = new AppGrid(mainPage, apps[2], uiResources);
            add(thirdPanel);
            //应用排行面板
            rankingPanels[0] = new GroupPanel(mainPage, "\u672c\u5468\u6392\u884c\u699c", apps[3], score[3], 0, uiResources);
            add(rankingPanels[0]);
            rankingPanels[1] = new GroupPanel(mainPage, "\u672c\u6708\u6392\u884c\u699c", apps[4], score[4], 1, uiResources);
            add(rankingPanels[1]);
            rankingPanels[2] = new GroupPanel(mainPage, "\u5168\u90e8\u6392\u884c\u699c", apps[5], score[5], 2, uiResources);
            // After all six panels are added, revalidate lays the page out again and lets
            // getPreferredSize report the new total height.
            add(rankingPanels[2]);
            //重新布局
            revalidate();
            //更新绘制
            repaint();
        }
        //应用安装和卸载事件
        else if (type == 24 || type == 25) {
            //刷新按钮状态
            refreshInstallButtons(this);
        }
    }

    /**
     * 本地布局
     */
    @Override
    public void doLayout() {
        int currentWidth = getWidth();
        int currentHeight = getHeight();
        if (mainPage == null) //外层页面，布局滚动面板
        {
            int preferredWidth = 800;
            // The shell gives the scroll pane at least 800 pixels of width, so a narrower shell
            // clips it instead of shrinking the content; the height follows the shell.
            scrollPane.setBounds(0, 0, currentWidth > preferredWidth ? currentWidth : preferredWidth, currentHeight);
        } else //内容面板
        {
            //布局当前面板
            layoutPanels(true);
        }
    }

    /**
     * 1、更新面板位置
     * 2、计算最佳高度
     *
     * @param placePanels 是否同时设置面板位置
     * @return 最佳高度
     */
    private int layoutPanels(boolean placePanels) {
        //y坐标起始
        int y = GAP;
        int width = getWidth();
        //x坐标起始
        int x = 0;
        int preferredWidth = 800;
        if (width > preferredWidth) {
            // Content is capped at 800 wide and centred, with (width - 800) >> 1 halving the
            // surplus; for example, a width of 1000 gives x = 100. A width of 0, as before the
            // first layout, gives x = 0 and only affects bounds, not the returned height.
            x = width - preferredWidth >> 1;
            //默认宽度为800
            width = preferredWidth;
        }
        //需要布局第一个面板和第二面板
        if (searchPanel != null || secondPanel != null) {
            //第一个面板的高度
            int h1 = 0;
            if (searchPanel != null) {
                h1 = searchPanel.getPreferredSize().height;
                //上半部面板比较宽，占三分之二
                if (placePanels) {
                    // At width 800 the banner gets (795 * 2) / 3 = 530 pixels and the
                    // recommendation panel 795 / 3 = 265. The recommendation panel is
                    // right-aligned at x + 535, leaving the 5-pixel gap between them.
                    searchPanel.setBounds(x, y, ((width - GAP) * 2) / 3, h1);
                }
            }
            //第二个面板的高度
            int h2 = 0;
            if (secondPanel != null) {
                h2 = secondPanel.getPreferredSize().height;
                //第二个面板比较窄
                if (placePanels) {
                    int w = (width - GAP) / 3;
                    secondPanel.setBounds((x + width) - w, y, w, h2);
                }
            }
            //计算y坐标
            y += (h1 > h2 ? h1 : h2) + GAP;
        }
        //布局网格面板
        if (thirdPanel != null) {
            // The grid spans the full content width at its own preferred height, which AppGrid
            // derives from its row count.
            int h = thirdPanel.getPreferredSize().height;
            if (placePanels) {
                thirdPanel.setBounds(x, y, width, h);
            }
            y += h + GAP;
        }
        //计算排行面板的高度
        int h = 0;
        int i = 0;
        // The three ranking panels share one height, the tallest preferred height among them, and
        // null slots are skipped. This needs rankingPanels, which only the inner page creates.
        while (i < 3) {
            JPanel placedPane = rankingPanels[i];
            if (placedPane != null) {
                Dimension dimension = placedPane.getPreferredSize();
                //获得最大的
                if (h < dimension.height) {
                    h = dimension.height;
                }
            }
            i++;
        }
        //是否有面板可以摆放
        if (h > 0) {
            if (placePanels) {
                // Each ranking column is (width - 10) / 3 wide, which is 263 at width 800. x
                // advances even past a null slot, so the other panels keep their columns.
                int w = (width - GAP - GAP) / 3;
                for (i = 0; i < 3; i++) {
                    JPanel placedPane = rankingPanels[i];
                    if (placedPane != null) {
                        placedPane.setBounds(x, y, w, h);
                    }
                    x += w + GAP;
                }
            }
            y += h + GAP;
        }
        // The returned y is the bottom of the last placed row plus a trailing gap, counted from
        // the top gap of 5.
        return y;
    }

    /**
     * 固定接口方法
     */
    public boolean isPending() {
        return false;
    }

    /**
     * 固定接口方法
     */
    public void clearPending() {
    }

    /**
     * 处理
     *
     * @param e 事件对象
     */
    @Override
    public void handleEvent(PluginEvent e) {
        int type = e.getType();
        // Plugin event types 0 and 2 trigger the same refresh of install buttons as types 24 and
        // 25 do in onEvent.
        if (type == 0 || type == 2) {
            //刷新按钮状态
            refreshInstallButtons(this);
        }
    }

}
