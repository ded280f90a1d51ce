/*
 * Tests install buttons and the my-apps pages of the market, using a fresh MarketDriver for each
 * test. One test installs an app from a recommendation row, follows its button from downloading to
 * installed, then deletes the app from its category list. Another writes its own catalogue to a
 * temporary directory, giving a built-in app whose delete button must be disabled. The third
 * checks the frame painted on a tile under the pointer. Rows are found through shows, by the text
 * of a direct JLabel child, and clicks run through MarketDriver.run.
 */
package plugin.appui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Predicate;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.plugin.items.ItemListPanel;
import app.plugin.items.ItemRow;
import app.plugin.style.UiColors;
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
            // Only direct children are searched; a label nested deeper is not matched. The cast
            // assumes the component is a Container.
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
        // The first install button inside a recommendation row; the assertions that follow pin it
        // to "文档对比" in the "应用" state.
        InstallButton button = MarketDriver.find(InstallButton.class, b -> b.getParent() instanceof RecommendRow);
        AppInfo app = button.getDescriptor();
        assertEquals("文档对比", app.getName());
        assertEquals("应用", button.getText());
        MarketDriver.run(button::doClick);
        // While the app downloads, the button shows "下载中" and is disabled. It stays disabled once
        // it reaches "已应用", within 3000 ms.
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
        // Deleting resets the descriptor's state to 0 and removes the row for "文档对比", leaving two
        // rows.
        assertEquals(0, app.getState());
        assertTrue(MarketDriver.all(ItemRow.class).stream().noneMatch(r -> shows("文档对比").test(r)));
        assertEquals(2, MarketDriver.all(ItemRow.class).size());
    }

    @Test
    void aBuiltInAppShownInADeletedAppsRowCannotBeDeleted(@TempDir File dir) throws Exception {
        // The default market is closed before a new driver is opened against a catalogue written
        // here.
        market.close();
        // two installed apps of one category: one that may be deleted, then a built-in one
        String fields = "\t7.0\t1\t2\t3\t1.0.0\t100\t2024-01-01\t1.0MB\t1.0.0\t";
        File catalogue = new File(dir, "catalogue.txt");
        Files.write(catalogue.toPath(), String.join("\n", "C\t1\t工具",
                "A\t1\t1\t可删" + fields + "0\t3C78D8\t说明\t新功能",
                "A\t2\t1\t内置" + fields + "1\t3C78D8\t说明\t新功能",
                "H\tbanner\t1", "H\trecommend\t2", "H\tgrid\t1", "").getBytes(StandardCharsets.UTF_8));
        // The property is set before the new driver is created, which is when the test expects it
        // to be read.
        System.setProperty("market.catalogue", catalogue.getPath());
        market = new MarketDriver();
        market.choose("我的应用");
        MarketDriver.click(MarketDriver.find(AppTile2.class, 0), 45, 45);
        ItemRow row = MarketDriver.find(ItemRow.class, r -> shows("可删").test(r));
        // The deletable app goes first; the built-in row must still be shown, with a disabled
        // delete button.
        MarketDriver.run(MarketDriver.find(EButton.class, b -> b.getParent() == row && "删除".equals(b.getText()))::doClick);
        ItemRow builtin = MarketDriver.find(ItemRow.class, r -> shows("内置").test(r));
        assertFalse(MarketDriver.find(EButton.class, b -> b.getParent() == builtin && "删除".equals(b.getText())).isEnabled());
    }

    /** A tile of my apps under the pointer is framed in the accent colour. */
    @Test
    void aTileUnderThePointerIsFramed() throws Exception {
        market.choose("我的应用");
        AppTile2 tile = MarketDriver.find(AppTile2.class, 1);
        BufferedImage image = new BufferedImage(90, 90, BufferedImage.TYPE_INT_RGB);
        MarketDriver.run(() -> {
            // A MOUSE_ENTERED event at the tile's centre sets its hover state before it is painted
            // into a 90 by 90 image.
            tile.dispatchEvent(new MouseEvent(tile, MouseEvent.MOUSE_ENTERED, 0, 0, 45, 45, 0, false));
            Graphics g = image.getGraphics();
            tile.paint(g);
            g.dispose();
        });
        // The pixel at (45, 5), near the top edge in the middle, must have the accent colour of
        // the frame.
        assertEquals(UiColors.accentColor.getRGB(), image.getRGB(45, 5));
    }
}
