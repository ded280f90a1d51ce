/*
 * Opens the market with market.offline set and checks that a NetworkErrorPanel is laid out with a
 * size and sits inside the ScrollContentPane's viewport view; close clears that property through
 * MarketDriver.close.
 */
package viewer.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ScrollContentPaneTest {
    private MarketDriver market;

    @AfterEach
    void close() throws Exception {
        market.close();
    }

    @Test
    void unreachableServiceShowsTheNetworkErrorPage() throws Exception {
        // This is set before the driver, which opens the market in its constructor.
        System.setProperty("market.offline", "true");
        market = new MarketDriver();
        NetworkErrorPanel error = MarketDriver.find(NetworkErrorPanel.class, 0);
        ScrollContentPane pane = MarketDriver.find(ScrollContentPane.class, 0);
        assertTrue(error.getWidth() > 0 && error.getHeight() > 0);
        assertEquals(pane.getViewport().getView(), error.getParent());
    }
}
