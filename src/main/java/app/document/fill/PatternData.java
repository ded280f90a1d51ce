package app.document.fill;

import java.awt.Color;

/**
 * A pattern fill as a format dialog hands it over: the pattern and its two colours.
 */
public class PatternData {
    public int patternType;
    public Color foreground = Color.BLACK;
    public Color background = Color.WHITE;
}
