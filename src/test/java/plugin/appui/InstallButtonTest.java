package plugin.appui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.util.function.Predicate;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.plugin.items.ItemListPanel;
import app.plugin.items.ItemRow;
import emo.ebeans.EButton;
import viewer.plugin.AppInfo;
import viewer.plugin.MarketDriver;

class InstallButtonTest {
    private MarketDriver market;

    @BeforeEach
    void open() throws Exception {
        market = new MarketDriver();
    }

    @AfterEach
    void close() throws Exception {
        market.close();
    }

    private static Predicate<Component> shows(String name) {
        return c -> {
            for (Component k : ((java.awt.Container) c).getComponents()) {
                if (k instanceof javax.swing.JLabel && name.equals(((javax.swing.JLabel) k).getText())) {
                    return true;
                }
            }
            return false;
        };
    }

    @Test
    void installedAppShowsUnderMyAppsAndCanBeDeletedThere() throws Exception {
        InstallButton button = MarketDriver.find(InstallButton.class, b -> b.getParent() instanceof RecommendRow);
        AppInfo app = button.getDescriptor();
        assertEquals("文档对比", app.getName());
        assertEquals("应用", button.getText());
        MarketDriver.run(button::doClick);
        assertEquals("下载中", button.getText());
        assertFalse(button.isEnabled());
        MarketDriver.waitFor(() -> "已应用".equals(button.getText()), 3000);
        assertFalse(button.isEnabled());

        market.choose("我的应用");
        assertTrue(market.page() instanceof InstalledAppsPanel);
        // The first tile is the category of the installed apps of the document tools.
        MarketDriver.click(MarketDriver.find(AppTile2.class, 0), 45, 45);
        assertTrue(market.page() instanceof ItemListPanel);
        ItemRow row = MarketDriver.find(ItemRow.class, r -> shows("文档对比").test(r));
        MarketDriver.run(MarketDriver.find(EButton.class, b -> b.getParent() == row && "删除".equals(b.getText()))::doClick);
        assertEquals(0, app.getState());
        assertTrue(MarketDriver.all(ItemRow.class).stream().noneMatch(r -> shows("文档对比").test(r)));
        assertEquals(2, MarketDriver.all(ItemRow.class).size());
    }
}
