package app.plugin.style;

import emo.ebeans.UIConstants;

import java.awt.Color;
import java.awt.Font;

/**
 * Colours and fonts of the market's lists and tiles.
 */
public class UiColors {
    /** Highlight of the app under the mouse: tile frames and the names of apps. */
    public static final Color accentColor = new Color(0x2B579A);
    /** Background of the even and odd rows of a list. */
    public static final Color evenRowColor = Color.white;
    public static final Color oddRowColor = new Color(0xF4F4F4);
    /** Names, dates and buttons of the rows and tiles. */
    public static final Font labelFont = UIConstants.FONT;
    /** The description line of an expanded rank row. */
    public static final Font detailFont = UIConstants.FONT.deriveFont(11f);
}
