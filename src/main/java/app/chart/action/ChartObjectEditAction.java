/*
 * Records putting a chart object in or taking it out, for a chart held either in a cell or by a
 * shape, so undo removes it and redo restores it. The constructors capture the chart, its object
 * id and where it is stored. For the shape case the five-argument constructor also stops editing,
 * disposes the chart and clears its sheet entry. undo and redo first defer to UndoEdit and then
 * call applyEdit, which moves the chart, restores the selected chart type, reselects the shape and
 * marks the chart for relayout.
 */
package app.chart.action;

import app.chart.model.ChartObject;
import app.data.store.DataMatrix;
import app.editor.ChartTypeUtil;
import app.document.view.DocumentView;
import app.editor2.EditorView;
import app.view.page.DocPage;
import app.document.core.ObjectExplorer;

import emo.chart.control.ChartControl;
import emo.chart.dialog.wizard.WizardHelper;
import emo.doors.Item;
import emo.doors.table.UndoEdit;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.ShapeView;

public class ChartObjectEditAction extends UndoEdit {
    private DocPage context;
    /**
     * Location of the chart's entry; for shape-held charts it is re-read from the shape on each
     * undo.
     */
    private int dataPointer;
    private int sheetIndex;
    private EditorView view;
    /**
     * Undo replaces this with the instance found at the stored location, so the next redo restores
     * that instance.
     */
    private ChartObject chartObject;
    private ISolidObject shape;
    // 1: chart held in a cell, 0: chart held by a shape
    private int editType;
    /**
     * Selected type applied on redo; it stays -1 unless passed to the five-argument constructor.
     */
    private int originalState = -1;
    /**
     * Selected type found before the last redo and set again on undo; -1 until a redo runs.
     */
    private int savedState = -1;
    /**
     * Kept across undo so redo gives the restored chart the same id.
     */
    private int objectId;

    /**
     * Cell-held form: the given cell must already hold a ChartObject, and shape stays null, so
     * applyEdit never reselects a shape.
     */
    public ChartObjectEditAction(DocPage context, int sheetIndex, int dataPointer) {
        this.context = context;
        this.editType = 1;
        this.sheetIndex = sheetIndex;
        this.dataPointer = dataPointer;
        chartObject = (ChartObject) context.getCellObject(sheetIndex, dataPointer);
        objectId = chartObject.getObjectId();
        WizardHelper.resetState(context.getBook());
    }

     public ChartObjectEditAction(DocPage context, ISolidObject shape, int type,
            EditorView view) {
        this(context, shape, type, view, -1);
    }

    /**
     * With type 1 the chart comes from the active sheet and pointer and the shape is not stored;
     * with type 0 the chart is taken out right here, which is the same state undo leaves.
     */
    public ChartObjectEditAction(DocPage context, ISolidObject shape, int type,
            EditorView view, int saveState) {
        this.editType = type;
        this.view = view;
        this.context = context;
        this.originalState = saveState;
        if (type == 1) {
            sheetIndex = context.getActiveSheetIndex();
            dataPointer = context.getActiveDataPointer();
            chartObject = (ChartObject) context.getCellObject(sheetIndex, dataPointer);
        }else if (type == 0) {
            // Shape-held charts are keyed under sheet index 48, which redo also passes to
            // putObject.
            sheetIndex = 48;
            dataPointer = shape.getDataPointer();
            this.shape = shape;
            chartObject = ((ChartObject) shape.getDataByPointer());
            chartObject.stopEdit((DocumentView)view.getView());
            chartObject.dispose();
            this.context.getSheetItem().setEntry(sheetIndex, dataPointer ,null);
        }
        objectId = chartObject.getObjectId();
        WizardHelper.resetState(context.getBook());
    }

    @Override
    public boolean undo() {
        // When UndoEdit refuses the step, the chart is left untouched and false is returned.
        if (!super.undo()) {
            return false;
        }
        applyEdit(false);
        return true;
    }

    @Override
    public boolean redo() {
        if (!super.redo()) {
            return false;
        }
        applyEdit(true);
        return true;
    }

    private void applyEdit(boolean isRedo) {
        if (isRedo) {
            chartObject.setObjectId(objectId);
            if (editType == 0) {
                // Puts the chart back both in the sheet entry and in the book, under the shape's
                // sheet index, key 48 and the shape's current pointer.
                context.getSheetItem().setEntry(sheetIndex, dataPointer, chartObject);
                context.getBook().putObject(
                        shape.getCellObjectSheet().getIndex(),
                        48, shape.getDataPointer(),
                        chartObject);
            } else if (editType == 1) {
                context.setCellObject(sheetIndex, dataPointer, chartObject, 1);
                Item sheet = context.getSheetItem();
                DataMatrix mtx = (DataMatrix)sheet
                        .getBlock(objectId, 0);
                mtx.justSave(context.getBook(), sheet, objectId, 0, false, 0);
            }
        }else {
            // Read before the chart is replaced so the next redo can set the same id again.
            objectId = chartObject.getObjectId();
            if (editType == 0) {                
                chartObject = (ChartObject) context.getSheetItem()
                        .getObject(sheetIndex, dataPointer);
                // The chart is fetched with the previous pointer; the refreshed pointer is then
                // used to clear the entry and by the next redo.
                dataPointer = shape.getDataPointer();
                chartObject.stopEdit((DocumentView)view.getView());
                context.getSheetItem().setEntry(sheetIndex, dataPointer, null);
                chartObject.dispose();
            } else if (editType == 1) {
                chartObject = (ChartObject) context.getCellObject(sheetIndex,
                        dataPointer);
                context.setCellObject(sheetIndex, dataPointer, null, 1);
            }
            WizardHelper.resetState(context.getBook());
        }
        
        // When the sheet holds no object with this id, the type, selection and layout steps are
        // all skipped.
        if (context.getSheetItem()
                .getObjectCount(chartObject.getObjectId()) == 0) {
            return;
        }
        ChartControl chart = chartObject.getChart();
        // Redo stores the current type and sets originalState; undo sets the stored type back.
        // Example: originalState -1 and current type 2, so redo sets -1 and keeps 2, and the next
        // undo sets 2.
        if(isRedo) {
            savedState = chart.getSelectedType();
            chart.setSelectedType(originalState);
        }else {
            chart.setSelectedType(savedState);
        }
        // Since savedState is -1 until a redo runs, an undo before any redo never calls
        // updateChart.
        if(savedState >= 0) {
            WizardHelper.updateChart(chart.getContainer(), chart);
        }
        // Only shape-held charts have a shape; the view looked up with key 22 selects it, and the
        // mediator under key 21 is synced and told to stop editing.
        if (!chartObject.isEditing() && shape != null) {
            ObjectExplorer explorer = chart.getContainer()
                    .getExplorer();
            if (explorer != null) {
                shape.setSelected((ShapeView)explorer
                        .lookup(22, null), true);
                IShapeMediator manager = (IShapeMediator) explorer.lookup(
                        21, null);
                manager.synchronizeState(shape);
                ((IShapeMediator) explorer.lookup(
                        21, null)).getView().stopEdit();
            }
        }

        // Both flags are set before updateLayout and repaint run.
        ChartTypeUtil.setModified(context.getSheetItem(),chartObject.getObjectId(),true);
        ChartTypeUtil.setLayoutDirty(context.getSheetItem(),chartObject.getObjectId(),true);
        chart.updateLayout();
        chart.repaint();
    }

}
