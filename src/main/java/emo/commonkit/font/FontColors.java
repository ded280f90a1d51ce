package emo.commonkit.font;

import java.awt.Color;

/**
 * Facts about the colours of text runs.
 */
public class FontColors {

    /**
     * True when the run sets the colour itself; null means the colour comes from the style.
     */
    public static boolean isSpecified(Color color) {
        return color != null;
    }
}
