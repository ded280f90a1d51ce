package viewer.plugin;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PluginManagerTest {
    /** The window sends the market's command (4242) while it closes too: that opens no market. */
    @Test
    void theMarketClosesWithItsWindowAndTheClosingOpensNone() throws Exception {
        MarketDriver market = new MarketDriver();
        assertTrue(market.window.isShowing());
        market.main.close();
        MarketDriver.idle();
        assertFalse(market.window.isDisplayable());
        assertTrue(MarketDriver.all(PluginManager.class).isEmpty());

        market = new MarketDriver();
        MarketDriver.run(market.window::dispose);
        market.main.close();
        MarketDriver.idle();
        assertTrue(MarketDriver.all(PluginManager.class).isEmpty());
    }
}
