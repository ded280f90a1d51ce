/*
 * Shows applications as a four-column grid of AppTile children on a striped background, and draws
 * a rounded highlight around the tile under the mouse. The constructor adds one tile per AppInfo
 * in array order and sizes the panel from the row count. doLayout, paintComponent and addImpl all
 * rely on that child order, so child i is row i/4, column i%4. Mouse positions arrive in addImpl
 * as a null component carrying the MouseEvent and its id. addImpl turns them into selectedIndex,
 * which paintComponent reads. release pairs with the event registration made in the constructor.
 */
package plugin.appui;

import app.plugin.PluginAdapter;
import app.plugin.PluginEventListener;

import emo.ebeans.RUIConstants;

import java.awt.AWTEvent;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import viewer.plugin.AppInfo;
import y8.plugin.search.AppPage;
import app.plugin.style.UiColors;

/**
 * 网格应用列表
 */
public class AppGrid extends JPanel implements PluginEventListener {
    private static final long serialVersionUID = 1L;
    /**
     * 列数
     */
    private static final int COLUMNS = 4;
    /**
     * 顶部空白
     */
    private static final int TOP_MARGIN = 20;
    /**
     * 左侧空白
     */
    private static final int LEFT_MARGIN = 25;
    /**
     * 选中应用索引
     */
    private int selectedIndex;
    /**
     * 隔行背景颜色
     */
    private Color stripeColor;
    private PluginAdapter uiResources;

    /**
     * 构造函数
     *
     * @param page  父容器
     * @param src   应用数组
     */
    public AppGrid(AppPage page, AppInfo[] src, PluginAdapter uiResources) {
        // super(null) gives the panel no layout manager, so tiles get their bounds only from
        // doLayout below.
        super(null);
        this.uiResources = uiResources;
        stripeColor = new Color(0xf8, 0xf8, 0xf8);
        // paintComponent does not call the superclass, so the row stripes and border it draws are
        // the only background.
        setOpaque(false);
        // -1 means no tile is highlighted; paintComponent skips the frame for any negative value.
        selectedIndex = -1;
        AppInfo[] vs = src;
        // Preferred height is rows * (70 + 20 + 20) + 1. For example, 6 apps give rows = (6 + 3) /
        // 4 = 2 and a height of 221, while an empty array gives rows 0 and height 1. A preferred
        // width of 0 leaves the width to the parent's layout.
        int len = vs.length;
        //行数
        int rows = (len + COLUMNS - 1) / COLUMNS;
        //最佳尺寸
        setPreferredSize(new Dimension(0, rows * (AppTile.HEIGHT + TOP_MARGIN + TOP_MARGIN) + 1));
        //添加应用
        for (int index = 0; index < len; ++index) {
            // Child order equals array order; doLayout and addImpl map child index i to row i/4,
            // column i%4.
            add(new AppTile(page, vs[index], uiResources));
        }
        //注册应用程序事件
        uiResources.app.focusManager.registerEvent(0, this);
        //注册鼠标事件
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    /**
     * 注销应用程序事件
     */
    public void release() {
        // Passes -1 to the same registration call that the constructor made with 0, undoing it.
        uiResources.app.focusManager.registerEvent(-1, this);
    }

    /**
     * 重新绘制
     *
     * @param g 画笔
     */
    @Override
    public void paintComponent(Graphics g) {
        //组件边长
        int height = getHeight();
        int width = getWidth();
        //行数
        int rows = (getComponentCount() + COLUMNS - 1) / COLUMNS;
        //绘制每一行的背景颜色
        for (int i = 0; i < rows; i++) {
            // Each row band is 110 pixels tall (70 + 2 * 20) and inset one pixel on the left and
            // right. Odd rows use stripeColor and even rows use white.
            if ((i & 0x1) != 0) {
                g.setColor(stripeColor);
            } else {
                g.setColor(Color.white);
            }
            g.fillRect(1, i * (AppTile.HEIGHT + TOP_MARGIN + TOP_MARGIN), width - 2, AppTile.HEIGHT + TOP_MARGIN + TOP_MARGIN);
        }
        //绘制边框
        g.setColor(RUIConstants.STANDARD_LINE_COLOR);
        g.drawRect(0, 0, width - 1, height - 1);
        //是否有选定项
        if (selectedIndex >= 0) {
            //计算选定的行
            int y = (selectedIndex / COLUMNS) * (AppTile.HEIGHT + TOP_MARGIN + TOP_MARGIN) + 1;
            // The cell pitch is 200 across (150 + 2 * 25) and 110 down. For example, selectedIndex
            // 5 gives row 1, column 1, so the frame starts at (201, 111) and is 197 by 107, the
            // cell shrunk to fit the 2-pixel stroke.
            int x = (selectedIndex % COLUMNS) * (AppTile.WIDTH + LEFT_MARGIN + LEFT_MARGIN) + 1;
            width = AppTile.WIDTH + LEFT_MARGIN + LEFT_MARGIN - 3;
            height = AppTile.HEIGHT + TOP_MARGIN + TOP_MARGIN - 3;
            Graphics2D g2 = (Graphics2D) g;
            //高亮显示,粗一点的圆角线框
            Stroke stroke = g2.getStroke();
            Stroke draw = new BasicStroke(2f);
            Object anti = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setColor(UiColors.accentColor);
            g2.setStroke(draw);
            g2.drawRoundRect(x, y, width, height, 10, 10);
            g2.setStroke(stroke);
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, anti);
        }
    }

