/*
 * Checks the market's home page through a MarketDriver created before each test and closed after
 * it. The tests check the counts of banner items, recommendation rows, tiles and rank groups, and
 * the label on every install button. They also check that the banner turns and jumps to a clicked
 * item, and that the market reopens after the application moves into another container. The static
 * MarketDriver helpers find, count and click components on the page being shown.
 */
package plugin.appui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import viewer.plugin.AppInfo;
import viewer.plugin.MarketDriver;

class AppMarketPageTest {
    private MarketDriver market;

    @BeforeEach
    void open() throws Exception {
        market = new MarketDriver();
    }

    @AfterEach
    void close() throws Exception {
        market.close();
    }

    private static AppInfo bannerApp() {
        BannerPanel banner = MarketDriver.find(BannerPanel.class, 0);
        // The banner's app is the descriptor of the install button whose parent is the first
        // BannerPanel. A turn of the banner therefore shows up as a different AppInfo object.
        return MarketDriver.find(InstallButton.class, b -> b.getParent() == banner).getDescriptor();
    }

    @Test
    void homePageShowsBannerRecommendedGridAndRanks() throws Exception {
        assertTrue(market.page() instanceof AppMarketPage);
        assertEquals(4, MarketDriver.all(ItemButton.class).size());
        assertEquals(5, MarketDriver.all(RecommendRow.class).size());
        assertEquals(8, MarketDriver.all(AppTile.class).size());
        List<GroupPanel> ranks = MarketDriver.all(GroupPanel.class);
        assertEquals(3, ranks.size());
        for (GroupPanel rank : ranks) {
            assertEquals(10, rank.getComponentCount());
        }
        // Each installed app's button says so; an app with a newer version offers the upgrade.
        for (InstallButton b : MarketDriver.all(InstallButton.class)) {
            AppInfo app = b.getDescriptor();
            assertEquals(app.getState() == 2 ? "已应用" : app.getState() == 1 ? "升级" : "应用", b.getText());
        }
    }

    @Test
    void bannerTurnsAndFollowsTheChosenItem() throws Exception {
        AppInfo first = bannerApp();
        // Waits up to 7000 ms for the banner to change by itself; comparing by identity means any
        // new descriptor counts as a turn.
        MarketDriver.waitFor(() -> bannerApp() != first, 7000);
        AppInfo second = bannerApp();
        // Clicking the fourth item button at (10, 10) must move the banner to that item's app,
        // named "工资条生成".
        MarketDriver.click(MarketDriver.find(ItemButton.class, 3), 10, 10);
        assertFalse(bannerApp() == second);
        assertEquals("工资条生成", bannerApp().getName());
    }

    @Test
    void theMarketOpensAgainInAWindowMovedToAnotherContainer() throws Exception {
        // The market's own window is disposed first, so the market that follows is the one
        // initialized into the new panel.
        MarketDriver.run(() -> market.window.dispose());
        javax.swing.JFrame host = new javax.swing.JFrame();
        javax.swing.JPanel panel = new javax.swing.JPanel(new java.awt.BorderLayout());
        MarketDriver.run(() -> {
            host.add(panel);
            host.setVisible(true);
            market.app.initialize(panel, null, 1, 0);
        });
        // After the application moves into the panel, command 4242 goes through its router. Once
        // the queue is idle, exactly one PluginManager component must exist.
        MarketDriver.run(() -> market.app.getCommandRouter().execute(4242, -1, null, 0));
        MarketDriver.idle();
        assertEquals(1, MarketDriver.all(viewer.plugin.PluginManager.class).size());
        MarketDriver.run(host::dispose);
    }
}
