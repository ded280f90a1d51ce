package app.editor;

import emo.doors.Item;

import java.util.HashMap;

/**
 * The stored attributes of the charts of a sheet: each chart, by its id, keeps float values in
 * groups (0x00040000 the plot area, 0x00070000 the chart, 0x000C0000 titles and legend by index,
 * 327680 the data points by packed index), under a key. An attribute never set reads -1.
 */
public class ChartTypeUtil {

    /** The table of the sheet's item the charts' attributes are kept in. */
    static final int CHART_TABLE = 60;
    private static final String MODIFIED = "modified";
    private static final String LAYOUT_DIRTY = "layoutDirty";

    private ChartTypeUtil() {
    }

    private static HashMap attributes(Item sheet, int chartId) {
        HashMap map = (HashMap) sheet.getObject(CHART_TABLE, chartId);
        if (map == null) {
            map = new HashMap();
            sheet.setEntry(CHART_TABLE, chartId, map);
        }
        return map;
    }

    public static float getAttribute(Item sheet, int chartId, int group, int key) {
        return getIndexedAttribute(sheet, chartId, group, -1, key);
    }

    public static void setAttribute(Item sheet, int chartId, int group, int key, float value) {
        setIndexedAttribute(sheet, chartId, group, -1, key, value);
    }

    public static float getIndexedAttribute(Item sheet, int chartId, int group, int index, int key) {
        Float v = (Float) attributes(sheet, chartId).get(group + "/" + index + "/" + key);
        return v == null ? -1 : v.floatValue();
    }

    public static void setIndexedAttribute(Item sheet, int chartId, int group, int index, int key, float value) {
        attributes(sheet, chartId).put(group + "/" + index + "/" + key, Float.valueOf(value));
    }

    /**
     * Marks the chart changed since the sheet was saved.
     */
    public static void setModified(Item sheet, int chartId, boolean modified) {
        attributes(sheet, chartId).put(MODIFIED, Boolean.valueOf(modified));
        sheet.setModified(sheet.isModified() || modified);
    }

    /**
     * Marks the chart's layout as to be computed again before it is drawn.
     */
    public static void setLayoutDirty(Item sheet, int chartId, boolean dirty) {
        attributes(sheet, chartId).put(LAYOUT_DIRTY, Boolean.valueOf(dirty));
    }

    /**
     * Marks the layout of every chart of the sheet as to be computed again.
     */
    public static void invalidateLayouts(Item sheet) {
        for (int id = 0; id < sheet.getCount(CHART_TABLE); id++) {
            if (sheet.getObject(CHART_TABLE, id) != null) {
                setLayoutDirty(sheet, id, true);
            }
        }
    }

    /**
     * The axis groups a chart type draws: 2 for the combined types with a secondary value axis
     * (main type 9, sub-types 2 and 3), else 1.
     */
    public static int getAxisGroupCount(int mainType, int subType) {
        return mainType == 9 && (subType == 2 || subType == 3) ? 2 : 1;
    }
}
