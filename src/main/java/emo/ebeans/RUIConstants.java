package emo.ebeans;

import java.awt.Color;

/**
 * Colours of the ribbon style panels (app market, search and rank pages).
 */
public class RUIConstants {

    /**
     * Separator lines and panel frames.
     */
    public static final Color STANDARD_LINE_COLOR = new Color(213, 213, 213);
}
