package app.layout.region;

import app.sheet.rule.EditorHost;

import emo.doors.DrawObject;

import java.util.Vector;

/**
 * Tests RegionOps makes before it pastes conditional formats.
 */
class RegionChecks {
    private RegionChecks() {
    }

    /**
     * True when one of areas holds the whole block.
     */
    static boolean isCovered(int startRow, int startCol, int endRow, int endCol, DrawObject[] areas) {
        DrawObject block = new DrawObject(startRow, startCol, endRow, endCol);
        for (DrawObject a : areas) {
            if (a.contains(block)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when no new group covers the same blocks as a group already there, so the new groups
     * can be added as they are; otherwise they are merged into the old ones.
     */
    static boolean canAppend(Vector groups, Vector newGroups) {
        for (Object n : newGroups) {
            for (Object g : groups) {
                if (((EditorHost) g).sameRanges(((EditorHost) n).getRanges())) {
                    return false;
                }
            }
        }
        return true;
    }
}
