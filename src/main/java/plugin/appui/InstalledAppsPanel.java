/*
 * Lists installed items as a grid of AppTile2 tiles inside a scroll pane, under a title and
 * separator. The constructor fetches item data from the callback, and buildContent creates the
 * tiles once, including a leading aggregate tile whose count is the sum of all item counts.
 * doLayout places the tiles by hand in rows that wrap at MAX_WIDTH, then sets preferred sizes so
 * the scroll pane knows the content height. Ids of items without an icon are sent out as a
 * command, and any event triggers a repaint so tiles can pick up icons that arrive later.
 */
package plugin.appui;

import emo.ebeans.ELabel;
import emo.ebeans.PaintGraphics;
import emo.ebeans.RUIConstants;
import emo.ebeans.UIConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.border.LineBorder;

import app.plugin.PluginAdapter;
import app.plugin.PluginEvent;
import viewer.plugin.Category;
import viewer.plugin.GalleryPopup;
import viewer.plugin.ScrollContentPane;
import y8.plugin.search.AppPage;
import y8.plugin.search.ScrollContainer;

public class InstalledAppsPanel extends AppPage {

    private static final int PAD_X = 15;
    private static final int PAD_Y = 15;
    /**
     * Tile size in pixels; AppTile2 reads these to size its painting.
     */
    protected static final int TILE_WIDTH = 90;
    protected static final int TILE_HEIGHT = 90;
    /**
     * Row width in pixels at which tiles wrap to the next row.
     */
    private static final int MAX_WIDTH = 750;
    private JScrollPane scroll;
    private JPanel grid;
    JPanel container;
    private AppTile2[] tiles;
    private int total;
    private JSeparator separator;
    private PluginAdapter resources;

    public InstalledAppsPanel(ScrollContentPane callback, Category category, PluginAdapter resources) {
        super(callback, category, resources);
        this.resources = resources;
        setBackground(PaintGraphics.windowBack);
        // Element 3 of the returned array is taken as the item list. No data leads to the
        // empty-state message.
        Object[] datas = (Object[]) callback.queryValue(2);
        if (datas != null) {
            GalleryPopup[] apps = (GalleryPopup[]) datas[3];
            buildContent(apps);
        } else {
            buildContent(null);
        }
    }

    private void buildContent(GalleryPopup[] apps) {
        ELabel title = new ELabel("我的应用");
        title.setBounds(10, 5, 70, 20);
        add(title);

        separator = new JSeparator();
        separator.setForeground(RUIConstants.STANDARD_LINE_COLOR);
        separator.setLocation(0, 29);
        add(separator);

        container = new JPanel();
        container.setOpaque(true);
        container.setBackground(PaintGraphics.tabBack);

        ArrayList applist = null;
        grid = (new JPanel(null));
        grid.setBorder(new LineBorder(RUIConstants.STANDARD_LINE_COLOR));
        grid.setBackground(Color.white);
        // Empty or missing data shows a message in the grid instead of tiles, and tiles stays
        // null.
        if (apps == null || apps.length == 0) {
            ELabel emptyLabel = new ELabel("我的环境非常干净，一个插件还没有应用^_^。");
            emptyLabel.setFont(new Font(UIConstants.TITLE_FONT.getFontName(), Font.PLAIN, 14));
            emptyLabel.added(grid, PAD_X, PAD_Y);
        } else {
            int count = apps == null ? 0 : apps.length;
            applist = count == 0 ? null : new ArrayList(count);
            // Slot 0 is reserved for the aggregate tile. It can only be built once the total is
            // known, so it is added to the grid last but laid out first.
            tiles = new AppTile2[count + 1]; // 多一个全部
            for (int i = 1; i <= count; i++) {
                tiles[i] = (new AppTile2(this, callback, apps[i - 1], resources));
                grid.add(tiles[i]);
                // total accumulates each item's count for the aggregate tile.
                total += apps[i - 1].getCount();

                // Ids of items that have no icon yet are collected so their icons can be requested
                // after the grid is built.
                if ((apps[i - 1].getIcon()) == null) {
                    applist.add(apps[i - 1].getId());
                }
            }

            GalleryPopup root = new GalleryPopup(0, "全部", total);//虚拟一个根分类用于排列
            if (count > 0) {
                tiles[0] = new AppTile2(this, callback, root, resources);
                grid.add(tiles[0]);
            }
        }

        container.add(grid);
        // The scroll unit is one tile row plus its gap, 105 pixels.
        scroll = new ScrollContainer(container, 20, 31);
        scroll.getVerticalScrollBar().setUnitIncrement(TILE_HEIGHT + PAD_Y);
        scroll.setBorder(null);
        add(scroll);
        //加载app关联的图标
        if (applist != null) {
            sendCommand(3, applist);
        }
    }

    /**
     * Any event repaints, which lets tiles retry icons that were null on earlier paints.
     */
    public void onEvent(int kind, Object info) {
        repaint();
    }

    /**
     * The custom layout runs only after buildContent has created the scroll pane; before that, the
     * default layout is used.
     */
    public void doLayout() {
        if (scroll != null) {
            int w = getWidth();
            int h = getHeight();
            separator.setSize(w, 1);
            // The scroll pane is never narrower than 800 pixels, even when the page is narrower.
            w = w > 800 ? w : 800;
            scroll.setBounds(0, 30, w, h - 30);
            int x = PAD_X, y = PAD_Y;
            if (tiles != null) {
                for (int i = 0; i < tiles.length; i++) {
                    // Tiles step 105 pixels from x=15, so x runs 15, 120 and so on up to 645. The
                    // eighth tile wraps because 750+105 exceeds 750, so seven tiles fit per row.
                    if (x + TILE_WIDTH + PAD_X > MAX_WIDTH) {
                        y += TILE_HEIGHT + PAD_Y;
                        x = PAD_X;
                    }
                    if (tiles[i] != null) {
                        tiles[i].setBounds(x, y, TILE_WIDTH, TILE_HEIGHT);
                        x += TILE_WIDTH + PAD_X;
                    }
                }
            }
            // y becomes the bottom of the last row plus a gap. With eight tiles, the second row at
            // y=120 gives 225, so the container asks for 235 pixels.
            y = y + TILE_HEIGHT + PAD_Y;
            container.setPreferredSize(new Dimension(MAX_WIDTH, y + 10));
            // The grid is stretched to at least the page height minus 40, even with few tiles.
            y = y < h - 40 ? h - 40 : y;
            grid.setPreferredSize(new Dimension(MAX_WIDTH, y));
        } else {
            super.doLayout();
        }
    }

    public void clearPending() {
    }

    @Override
    public void handleEvent(PluginEvent event) {
    }

    public boolean isPending() {
        return false;
    }
}
