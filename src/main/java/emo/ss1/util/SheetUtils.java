package emo.ss1.util;

import app.view.page.DocPage;

import emo.doors.DrawObject;

/**
 * Ranges of a sheet as its changes take them.
 */
public class SheetUtils {
    private SheetUtils() {
    }

    /**
     * The ranges grown to take in whole every merged block of the sheet that they meet.
     */
    public static DrawObject[] adjustRanges(DocPage sheet, DrawObject[] ranges) {
        DrawObject[] out = new DrawObject[ranges.length];
        for (int i = 0; i < ranges.length; i++) {
            DrawObject r = new DrawObject(ranges[i]);
            boolean grown = true;
            while (grown) {
                grown = false;
                for (Object o : sheet.getDrawObjects()) {
                    DrawObject m = (DrawObject) o;
                    if (r.intersects(m.getStartRow(), m.getStartColumn(), m.getEndRow(), m.getEndColumn()) && !r.contains(m)) {
                        r = r.union(m);
                        grown = true;
                    }
                }
            }
            out[i] = r;
        }
        return out;
    }
}
