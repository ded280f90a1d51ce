package emo.ebeans;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;

/**
 * Colours, fonts and platform flags shared by the widgets and the windows of the program.
 */
public class UIConstants {

    /**
     * Platform: 0 Windows, 1 Linux, 2 any other system.
     */
    public static final int OS = osType(System.getProperty("os.name", ""));

    /**
     * Run configuration bits. 0x2 is set while the program runs embedded (applet, not the
     * system window); the other bits are set and cleared by the window and the key dispatcher.
     */
    public static int systemConfig;

    /**
     * Set when the embedding host asks the program to keep the host's look and feel.
     */
    public static boolean disableEIOLAF;

    /**
     * Screen resolution in pixels per inch.
     */
    public static final int PIXEL = screenResolution();

    public static final String FONT_NAME = Font.DIALOG;

    /**
     * Name of the font used for East Asian text; the native client may fill it in.
     */
    public static final StringBuffer ASIAN_FONT_NAME = new StringBuffer(Font.DIALOG);

    /**
     * Font names of the default scheme: body text first, then headings.
     */
    public static final String[] FONT_SCHEME = {Font.SERIF, Font.SANS_SERIF};

    public static Font FONT = new Font(FONT_NAME, Font.PLAIN, 12);

    public static Font TITLE_FONT = new Font(FONT_NAME, Font.BOLD, 12);

    public static Font MENU_FONT = FONT;

    public static final Color WINDOW_BACKCOLOR = new Color(240, 240, 240);
    public static final Color WINDOW_FONTCOLOR = Color.BLACK;
    public static final Color APP_BACKCOLOR = new Color(171, 171, 171);
    public static final Color SELECTED_BACKCOLOR = new Color(51, 153, 255);
    public static final Color SELECTED_FONTCOLOR = Color.WHITE;
    public static final Color DISABLED_TEXT_COLOR = new Color(160, 160, 160);
    public static final Color MENU_BORDER_COLOR = new Color(151, 151, 151);
    public static final Color MESSAGEBOX_FONTCOLOR = new Color(0, 51, 153);
    public static final Color TABBEDPANE_NORMAL_COLOR_1 = new Color(252, 252, 252);
    public static final Color TABBEDPANE_NORMAL_COLOR_2 = new Color(240, 240, 240);
    public static final Color TABBEDPANE_NORMAL_COLOR_3 = new Color(229, 229, 229);
    public static final Color TABBEDPANE_NORMAL_COLOR_4 = new Color(242, 242, 242);

    static int osType(String name) {
        name = name.toLowerCase();
        if (name.startsWith("windows")) {
            return 0;
        }
        return name.startsWith("linux") ? 1 : 2;
    }

    private static int screenResolution() {
        try {
            return Toolkit.getDefaultToolkit().getScreenResolution();
        } catch (Throwable e) {
            // headless: the usual desktop resolution
            return 96;
        }
    }

    /**
     * Sets the menu font from the user's settings; a missing name or size keeps the default.
     */
    public static void initMenuFont(String name, int size) {
        if (name == null || name.length() == 0 || size <= 0) {
            return;
        }
        MENU_FONT = new Font(name, Font.PLAIN, size);
    }
}
