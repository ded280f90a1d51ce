/*
 * Drives the market's upgrade page through MarketDriver, which is opened on the "应用升级" choice
 * before each test and closed after it. The tests cover the count the banner shows, select-all and
 * none, upgrading checked rows with progress and cancelling one, 20 rows per page with paging, the
 * new-features dialog, and a remembered page beyond the last. Pager.lastPage and Pager.lastTitle
 * are static and outlive a market. Tests therefore set them, and the catalogue, before creating a
 * new MarketDriver.
 */
package app.plugin.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.File;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.plugin.search.ProgressPanel;
import emo.ebeans.ECheckBox;
import emo.ebeans.ELabel;
import viewer.plugin.AppInfo;
import viewer.plugin.MarketDriver;
import y8.plugin.search2.Pager;

class UpgradeViewTest {
    private MarketDriver market;

    @BeforeEach
    void open() throws Exception {
        market = new MarketDriver();
        market.choose("应用升级");
    }

    @AfterEach
    void close() throws Exception {
        market.close();
    }

    /** The number the banner shows after "目前可升级应用共". */
    private static String count() {
        // The banner lookup feeds only the failure message.
        UpgradeBanner banner = MarketDriver.find(UpgradeBanner.class, 0);
        List<ELabel> labels = MarketDriver.all(ELabel.class);
        // The count is taken as the label after the phrase, in the order MarketDriver.all returns
        // labels. If no label matches, an AssertionError is thrown.
        for (int i = 0; i < labels.size() - 1; i++) {
            if ("目前可升级应用共".equals(labels.get(i).getText())) {
                return labels.get(i + 1).getText();
            }
        }
        throw new AssertionError(banner);
    }

    private static AppToolbar toolbar() {
        return MarketDriver.find(AppToolbar.class, 0);
    }

    @Test
    void selectAllAndNone() throws Exception {
        // The default catalogue offers four upgrades, each shown as one row.
        assertEquals("4", count());
        List<AppItemRow> rows = MarketDriver.all(AppItemRow.class);
        assertEquals(4, rows.size());
        ECheckBox all = toolbar().getSelectAllBox();
        // One click checks every row and enables upgrade-all; a second click clears them all and
        // disables it.
        MarketDriver.run(all::doClick);
        assertTrue(rows.stream().allMatch(r -> r.getCheckBox().isSelected()));
        assertTrue(toolbar().getUpgradeAllButton().isEnabled());
        MarketDriver.run(all::doClick);
        assertTrue(rows.stream().noneMatch(r -> r.getCheckBox().isSelected()));
        assertFalse(toolbar().getUpgradeAllButton().isEnabled());
        MarketDriver.run(rows.get(2).getCheckBox()::doClick);
        // With one of the four rows checked, the select-all box reports state 1.
        assertEquals(1, all.getState());
    }

    @Test
    void upgradeTheSelectedWithProgressAndCancelOne() throws Exception {
        List<AppItemRow> rows = MarketDriver.all(AppItemRow.class);
        AppInfo kept = rows.get(0).getDescriptor();
        AppInfo upgraded = rows.get(1).getDescriptor();
        // Upgrade-all starts a progress panel in each checked row, and row 0's panel is cancelled
        // within the same run.
        MarketDriver.run(() -> {
            rows.get(0).getCheckBox().doClick();
            rows.get(1).getCheckBox().doClick();
            toolbar().getUpgradeAllButton().doClick();
            // Both rows show their progress; the first is cancelled at once.
            assertEquals(2, MarketDriver.all(ProgressPanel.class).size());
            // The cancel button is found through the panel whose parent is row 0.
            MarketDriver.find(ProgressPanel.class, p -> p.getParent() == rows.get(0)).getCancelButton().doClick();
        });
        // The cancelled app is no longer upgrading right after the run.
        assertFalse(kept.isUpgrading());
        // The count drops from 4 to 3 when the finished upgrade leaves the list; the wait is
        // bounded by 3000.
        MarketDriver.waitFor(() -> "3".equals(count()), 3000);
        // The finished app reports state 2 with its current version equal to the latest, while the
        // cancelled one stays at state 1.
        assertEquals(2, upgraded.getState());
        assertEquals(upgraded.getLatestVersion(), upgraded.getCurrentVersion());
        assertEquals(1, kept.getState());
        List<AppItemRow> left = MarketDriver.all(AppItemRow.class);
        assertEquals(3, left.size());
        // The cancelled app still has a row, and no progress panels remain.
        assertTrue(left.stream().anyMatch(r -> r.getDescriptor() == kept));
        assertTrue(MarketDriver.all(ProgressPanel.class).isEmpty());
    }

    @Test
    void moreThanTwentyUpgradesArePaged(@TempDir File dir) throws Exception {
        // The default market is closed so it can be reopened over a catalogue of 25 apps at
        // version "0.9.0" in the temporary directory.
        market.close();
        MarketDriver.useCatalogue(dir, 25, "0.9.0");
        // The static page is reset so a page left by another test is not reopened.
        Pager.lastPage = 0;
        market = new MarketDriver();
        market.choose("应用升级");
        assertEquals("25", count());
        // Only 20 of the 25 upgrades fit on the first page.
        assertEquals(20, MarketDriver.all(AppItemRow.class).size());
        // Clicking the label "2" in the pager shows the remaining five, starting with id 21.
        MarketDriver.click(MarketDriver.find(JLabel.class, l -> l.getParent() instanceof Pager
                && "2".equals(l.getText())), 5, 5);
        List<AppItemRow> rows = MarketDriver.all(AppItemRow.class);
        assertEquals(5, rows.size());
        assertEquals(21, rows.get(0).getDescriptor().getId());
    }

    @Test
    void newFeaturesLinkShowsWhatTheLatestVersionBrings() throws Exception {
        AppItemRow row = MarketDriver.find(AppItemRow.class, 0);
        // The link is found by its text within the first row.
        Component link = MarketDriver.find(ELabel.class, l -> l.getParent() == row && "新版功能".equals(l.getText()));
        MarketDriver.click(link, 5, 5);
        FeatureDialog dialog = MarketDriver.find(FeatureDialog.class, 0);
        // The dialog's text area, found through its window, shows the features of that row's app.
        assertEquals(row.getDescriptor().getFeatures(), MarketDriver.find(JTextArea.class,
                a -> javax.swing.SwingUtilities.getWindowAncestor(a) == dialog).getText());
    }

    @Test
    void aRememberedPagePastTheLastReopensTheFirstWithItsPagerInReach(@TempDir File dir) throws Exception {
        market.close();
        MarketDriver.useCatalogue(dir, 25, "0.9.0");
        // left on the third page of the upgrades while there were more of them
        Pager.lastTitle = "应用升级";
        // Page index 2 is the third page, but 25 upgrades at 20 per page make only two pages. The
        // market must therefore fall back to the first page, with 20 rows.
        Pager.lastPage = 2;
        market = new MarketDriver();
        market.choose("应用升级");
        assertEquals(20, MarketDriver.all(AppItemRow.class).size());
        Pager pager = MarketDriver.find(Pager.class, 0);
        // The pager's bottom must lie within its parent's preferred height so scrolling can reach
        // it.
        assertTrue(pager.getY() + pager.getHeight() <= pager.getParent().getPreferredSize().height, "the pager can be scrolled to");
    }
}
