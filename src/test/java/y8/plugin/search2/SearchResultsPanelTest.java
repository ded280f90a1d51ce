/*
 * Checks the list of all apps over a generated catalogue of 250 apps, shown 20 to a page, so 13
 * pages, through paging by number, next and previous, and through sorting by score. Each test gets
 * a fresh catalogue in a temporary folder and a fresh market window, which is closed after the
 * test.
 */
package y8.plugin.search2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import viewer.plugin.MarketDriver;
import y8.plugin.search.ItemPanel;
import y8.plugin.tabs.SortLabel;

/**
 * All apps of a catalogue of 250 (13 pages): the sort bar and the pager.
 */
class SearchResultsPanelTest {
    @TempDir
    File dir;
    private MarketDriver market;

    @BeforeEach
    void open() throws Exception {
        MarketDriver.useCatalogue(dir, 250, "-");
        // The sort order and the last page are static fields, so they are reset before the market
        // opens; otherwise one test's sort or page could carry into the next.
        SortBar.sortOrder = 0;
        Pager.lastPage = 0;
        market = new MarketDriver();
        market.choose("全部应用");
    }

    @AfterEach
    void close() throws Exception {
        market.close();
    }

    /** The number in the name of the first app shown ("应用201"). */
    private static int firstShown() {
        // Component 1 of the first row holds the name, and substring(2) cuts the two-character
        // prefix before the number.
        return Integer.parseInt(MarketDriver.text(MarketDriver.find(ItemPanel.class, 0).getComponent(1)).substring(2));
    }

    private static Pager pager() {
        return MarketDriver.find(Pager.class, 0);
    }

    @Test
    void pagerMovesByNumberNextAndPrevious() throws Exception {
        assertEquals(20, MarketDriver.all(ItemPanel.class).size());
        assertEquals(10, MarketDriver.all(PageNumberLabel.class).size());
        // On the first page the pager shows the numbers 1 to 10. Next moves to page index 10 (page
        // 11), whose group holds only pages 11 to 13, and whose first app is 10 × 20 + 1 = 201.
        MarketDriver.click(pager().nextButton, 5, 5);
        assertEquals(10, pager().getCurrentPage());
        assertEquals(3, MarketDriver.all(PageNumberLabel.class).size());
        assertEquals(201, firstShown());
        // Previous steps back a single page, to index 9, whose first app is 9 × 20 + 1 = 181.
        MarketDriver.click(pager().prevButton, 5, 5);
        assertEquals(9, pager().getCurrentPage());
        assertEquals(181, firstShown());
        // The label "3" is page index 2, so the first app shown is 2 × 20 + 1 = 41.
        MarketDriver.click(MarketDriver.find(PageNumberLabel.class, l -> l.getText().equals("3")), 5, 5);
        assertEquals(41, firstShown());
        assertEquals(20, MarketDriver.all(ItemPanel.class).size());
    }

    @Test
    void sortByScoreStartsAgainAtTheFirstPage() throws Exception {
        MarketDriver.click(MarketDriver.find(PageNumberLabel.class, l -> l.getText().equals("2")), 5, 5);
        MarketDriver.click(MarketDriver.find(SortLabel.class, l -> l.getText().equals("按评分排行")), 5, 5);
        // Changing the sort puts the pager back to page index 0, although page 2 was shown.
        assertEquals(0, pager().getCurrentPage());
        List<ItemPanel> rows = MarketDriver.all(ItemPanel.class);
        // The value 10 starts as an upper bound, so the first row passes the check.
        float last = 10;
        for (ItemPanel row : rows) {
            // Component 3 holds the score as text with the 分 suffix, so "9.9分" gives 9.9.
            float score = Float.parseFloat(MarketDriver.text(row.getComponent(3)).replace("分", ""));
            assertTrue(score <= last);
            last = score;
        }
        assertEquals(9.9f, Float.parseFloat(MarketDriver.text(rows.get(0).getComponent(3)).replace("分", "")));
    }
}
