package app.core.model;

/**
 * Tab stops as a paragraph keeps them: {count, then per stop its position in twentieths of a
 * point, its alignment and its leader}.
 */
public final class TabStops {
    private TabStops() {
    }

    public static int count(short[] stops) {
        return stops == null || stops.length == 0 ? 0 : stops[0];
    }

    /** The position of a stop in points. */
    public static float getPosition(short[] stops, int index) {
        return stops[1 + 3 * index] / 20f;
    }

    public static int getAlignment(short[] stops, int index) {
        return stops[2 + 3 * index];
    }

    public static int getLeader(short[] stops, int index) {
        return stops[3 + 3 * index];
    }

    /** The stops with one more at a position (in points), kept in order of position. */
    public static short[] add(short[] stops, float position, int alignment, int leader) {
        int n = count(stops);
        short[] r = new short[1 + 3 * (n + 1)];
        r[0] = (short) (n + 1);
        int p = 1;
        boolean placed = false;
        for (int i = 0; i < n; i++) {
            if (!placed && position < getPosition(stops, i)) {
                p = put(r, p, position, alignment, leader);
                placed = true;
            }
            p = put(r, p, getPosition(stops, i), getAlignment(stops, i), getLeader(stops, i));
        }
        if (!placed) {
            put(r, p, position, alignment, leader);
        }
        return r;
    }

    private static int put(short[] r, int p, float position, int alignment, int leader) {
        r[p] = (short) Math.round(position * 20f);
        r[p + 1] = (short) alignment;
        r[p + 2] = (short) leader;
        return p + 3;
    }
}
