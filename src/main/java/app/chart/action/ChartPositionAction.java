/*
 * Stores a chart element's position as an undoable step and swaps it back and forth with the
 * values in the chart's attribute store. A constructor captures the chart, its selected type, the
 * position values to put back and optional offsets. The eight-argument constructor also captures
 * the selected index. undo and redo both call apply once UndoEdit agrees, and apply exchanges the
 * stored values with the chart's current ones, so each call reverses the one before. The selected
 * type picks which attribute keys are swapped, and afterwards the chart is marked modified and
 * laid out again.
 */
package app.chart.action;

import app.editor.ChartTypeUtil;
import app.core.model.ApplicationHost;

import emo.chart.control.ChartControl;
import emo.chart.control.ChartStateHelper;
import emo.doors.table.UndoEdit;

/**
 * 记录图表位置信息的undo,节点高度，行高 列宽 实际图 手动调整的偏移
 */
public class ChartPositionAction extends UndoEdit {
    private ChartControl chart;
    /**
     * Values written by the next apply; after each apply they hold what was there before, so they
     * always carry the other side of the step.
     */
    private float leftValue = -1;
    private float topValue = -1;
    private float rightValue = -1;
    private float bottomValue = -1;
    /**
     * Offsets swapped with the four 0x00040000 keys only when useSaved is true; -1 marks none
     * given.
     */
    private float savedLeft = -1;
    private float savedTop = -1;
    private float savedRight = -1;
    private float savedBottom = -1;
    /**
     * Captured once at construction; it both restores the chart's selection and picks the branch
     * in apply.
     */
    private int viewMode = -1;
    /**
     * Set only by the eight-argument constructor and read only when viewMode is 18; the
     * ten-argument constructor leaves it -1.
     */
    private int index = -1;
    private boolean useSaved;

    /**
     * Four-value form: stores the rectangle with no offsets, so apply never swaps offsets.
     */
    public ChartPositionAction(ChartControl chart, float left, float top, float right, float bottom) {
        this(chart, left, top, right, bottom, -1, -1, -1, -1, false);
        // The use flag is not consulted here. The delegated constructor sets useSaved from its flag
        // and this line resets it, so this form always leaves it false.
        useSaved = false;
    }

    /**
     * Same result as the four-value form, because useSaved is reset to false after delegation.
     */
    public ChartPositionAction(ChartControl chart, float left, float top, float right, float bottom, boolean use) {
        this(chart, left, top, right, bottom, -1, -1, -1, -1, use);
        useSaved = false;
    }

    /**
     * Does not read the selected index, so index stays -1 for actions built this way.
     */
    public ChartPositionAction(ChartControl chart, float left, float top, float right, float bottom, float x1, float y1, float x2, float y2, boolean use) {
        this.chart = chart;
        // Read here so apply restores this selection even if another element has been selected
        // since.
        viewMode = chart.getSelectedType();
        //行高...
        leftValue = left;
        topValue = top;
        rightValue = right;
        bottomValue = bottom;
        //锚点偏移
        this.savedLeft = x1;
        this.savedTop = y1;
        this.savedRight = x2;
        this.savedBottom = y2;
        // Built directly through this constructor, the saved offsets are swapped only when use is
        // true.
        this.useSaved = use;
    }

    /**
     * Two-value form: delegates to the eight-argument constructor with no offsets, so right and
     * bottom stay -1 and the selected index is captured.
     */
    public ChartPositionAction(ChartControl chart, float x, float y) {
        this(chart, x, y, -1, -1, -1, -1, false);
        useSaved = false;
    }

    /**
     * As the two-value form; the use argument ends up with no effect because useSaved is reset
     * after delegation.
     */
    public ChartPositionAction(ChartControl chart, float x, float y, boolean use) {
        this(chart, x, y, -1, -1, -1, -1, use);
        useSaved = false;
    }

    /**
     * The only constructor that records the selected index, which the viewMode 18 branch uses to
     * address its attributes.
     */
    public ChartPositionAction(ChartControl chart, float left, float top, float x1, float y1, float x2, float y2, boolean use) {
        this.chart = chart;
        viewMode = chart.getSelectedType();
        index = chart.getSelectedIndex();
        leftValue = left;
        topValue = top;
        this.savedLeft = x1;
        this.savedTop = y1;
        this.savedRight = x2;
        this.savedBottom = y2;
        this.useSaved = use;
    }

    @Override
    public boolean undo() {
        // If UndoEdit refuses, the attributes keep their values and false is returned.
        if (!super.undo()) {
            return false;
        }
        apply();
        return true;
    }

    @Override
    public boolean redo() {
        // Undo and redo run the same apply because each call exchanges the stored values with the
        // current ones.
        if (!super.redo()) {
            return false;
        }
        apply();
        return true;
    }

