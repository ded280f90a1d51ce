package app.dialog.border;

import emo.ebeans.UIConstants;

import java.awt.BasicStroke;
import java.util.HashMap;

/**
 * The strokes of the border line styles, at a width in points: 0 single, 1 dotted, 2 dashed,
 * 3 long dashes, 4 dash dot, 5 dash dot dot, 6 double, 7 triple, 8 to 15 thin and thick lines
 * side by side (thin-thick, thick-thin, thin-thick-thin at three sizes; 14 and 15 the large
 * thin-thick and thick-thin). Strokes made once are kept in the cache until it is disposed.
 */
class StrokeFactory {
    static Cache cache;

    /** Strokes by style and width. */
    static class Cache extends HashMap<String, PatternStroke> {
        void dispose() {
            clear();
        }
    }

    static PatternStroke getStroke(int style, float width) {
        if (cache == null) {
            cache = new Cache();
        }
        String key = style + ":" + width;
        PatternStroke p = cache.get(key);
        if (p == null) {
            p = create(style, width);
            cache.put(key, p);
        }
        return new PatternStroke(p.getStrokes(), p.getOffsets().clone(), p.getHeight());
    }

    private static PatternStroke create(int style, float width) {
        float w = Math.max(1f, Math.round(width * UIConstants.PIXEL / 72f));
        switch (style) {
        case 1:
            return single(dashed(w, new float[] {w, w}), w);
        case 2:
            return single(dashed(w, new float[] {3 * w, 2 * w}), w);
        case 3:
            return single(dashed(w, new float[] {6 * w, 3 * w}), w);
        case 4:
            return single(dashed(w, new float[] {4 * w, 2 * w, w, 2 * w}), w);
        case 5:
            return single(dashed(w, new float[] {4 * w, 2 * w, w, 2 * w, w, 2 * w}), w);
        case 6:
            return lines(new float[] {w, w}, w);
        case 7:
            return lines(new float[] {w, w, w}, w);
        case 8:
        case 11:
        case 14:
            return lines(new float[] {1, thick(style, w)}, gap(style));
        case 9:
        case 12:
        case 15:
            return lines(new float[] {thick(style, w), 1}, gap(style));
        case 10:
        case 13:
            return lines(new float[] {1, thick(style, w), 1}, gap(style));
        default:
            return single(new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER), w);
        }
    }

    private static float thick(int style, float w) {
        return Math.max(2f, w + (style - 8) / 3);
    }

    private static float gap(int style) {
        return 1 + (style - 8) / 3;
    }

    private static BasicStroke dashed(float w, float[] dash) {
        return new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dash, 0f);
    }

    private static PatternStroke single(BasicStroke stroke, float w) {
        return new PatternStroke(new BasicStroke[] {stroke}, new float[] {w / 2}, Math.round(w));
    }

    /** Solid lines of the widths, from the top down, gap apart. */
    private static PatternStroke lines(float[] widths, float gap) {
        BasicStroke[] strokes = new BasicStroke[widths.length];
        float[] offsets = new float[widths.length];
        float y = 0;
        for (int i = 0; i < widths.length; i++) {
            strokes[i] = new BasicStroke(widths[i], BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
            offsets[i] = y + widths[i] / 2;
            y += widths[i] + gap;
        }
        return new PatternStroke(strokes, offsets, Math.round(y - gap));
    }
}
