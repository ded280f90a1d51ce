package core.model.chart;

import app.editor.ReferenceParser;

/**
 * The legend of a chart, and the check of the data ranges typed for a chart's series.
 */
public class DesktopWindow {

    /**
     * Whether the text names a range of cells a series can take its values or names from: a
     * reference such as "Sheet1!$A$1:$A$5", with or without the leading "=". The series is the
     * one the range is typed for; an A1 reference reads the same for every series.
     */
    public static boolean isValidRange(Object series, String text) {
        if (text == null) {
            return false;
        }
        String s = text.trim();
        if (s.startsWith("=")) {
            s = s.substring(1);
        }
        return !s.isEmpty() && ReferenceParser.parse(s, null, 0, 0) != null;
    }
}
