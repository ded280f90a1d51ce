/*
 * Builds the 150-by-70 tile that AppGrid places for one application. GridBagLayout arranges a
 * RatingBadge in mode 2 beside a second badge, the application's name and an InstallButton. The
 * page is passed to the install button both as its parent page and as its listener, so the
 * button's callbacks go back to that page.
 */
package plugin.appui;

import app.plugin.PluginAdapter;

import viewer.plugin.AppInfo;
import y8.plugin.search.AppPage;
import y8.plugin.search.RatingBadge;
import app.plugin.style.UiColors;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * 应用市场中展示一个应用的面板
 */
public class AppTile extends JPanel {
    private static final long serialVersionUID = 1L;
    /**
     * WIDTH and HEIGHT are also AppGrid's cell sizes for placement, striping and hit testing, so
     * changing them moves all of those together.
     */
    public static final int WIDTH = 150;
    public static final int HEIGHT = 70;
    //面板间隔
    private static final int GAP = 5;
    //父容器
    private AppPage page;
    //当前应用信息
    private AppInfo app;
    private PluginAdapter uiResources;

    /**
     * 构造函数
     *
     * @param page 父容器
     */
    public AppTile(AppPage page, AppInfo app, PluginAdapter uiResources) {
        // page and app must be assigned before buildLayout runs, because it passes both to the
        // badges and the install button.
        this.page = page;
        this.app = app;
        this.uiResources = uiResources;
        //设置最佳尺寸
        setPreferredSize(new Dimension(WIDTH, HEIGHT));
        //构建Ui
        buildLayout();
        //设置透明
        setOpaque(false);
    }

    /**
     * 为此容器布局
     */
    public void buildLayout() {
        setLayout(new GridBagLayout());
        //左侧的面板,占三行
        RatingBadge rb1 = new RatingBadge(page, app, null, null, false, (byte) 1);
        rb1.setMode(2);
        add(rb1, new GridConstraints(0, 0, 1, 3));
        //右侧第一行的面板
        RatingBadge rb2 = new RatingBadge(page, app, Color.black, UiColors.accentColor, true, (byte) 1);
        add(rb2, new GridConstraints(1, 0, 2, 1).anchor(GridBagConstraints.WEST).insets(0, GAP, GAP, 0));
        //应用名
        JLabel name = new JLabel(app.getName());
        name.setForeground(Color.DARK_GRAY);
        name.setHorizontalAlignment(SwingConstants.LEFT);
        name.setFont(UiColors.labelFont);
        add(name, new GridConstraints(1, 1, 2, 1).anchor(GridBagConstraints.WEST).insets(0, GAP, GAP, 0));
        //安装按钮
        InstallButton installButton = new InstallButton(page, app, page, uiResources);
        installButton.setFont(UiColors.labelFont);
        add(installButton, new GridConstraints(1, 2, 2, 1).anchor(GridBagConstraints.WEST).insets(0, GAP, 0, 0));
    }
}
