package app.summary.preview;

import java.awt.FontMetrics;
import java.util.Vector;

/**
 * The filler text of the style previews, broken into lines of a width.
 */
final class TextWrapper {
    private static final String SAMPLE = "示例文字";

    private TextWrapper() {
    }

    /**
     * count samples of filler text in lines no wider than width (the first no wider than
     * firstWidth) as the metrics measure them, at most maxLines lines.
     */
    static Vector<String> wrap(int count, int width, int firstWidth, FontMetrics metrics, int maxLines) {
        Vector<String> lines = new Vector<>();
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < count && lines.size() < maxLines; i++) {
            for (char c : SAMPLE.toCharArray()) {
                int limit = lines.isEmpty() ? firstWidth : width;
                if (line.length() > 0 && metrics.stringWidth(line.toString() + c) > limit) {
                    lines.add(line.toString());
                    line.setLength(0);
                    if (lines.size() >= maxLines) {
                        return lines;
                    }
                }
                line.append(c);
            }
        }
        if (line.length() > 0 && lines.size() < maxLines) {
            lines.add(line.toString());
        }
        return lines;
    }
}
