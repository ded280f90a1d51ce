package emo.system;

import java.awt.Color;

/**
 * Colours of the window: the tabs and rows of the ribbon style panels and the controls of the
 * status bar.
 */
public class UITheme {
    /** Selected tab texts and highlighted labels. */
    public Color tabScheme = new Color(43, 87, 154);
    public Color selectedColor = new Color(205, 230, 247);
    public Color rolloverColor = new Color(229, 243, 251);
    public Color pressedColor = new Color(188, 220, 244);
    /** The status bar and its text; its controls are drawn in white on it. */
    public Color statusBarBack = new Color(43, 87, 154);
    public Color statusBarText = Color.white;
    /** Status bar controls under the mouse, and disabled. */
    public Color statusBarRolloverScheme = new Color(150, 195, 240);
    public Color statusBarDisableScheme = new Color(110, 140, 190);
}
