/*
 * Lays out one app row at fixed positions, with the button and the score measured from the right
 * edge so they follow the row's width. The row keeps the app it shows, so the service's events can
 * be matched to it by id. setItem moves every part to another app without making new components.
 */
package y8.plugin.search;

import emo.ebeans.ELabel;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;

import app.plugin.PluginAdapter;
import app.plugin.PluginEvent;
import app.plugin.style.UiColors;
import plugin.appui.InstallButton;
import viewer.plugin.AppInfo;

/**
 * One row of a list of apps: icon, name, description, score and the install button. A row is
 * reused for another app with setItem.
 */
public class ItemPanel extends JPanel {
    private final RatingBadge iconLabel;
    private final RatingBadge nameLabel;
    private final ELabel descriptionLabel;
    private final RatingBadge scoreLabel;
    private final InstallButton installButton;
    private AppInfo item;

    public ItemPanel(AppPage owner, AppInfo item, PluginAdapter context) {
        super(null);
        this.item = item;
        iconLabel = new RatingBadge(owner, item, null, null, false, (byte) 1);
        // Mode 2 keeps the icon at its own size inside a 40 by 40 box instead of shrinking it to
        // 16 pixels.
        iconLabel.setMode(2);
        add(iconLabel);
        nameLabel = new RatingBadge(owner, item, Color.black, UiColors.accentColor, true, (byte) 1);
        add(nameLabel);
        descriptionLabel = new ELabel(item.getDescription());
        descriptionLabel.setForeground(Color.gray);
        add(descriptionLabel);
        scoreLabel = new RatingBadge(owner, item, Color.black, null, true, (byte) 2);
        add(scoreLabel);
        // The page installs the app; the button follows the download by itself.
        installButton = new InstallButton(owner, item, null, context);
        add(installButton);
    }

    public void setItem(AppInfo item) {
        // The item is swapped first, so handleEvent matches later events against the new app's id.
        this.item = item;
        iconLabel.update(item, true);
        nameLabel.update(item, true);
        descriptionLabel.setText(item.getDescription());
        scoreLabel.update(item, true);
        // Every part is updated in place, and the badges ask to be laid out again, since a new
        // name or score changes their width.
        installButton.setApp(item);
        revalidate();
        repaint();
    }

    /**
     * An event about this row's app refreshes its button.
     */
    public void handleEvent(PluginEvent e) {
        if (e.getTargetId() == item.getId()) {
            installButton.register(e);
        }
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(800, 60);
    }

    @Override
    public void doLayout() {
        int w = getWidth();
        iconLabel.setBounds(8, 10, 40, 40);
        Dimension d = nameLabel.getPreferredSize();
        nameLabel.setBounds(56, 10, d.width, 18);
        Dimension b = installButton.getPreferredSize();
        // With a width of 800 and a button 80 wide, the button sits at x 710, and the score ends
        // 20 pixels left of it, at x 690.
        installButton.setBounds(w - b.width - 10, 19, b.width, b.height);
        d = scoreLabel.getPreferredSize();
        scoreLabel.setBounds(w - b.width - 30 - d.width, 20, d.width, 18);
        descriptionLabel.setBounds(56, 32, w - b.width - d.width - 100, 18);
    }
}