    private void apply() {
        // With no chart there is nothing to swap, and the stored values stay as they are.
        if (chart == null) return;
        // A value that no branch reads keeps this -1 and is what the field receives afterwards.
        float tmpLeft = -1;
        float tmpTop = -1;
        float tmpRight = -1;
        float tmpBottom = -1;
        // Restored first so the chart's selected type matches the element whose attributes are
        // rewritten.
        chart.setSelectedType(viewMode);
        if (viewMode == 18) {
            chart.setSelectedIndex(index);
            // The index holds two 16-bit parts; each is lowered by one and the two are packed
            // again. Example: 0x00030005 gives 2 and 4, so packed is (2 << 16) + 4 = 0x00020004. A
            // low part of 0 gives -1, which borrows from the high part when added.
            int packed = (index >> 16) - 1;
            int low = (index & 0xFFFF) - 1;
            packed = (packed << 16) + low;
            // Only left and top are swapped, under keys 16226 and 16227, so rightValue and
            // bottomValue keep their values in this mode.
            tmpLeft = ChartTypeUtil.getIndexedAttribute(chart.sheet, chart.chartId, 327680, packed, 16226);
            tmpTop = ChartTypeUtil.getIndexedAttribute(chart.sheet, chart.chartId, 327680, packed, 16227);
            ChartTypeUtil.setIndexedAttribute(chart.sheet, chart.chartId, 327680, packed, 16226, leftValue);
            ChartTypeUtil.setIndexedAttribute(chart.sheet, chart.chartId, 327680, packed, 16227, topValue);
            leftValue = tmpLeft;
            topValue = tmpTop;
            if (useSaved) {
                swapSavedValues();
            }
            // This branch returns before the ChartStateHelper update that the other modes run.
            ChartTypeUtil.setModified(chart.sheet, chart.chartId, true);
            chart.updateLayout();
            return;
        }

        // Modes 2 and 1 use non-indexed attributes, each with its own group and four keys. Each
        // branch reads the four current values, writes the stored ones and keeps the values it
        // read in the temporaries.
        if (viewMode == 2) {    //实际图
            tmpLeft = ChartTypeUtil.getAttribute(chart.sheet, chart.chartId, 0x00070000,16221);
            tmpTop = ChartTypeUtil.getAttribute(chart.sheet, chart.chartId, 0x00070000,16222);
            tmpRight = ChartTypeUtil.getAttribute(chart.sheet, chart.chartId, 0x00070000,16223);
            tmpBottom = ChartTypeUtil.getAttribute(chart.sheet, chart.chartId, 0x00070000,16224);

            ChartTypeUtil.setAttribute(chart.sheet, chart.chartId, 0x00070000,16221,leftValue);
            ChartTypeUtil.setAttribute(chart.sheet, chart.chartId, 0x00070000,16222,topValue);
            ChartTypeUtil.setAttribute(chart.sheet, chart.chartId, 0x00070000,16223,rightValue);
            ChartTypeUtil.setAttribute(chart.sheet, chart.chartId, 0x00070000,16224,bottomValue);
        }else if(viewMode == 1){   //绘图区
            tmpLeft = ChartTypeUtil.getAttribute(chart.sheet, chart.chartId, 0x00040000,16211);
            tmpTop = ChartTypeUtil.getAttribute(chart.sheet, chart.chartId, 0x00040000,16212);
            tmpRight = ChartTypeUtil.getAttribute(chart.sheet, chart.chartId, 0x00040000,16213);
            tmpBottom = ChartTypeUtil.getAttribute(chart.sheet, chart.chartId, 0x00040000,16214);

            ChartTypeUtil.setAttribute(chart.sheet, chart.chartId, 0x00040000,16211,leftValue);
            ChartTypeUtil.setAttribute(chart.sheet, chart.chartId, 0x00040000,16212,topValue);
            ChartTypeUtil.setAttribute(chart.sheet, chart.chartId, 0x00040000,16213,rightValue);
            ChartTypeUtil.setAttribute(chart.sheet, chart.chartId, 0x00040000,16214,bottomValue);

        }else if(viewMode == 7){ //图例
            tmpLeft = ChartTypeUtil.getIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,0,16215);
            tmpTop = ChartTypeUtil.getIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,0,16216);
            tmpRight = ChartTypeUtil.getIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,0,16217);
            tmpBottom = ChartTypeUtil.getIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,0,16218);

            ChartTypeUtil.setIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,0,16215,leftValue);
            ChartTypeUtil.setIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,0,16216,topValue);
            ChartTypeUtil.setIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,0,16217,rightValue);
            ChartTypeUtil.setIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,0,16218,bottomValue);
        }else if(viewMode == 9){
            tmpLeft = ChartTypeUtil.getIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,1,16215);
            tmpTop = ChartTypeUtil.getIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,1,16216);
            tmpRight = ChartTypeUtil.getIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,1,16217);
            tmpBottom = ChartTypeUtil.getIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,1,16218);

            ChartTypeUtil.setIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,1,16215,leftValue);
            ChartTypeUtil.setIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,1,16216,topValue);
            ChartTypeUtil.setIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,1,16217,rightValue);
            ChartTypeUtil.setIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,1,16218,bottomValue);
        }else if(viewMode == 8){
            tmpLeft = ChartTypeUtil.getIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,2,16215);
            tmpTop = ChartTypeUtil.getIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,2,16216);
            tmpRight = ChartTypeUtil.getIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,2,16217);
            tmpBottom = ChartTypeUtil.getIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,2,16218);

            ChartTypeUtil.setIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,2,16215,leftValue);
            ChartTypeUtil.setIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,2,16216,topValue);
            ChartTypeUtil.setIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,2,16217,rightValue);
            ChartTypeUtil.setIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,2,16218,bottomValue);
        }else if(viewMode == 15){
            tmpLeft = ChartTypeUtil.getIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,5,16215);
            tmpTop = ChartTypeUtil.getIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,5,16216);
            tmpRight = ChartTypeUtil.getIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,5,16217);
            tmpBottom = ChartTypeUtil.getIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,5,16218);

            ChartTypeUtil.setIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,5,16215,leftValue);
            ChartTypeUtil.setIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,5,16216,topValue);
            ChartTypeUtil.setIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,5,16217,rightValue);
            ChartTypeUtil.setIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,5,16218,bottomValue);
        }else if(viewMode == 16){   //次y
            tmpLeft = ChartTypeUtil.getIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,6,16215);
            tmpTop = ChartTypeUtil.getIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,6,16216);
            tmpRight = ChartTypeUtil.getIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,6,16217);
            tmpBottom = ChartTypeUtil.getIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,6,16218);

            ChartTypeUtil.setIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,6,16215,leftValue);
            ChartTypeUtil.setIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,6,16216,topValue);
            ChartTypeUtil.setIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,6,16217,rightValue);
            ChartTypeUtil.setIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,6,16218,bottomValue);
        }else if(viewMode == 25){
            tmpLeft = ChartTypeUtil.getIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,8,16215);
            tmpTop = ChartTypeUtil.getIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,8,16216);
            tmpRight = ChartTypeUtil.getIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,8,16217);
            tmpBottom = ChartTypeUtil.getIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,8,16218);

            ChartTypeUtil.setIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,8,16215,leftValue);
            ChartTypeUtil.setIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,8,16216,topValue);
            ChartTypeUtil.setIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,8,16217,rightValue);
            ChartTypeUtil.setIndexedAttribute(chart.sheet, chart.chartId, 0x000C0000,8,16218,bottomValue);
        }

        // Keeping the values read makes the next apply restore them. For a viewMode that no branch
        // matches, nothing is written here and all four fields become -1.
        leftValue = tmpLeft;
        topValue = tmpTop;
        rightValue = tmpRight;
        bottomValue = tmpBottom;
        // For viewMode 1 the swap touches the same four keys the branch just wrote, so it reads
        // those new values into the saved fields and writes the saved ones over them.
        if (useSaved) {
            swapSavedValues();
        }
        // The modified flag is set before updateLayout, and the state refresh then gets the
        // sheet's document with false.
        ChartTypeUtil.setModified(chart.sheet, chart.chartId, true);
        chart.updateLayout();
        ApplicationHost host = chart.sheet.getDocument();
        ChartStateHelper.updateState(chart.getContainer(), host, false);
    }

    //锚点调整偏移
    private void swapSavedValues() {
        float tmpLeft = ChartTypeUtil.getAttribute(chart.sheet, chart.chartId, 0x00040000,16211);
        float tmpTop = ChartTypeUtil.getAttribute(chart.sheet, chart.chartId, 0x00040000,16212);
        float tmpRight = ChartTypeUtil.getAttribute(chart.sheet, chart.chartId, 0x00040000,16213);
        float tmpBottom = ChartTypeUtil.getAttribute(chart.sheet, chart.chartId, 0x00040000,16214);
        ChartTypeUtil.setAttribute(chart.sheet, chart.chartId, 0x00040000,16211,savedLeft);
        ChartTypeUtil.setAttribute(chart.sheet, chart.chartId, 0x00040000,16212,savedTop);
        ChartTypeUtil.setAttribute(chart.sheet, chart.chartId, 0x00040000,16213,savedRight);
        ChartTypeUtil.setAttribute(chart.sheet, chart.chartId, 0x00040000,16214,savedBottom);
        savedLeft = tmpLeft;
        savedTop = tmpTop;
        savedRight = tmpRight;
        savedBottom = tmpBottom;
    }

}
