/*
 * Opens the market on its shipped catalogue, since no test here sets another one. The tests check
 * that a category opens a results list of one page, and that the rank page has one tab per period
 * whose list starts with its most used app, shown expanded.
 */
package y8.plugin.tabs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import plugin.appui.AppRow;
import plugin.appui.GroupPanel;
import plugin.appui.InstallButton;
import viewer.plugin.MarketDriver;
import y8.plugin.search.ItemPanel;
import y8.plugin.search2.Pager;
import y8.plugin.search2.SearchResultsPanel;

class TabbedPanelTest {
    private MarketDriver market;

    @BeforeEach
    void open() throws Exception {
        market = new MarketDriver();
    }

    @AfterEach
    void close() throws Exception {
        market.close();
    }

    @Test
    void categoryListsItsApps() throws Exception {
        market.choose("表格工具");
        assertTrue(market.page() instanceof SearchResultsPanel);
        // The category has 10 apps, fewer than a page of 20, so no pager is shown.
        assertEquals(10, MarketDriver.all(ItemPanel.class).size());
        assertTrue(MarketDriver.all(Pager.class).isEmpty());
        assertTrue(MarketDriver.all(javax.swing.JLabel.class).stream()
                .anyMatch(l -> "表格工具应用共".equals(l.getText())));
    }

    @Test
    void ranksShowOneTabEach() throws Exception {
        market.choose("排行榜");
        RankTabbedPane tabs = MarketDriver.find(RankTabbedPane.class, 0);
        assertEquals(3, tabs.getTabCount());
        assertEquals("本周排行榜", tabs.getTitleAt(0));
        String[] first = new String[3];
        for (int i = 0; i < 3; i++) {
            final int tab = i;
            // Selecting the tab comes before the lookup of GroupPanel index 0, so each pass reads
            // the list of the tab just chosen.
            MarketDriver.run(() -> tabs.setSelectedIndex(tab));
            GroupPanel rank = MarketDriver.find(GroupPanel.class, 0);
            assertEquals(45, rank.getComponentCount());
            AppRow top = (AppRow) rank.getComponent(0);
            assertTrue(top.expanded);
            // The name is taken from the install button whose parent is the top row itself, which
            // ties the name to that row.
            first[i] = MarketDriver.find(InstallButton.class, b -> b.getParent() == top).getDescriptor().getName();
        }
        // This week's, this month's and all time's most used apps of the shipped catalogue.
        assertEquals("字数统计", first[0]);
        assertEquals("番茄时钟", first[1]);
        assertEquals("待办清单", first[2]);
    }
}
