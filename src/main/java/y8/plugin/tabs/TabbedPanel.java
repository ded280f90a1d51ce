package y8.plugin.tabs;

import app.plugin.PluginAdapter;
import app.plugin.PluginEvent;

import javax.swing.JScrollPane;

import plugin.appui.GroupPanel;
import viewer.plugin.AppInfo;
import viewer.plugin.Category;
import viewer.plugin.ScrollContentPane;
import y8.plugin.search.AppPage;
import y8.plugin.search.ScrollContainer;

/**
 * The ranks: this week's, this month's and all time, one tab each. The service sends each list
 * with the trend of every app (command 22: which list, how many apps at most).
 */
public class TabbedPanel extends AppPage {
    static final int RANKS = 22;
    private static final String[] TITLES = {"本周排行榜", "本月排行榜", "全部排行榜"};
    private static final byte MAX_APPS = 50;

    private final RankTabbedPane tabs;
    private final JScrollPane[] lists = new JScrollPane[TITLES.length];

    public TabbedPanel(ScrollContentPane pane, Category category, PluginAdapter context) {
        super(pane, category, context);
        tabs = new RankTabbedPane(context);
        for (int i = 0; i < TITLES.length; i++) {
            lists[i] = new ScrollContainer(null, 20, 31);
            lists[i].getVerticalScrollBar().setUnitIncrement(30);
            lists[i].setBorder(null);
            tabs.addTab(TITLES[i], lists[i]);
        }
        add(tabs);
        requestRanks();
    }

    private void requestRanks() {
        for (int i = 0; i < TITLES.length; i++) {
            callback.sendRequest(i, MAX_APPS, this);
        }
    }

    /**
     * An answer {which, apps, trends} fills its tab.
     */
    @Override
    public void onEvent(int type, Object data) {
        if (type == RANKS && data instanceof Object[]) {
            Object[] o = (Object[]) data;
            int which = (Integer) o[0];
            lists[which].setViewportView(new GroupPanel(this, TITLES[which], (AppInfo[]) o[1], (byte[]) o[2],
                    which, context));
        }
    }

    /**
     * After an install, upgrade or delete the ranks are asked for again, so every button shows the
     * app's new state.
     */
    @Override
    public void handleEvent(PluginEvent e) {
        if (e.getType() == 0) {
            requestRanks();
        }
    }

    @Override
    public void doLayout() {
        tabs.setBounds(10, 8, getWidth() - 20, getHeight() - 16);
    }
}
