/*
 * Checks how the market window lives alongside the program window: across two windows and across
 * repeated opening. Each test builds on MarketDriver, which opens a TestWindow and runs command
 * 4242 to show a PluginManager. MarketDriver copies the shipped catalogue only when
 * market.catalogue is unset, so forget clears that property after every test and the next driver
 * starts from a fresh copy with nothing installed.
 */
package viewer.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import plugin.appui.InstallButton;

class PluginManagerTest {
    @AfterEach
    void forget() {
        System.clearProperty("market.catalogue");
    }

    /** The window sends the market's command (4242) while it closes too: that opens no market. */
    @Test
    void theMarketClosesWithItsWindowAndTheClosingOpensNone() throws Exception {
        MarketDriver market = new MarketDriver();
        assertTrue(market.window.isShowing());
        // Only the program window is closed here; idle then runs what that queued, so the disposal
        // and any command sent while closing are finished before the checks.
        market.main.close();
        MarketDriver.idle();
        assertFalse(market.window.isDisplayable());
        assertTrue(MarketDriver.all(PluginManager.class).isEmpty());

        market = new MarketDriver();
        // This round disposes the market first, so the window then closes with no market to take
        // down.
        MarketDriver.run(market.window::dispose);
        market.main.close();
        MarketDriver.idle();
        assertTrue(MarketDriver.all(PluginManager.class).isEmpty());
    }

    /** The service keeps what was installed for the whole program: every window's market sees it. */
    @Test
    void anAppInstalledInOneWindowIsInstalledInTheOther() throws Exception {
        MarketDriver one = new MarketDriver();
        MarketDriver other = null;
        try {
            InstallButton button = MarketDriver.find(InstallButton.class, b -> "文档对比".equals(b.getDescriptor().getName()));
            MarketDriver.run(button::doClick);
            // The install finishes later, so the test polls for the button's new text for up to
            // three seconds.
            MarketDriver.waitFor(() -> "已应用".equals(button.getText()), 3000);
            // market.catalogue is still set by the first driver, so the second window reads the
            // same catalogue copy.
            other = new MarketDriver();
            PluginManager second = MarketDriver.find(PluginManager.class, w -> w != one.window);
            assertEquals("已应用", MarketDriver.find(InstallButton.class, b -> SwingUtilities.getWindowAncestor(b) == second
                    && "文档对比".equals(b.getDescriptor().getName())).getText());
        } finally {
            if (other != null) {
                other.main.close();
            }
            one.close();
        }
    }

    /** A market closed and opened again leaves no listener of the closed one on its window. */
    @Test
    void aClosedMarketLeavesNothingOnItsWindow() throws Exception {
        MarketDriver market = new MarketDriver();
        try {
            // The baseline is taken with one market open, so after two dispose-and-reopen rounds
            // the count must be the same.
            int listeners = market.app.getFrame().getHierarchyListeners().length;
            for (int i = 0; i < 2; i++) {
                MarketDriver.run(MarketDriver.find(PluginManager.class, 0)::dispose);
                MarketDriver.run(() -> market.app.getCommandRouter().execute(4242, -1, null, 0));
            }
            assertEquals(1, MarketDriver.all(PluginManager.class).size());
            assertEquals(listeners, market.app.getFrame().getHierarchyListeners().length);
        } finally {
            market.close();
        }
    }
}
