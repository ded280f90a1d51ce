package viewer.plugin;

import java.util.Date;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * An app of the market. state is 0 while it isn't installed, 1 when a newer version than the
 * installed one is out and 2 when the latest version is installed; downloading and upgrading are
 * set while the service installs or upgrades it.
 */
public class AppInfo {
    private final int id;
    private final String name;
    private final String description;
    private final String features;
    private final float score;
    private final String size;
    private final boolean builtin;
    private Icon icon;
    private ImageIcon bannerIcon;
    private String currentVersion;
    private String latestVersion;
    private int buildNumber;
    private Date releaseDate;
    private byte state;
    private boolean downloading;
    private boolean upgrading;

    public AppInfo(int id, String name, String description, String features, float score, String size,
            boolean builtin) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.features = features;
        this.score = score;
        this.size = size;
        this.builtin = builtin;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /** What the latest version brings. */
    public String getFeatures() {
        return features;
    }

    public float getScore() {
        return score;
    }

    /** The download size of the latest version, as shown ("1.2MB"). */
    public String getSize() {
        return size;
    }

    /** A built-in app comes with the program and can't be deleted. */
    public boolean isBuiltin() {
        return builtin;
    }

    public Icon getIcon() {
        return icon;
    }

    public ImageIcon getBannerIcon() {
        return bannerIcon;
    }

    public void setIcons(Icon icon, ImageIcon bannerIcon) {
        this.icon = icon;
        this.bannerIcon = bannerIcon;
    }

    /** The installed version, null while the app isn't installed. */
    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public int getBuildNumber() {
        return buildNumber;
    }

    /** The release date of the latest version. */
    public Date getReleaseDate() {
        return releaseDate;
    }

    public void setVersions(String currentVersion, String latestVersion, int buildNumber, Date releaseDate) {
        this.currentVersion = currentVersion;
        this.latestVersion = latestVersion;
        this.buildNumber = buildNumber;
        this.releaseDate = releaseDate;
    }

    public byte getState() {
        return state;
    }

    public void setState(byte state) {
        this.state = state;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public boolean isUpgrading() {
        return upgrading;
    }

    public void setUpgrading(boolean upgrading) {
        this.upgrading = upgrading;
    }
}
