/*
 * Undoable edit that swaps two cell blocks on a sheet. undo applies oldRange over newRange and
 * redo does the reverse, both through PlainItem.applyRange. die releases both blocks.
 */
package emo.doors.table;

import emo.doors.Item;
import emo.doors.PlainItem;

/**
 * 模型数据交换操作
 *
 */
public class SwapAction extends UndoEdit {
	
	/**表格操作区域*/
	private Item sheet;
	
	/**被改变的数据*/
	private CellBlock oldRange;
	
	/**改变后的数据*/
	private CellBlock newRange;
	
	/**是否刷新视图*/
    private boolean refreshView;
    
    /**
     * 构造方法
     * 
     * @param container 表格数据存放容器
     * @param oldRange  原数据
     * @param newRange	新数据
     * @param callFirer 刷新标志
     */
    public SwapAction(Item container, 
		    		  CellBlock oldRange, 
		    		  CellBlock newRange, 
		    		  boolean callFirer){	
    	// container must be a PlainItem, because undo and redo cast it.
    	this.sheet = container;
    	this.oldRange = oldRange;
    	this.newRange = newRange;
    	this.refreshView = callFirer;
    }
    
    /**
     * 撤销
     */
    @Override
    public boolean undo() {
    	// When the base class refuses, the sheet is left untouched and false is returned.
    	if(!super.undo()) {
			return false;
		}
			
    	((PlainItem) sheet).applyRange(newRange, oldRange, refreshView);
    	
    	return true;
    }
    
    /**
     * 重做
     */
    @Override
    public boolean redo() {
    	if(!super.redo()) {
			return false;
		}
    	
    	((PlainItem) sheet).applyRange(oldRange, newRange, refreshView);
		
		return true;
    }
    
    /**
     * 清除原数据
     */
    @Override
    public void die() {
    	super.die();
    	// Drops every reference and clears both blocks; for a RowBlock, clearing drops its data
    	// array.
    	sheet = null;
    	
    	if(newRange != null) {
    		newRange.clear();
    		newRange = null;
    	}	
    	
    	if(oldRange != null) {
    		oldRange.clear();
    		oldRange = null;
    	}
    }
}
