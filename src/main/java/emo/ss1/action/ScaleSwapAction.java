/*
 * Undoable edit that exchanges one layer's scale on a page with a saved scale given by the caller.
 * Undo and redo both call the same swap once the base edit allows it.
 */
package emo.ss1.action;

import app.sheet.cell.CellEditor;
import app.view.page.DocPage;

import emo.doors.table.UndoEdit;
import emo.system.AppWindow;

public class ScaleSwapAction extends UndoEdit {
  private DocPage      target;
  private float    savedScale;
  private int      layerIndex;

    public ScaleSwapAction(DocPage target, float scale, int layer) {
	this.target = target;
	this.savedScale = scale;
	this.layerIndex = layer;
    }

    @Override
    public boolean undo() {
	if (!super.undo()) {
	    return false;
	}
	swapScale();
	return true;
    }

    @Override
    public boolean redo()
    {
	if(!super.redo()) return false;
	swapScale();
	return true;
    }

    private void swapScale() {
	float scale = target.getScale(layerIndex);
	AppWindow mainControl = AppWindow.current;
	target.setScale(savedScale, layerIndex);
	CellEditor sheet = (CellEditor)mainControl.getSheetView();
	// 当前表格视图显示的正是该页时, 同步缩放比例的显示
	if (sheet != null && sheet.getSheet() == target) {
		// The scale is shown as a whole percentage, so 1.25 becomes "125%". It is written both to
		// command text 294 and to the panel manager's scale.
		mainControl.getViewManager().setCommandText(294,
								    ((int)(savedScale * 100)) + "%");
		mainControl.getPanelManager().scale = (int) (savedScale * 100);
		mainControl.getCommandRouter().refresh();
	}
	savedScale = scale;
    }

    @Override
	public 
    void die() {
	super.die();
	target = null;
    }
}
