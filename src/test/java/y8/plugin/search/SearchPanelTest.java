/*
 * Drives the market's search header through MarketDriver, opening a fresh program window and
 * market before each test and closing them after. search sets the first text field and clicks the
 * header's search button in one event-thread task, after which run's idle lets the results settle.
 * count then reads the label that follows the one with text 一共为您找到. The tests compare that count
 * with the ItemPanel rows showing, check the way back to AppMarketPage, and check what the home
 * page's banner keeps.
 */
package y8.plugin.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import emo.ebeans.EButton;
import emo.ebeans.ETextField;
import emo.system.AppWindow;
import plugin.appui.AppMarketPage;
import plugin.appui.BannerPanel;
import viewer.plugin.MarketDriver;

class SearchPanelTest {
    private MarketDriver market;

    @BeforeEach
    void open() throws Exception {
        market = new MarketDriver();
    }

    @AfterEach
    void close() throws Exception {
        market.close();
    }

    private void search(String keyword) throws Exception {
        SearchPanel header = MarketDriver.find(SearchPanel.class, 0);
        MarketDriver.run(() -> {
            MarketDriver.find(ETextField.class, 0).setText(keyword);
            header.searchButton.doClick();
        });
    }

    /** The number the header shows after "一共为您找到". */
    private static String count() {
        SearchPanel header = MarketDriver.find(SearchPanel.class, 0);
        // The loop stops before the last component, so the label after a match always exists.
        for (int i = 0; i < header.getComponentCount() - 1; i++) {
            Component c = header.getComponent(i);
            if (c instanceof javax.swing.JLabel && "一共为您找到".equals(MarketDriver.text(c))) {
                return MarketDriver.text(header.getComponent(i + 1));
            }
        }
        throw new AssertionError("no count");
    }

    @Test
    void searchShowsTheCountAndTheAppsAndBackReturns() throws Exception {
        search("文档");
        assertEquals("搜索结果", MarketDriver.text(MarketDriver.find(SearchPanel.class, 0).getComponent(0)));
        int shown = MarketDriver.all(ItemPanel.class).size();
        assertTrue(shown > 1);
        // The header's count must equal the number of ItemPanel rows actually showing.
        assertEquals(Integer.toString(shown), count());
        // Every app found has the keyword in its name or its description.
        for (ItemPanel row : MarketDriver.all(ItemPanel.class)) {
            boolean found = false;
            for (Component c : row.getComponents()) {
                found |= c instanceof javax.swing.JLabel && String.valueOf(MarketDriver.text(c)).contains("文档");
            }
            assertTrue(found);
        }
        MarketDriver.run(() -> MarketDriver.find(EButton.class, b -> "返回".equals(b.getText())).doClick());
        assertTrue(market.page() instanceof AppMarketPage);
    }

    @Test
    void emptyKeywordFindsNothing() throws Exception {
        search("");
        assertEquals("0", count());
        assertEquals(0, MarketDriver.all(ItemPanel.class).size());
    }

    /** A search leaves the home page as a change of page does: its banner stops and keeps its item. */
    @Test
    void searchReleasesTheHomePage() throws Exception {
        // the banner's fourth item button
        MarketDriver.click(MarketDriver.find(BannerPanel.class, 0).getComponent(3), 10, 10);
        search("文档");
        // The program window's BannerPanel property holds the clicked item's zero-based index, 3
        // for the fourth button, and still holds it after the search.
        assertEquals(3, AppWindow.getInstance(MarketDriver.find(SearchPanel.class, 0)).getProperty(BannerPanel.class));
    }
}
