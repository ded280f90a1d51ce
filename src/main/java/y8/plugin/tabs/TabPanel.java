/*
 * Builds the whole page of one app once, with the header laid out by hand and the description and
 * the new-version text each in its own tab. The page reacts only to service events that name this
 * app, and it passes them to its install button. An app opened from search results goes through
 * the second constructor, which wraps the keyword and the number of results in a search category.
 */
package y8.plugin.tabs;

import app.plugin.PluginAdapter;
import app.plugin.PluginEvent;

import emo.ebeans.EBeanUtilities;
import emo.ebeans.ELabel;
import emo.ebeans.UIConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.text.SimpleDateFormat;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import plugin.appui.InstallButton;
import viewer.plugin.AppInfo;
import viewer.plugin.Category;
import viewer.plugin.ScrollContentPane;
import y8.plugin.search.AppPage;
import y8.plugin.search.RatingBadge;

/**
 * The page of one app: its icon, name, score, version, size and date, the install button, and
 * tabs with its description and what its latest version brings.
 */
public class TabPanel extends AppPage {
    private final AppInfo app;
    private final RatingBadge icon;
    private final ELabel name;
    private final RatingBadge score;
    private final ELabel details;
    private final InstallButton installButton;
    private final RankTabbedPane tabs;

    public TabPanel(ScrollContentPane pane, Category category, AppInfo app, PluginAdapter context) {
        super(pane, category, context);
        this.app = app;
        // The icon badge gets this page, so a click on it hands the app to the content pane's
        // updateSelection through open.
        icon = new RatingBadge(this, app, null, null, false, (byte) 1);
        icon.setMode(2);
        add(icon);
        name = new ELabel(app.getName());
        name.setFont(new Font(UIConstants.FONT_NAME, Font.BOLD, 16));
        add(name);
        score = new RatingBadge(this, app, Color.black, null, true, (byte) 2);
        add(score);
        // Version and size are shown as the app gives them, and the release date is formatted as
        // year-month-day.
        details = new ELabel("版本 " + app.getLatestVersion() + "    大小 " + app.getSize() + "    更新于 "
                + new SimpleDateFormat("yyyy-MM-dd").format(app.getReleaseDate()));
        details.setForeground(Color.darkGray);
        add(details);
        // Unlike a list row, which passes null, the button gets this page as its third argument.
        installButton = new InstallButton(this, app, this, context);
        add(installButton);
        tabs = new RankTabbedPane(context);
        tabs.addTab("应用介绍", text(app.getDescription()));
        tabs.addTab("新版功能", text(app.getFeatures()));
        add(tabs);
    }

    /**
     * The app opened from search results: the page stands for the search.
     */
    public TabPanel(ScrollContentPane pane, String keyword, AppInfo[] results, int count, AppInfo app,
            PluginAdapter context) {
        // Type 21 is the search results entry: the keyword becomes its title, the result count its
        // count, and its value is 0.
        this(pane, new Category(21, keyword, 0, null, count), app, context);
    }

    /**
     * Each tab holds a read-only text area that wraps at word boundaries, in a scroll pane without
     * a border, so long text scrolls inside the tab.
     */
    private static JScrollPane text(String s) {
        JTextArea area = new JTextArea(s);
        area.setEditable(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        area.setFont(UIConstants.FONT);
        JScrollPane scroll = new JScrollPane(area);
        scroll.setBorder(null);
        return scroll;
    }

    @Override
    public void handleEvent(PluginEvent e) {
        if (e.getTargetId() == app.getId()) {
            installButton.register(e);
        }
    }

    @Override
    public void doLayout() {
        int w = getWidth();
        icon.setBounds(20, 16, 48, 48);
        Dimension d = name.getPreferredSize();
        name.setBounds(84, 14, d.width, 22);
        d = score.getPreferredSize();
        // The score is placed after the name's width, so the name must get its bounds first; a
        // name 120 wide puts the score at x 220.
        score.setBounds(84 + name.getWidth() + 16, 18, d.width, 18);
        // The details label is as wide as its text in the standard font, plus 4 pixels.
        details.setBounds(84, 42, EBeanUtilities.getTextWidth(details.getText(), UIConstants.FONT, 0, 0) + 4, 20);
        d = installButton.getPreferredSize();
        // With a width of 1000 and a button 90 wide, the button sits at x 880.
        installButton.setBounds(w - d.width - 30, 28, d.width, d.height);
        // The tabs take the rest of the page: 10 pixels in from each side, from y 80 to 10 pixels
        // above the bottom.
        tabs.setBounds(10, 80, w - 20, getHeight() - 90);
    }
}