    /**
     * 重新布局当前容器内的组件，在组件大小、尺寸发生变化或在添加/移除了某个组件后被调用此方法
     */
    @Override
    public void doLayout() {
        int compCount = getComponentCount();
        //布局子应用面板
        for (int i = 0; i < compCount; i++) {
            Component tile = getComponent(i);
            // Tile i goes at (column * 200 + 25, row * 110 + 20) with size 150 by 70, centred in
            // its cell; for example, tile 5 sits at (225, 130). These pitches must match
            // paintComponent and addImpl.
            int row = i / COLUMNS;
            int column = i % COLUMNS;
            tile.setBounds(column * (AppTile.WIDTH + LEFT_MARGIN + LEFT_MARGIN) + LEFT_MARGIN, row * (AppTile.HEIGHT + TOP_MARGIN + TOP_MARGIN) + TOP_MARGIN, AppTile.WIDTH, AppTile.HEIGHT);
        }
    }

    /**
     * 添加组件；组件为null时作为鼠标事件处理
     *
     * @param c 组件
     * @param o 事件对象
     * @param t 事件类型
     */
    @Override
    protected void addImpl(Component c, Object o, int t) {
        // A non-null component is a normal add. A null one carries a mouse event, with o as the
        // MouseEvent and t as its id, and nothing is added.
        if (c != null) {
            super.addImpl(c, o, t);
            return;
        }
        // Only entered and moved events change the highlight, and other ids are ignored. Moved
        // events count only when this panel is the source, while entered events are accepted from
        // any child.
        if ((t == MouseEvent.MOUSE_ENTERED) || (t == MouseEvent.MOUSE_MOVED)) {
            MouseEvent evt = (MouseEvent) o;
            //事件发生端
            Component src = (Component) evt.getSource();
            //移动事件只处理发生在本面板上的
            if ((t == MouseEvent.MOUSE_ENTERED) || (src == this)) {
                //变换到相对坐标
                int x = evt.getX();
                int y = evt.getY();
                int index = -1;
                //在多级子组件中搜索
                while (src != null) {
                    if (src != this) {
                        x += src.getX();
                        y += src.getY();
                        src = src.getParent();
                        continue;
                    }
                    //计算当前选定应用的索引
                    int row = y / (AppTile.HEIGHT + TOP_MARGIN + TOP_MARGIN);
                    // Column is clamped to 3 for points right of the last column. Row is not
                    // clamped, but an index past the last tile resets to -1. For example, (450,
                    // 130) gives row 1, column 2, index 6, which becomes -1 when there are 6
                    // tiles.
                    int column = x / (AppTile.WIDTH + LEFT_MARGIN + LEFT_MARGIN);
                    if (column >= COLUMNS) {
                        column = COLUMNS - 1;
                    }
                    index = row * COLUMNS + column;
                    //超过数量
                    if (index >= getComponentCount()) {
                        index = -1;
                    }
                    break;
                }
                // Repaints only when the highlighted index actually changes, so moves within one
                // cell cause no repaint.
                if (index != selectedIndex) {
                    //重绘
                    selectedIndex = index;
                    repaint();
                }
            }
        }
    }

}
