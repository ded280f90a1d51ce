/*
 * Contract for a component's drag-and-drop behaviour, covering the drop-target side (enter, over,
 * exit, drop), the drag-source side (gesture, motion, drop end), data flavours and transfer data,
 * and drop-indicator state kept as a point, a rectangle and insets. Only signatures are declared;
 * all behaviour comes from implementations.
 */
package emo.system;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;

import javax.swing.JComponent;

public interface DragDropHandler {
	
	public boolean handleDrop(DropTargetDropEvent evt);

	public boolean canImport(Transferable t);
	
	public void dragEnter(DropTargetDragEvent evt);
	
	public void dragExit(DropTargetEvent evt);
	
	public void dragOver(DropTargetDragEvent evt);
	
	public DataFlavor[] getFlavors();
	
	public Object getTransferData(Transferable t, DataFlavor flavor);
	
	public Transferable createTransferable(DragGestureEvent evt);
	
	public boolean isDragEnabled();
	
	public int getDropActions();
	
	
	/**
	 * Takes a location and the data directly, so an import can run without a drop event.
	 */
	public boolean importAt(Point loc, Transferable t);
	
	public boolean processDrop(DropTargetDropEvent evt);
	
	public boolean isDragging();
	
	public Insets getDropInsets();
	
	
	public void setDropLocation(Point loc);
	
	public Rectangle getDropBounds();
	
	public void clearDropIndicator();
	
	public void clearDragState();
	
	public void setDropAction(int action);
	
	public JComponent getComponent();
	
	/**
	 * Receives two handlers besides the one called; the meaning of the result is left to
	 * implementations.
	 */
	public boolean canSwap(DragDropHandler anotherUI, DragDropHandler component);
	
	public void dragDropEnd(DragSourceDropEvent evt);
	
	public void dragMotion(DragSourceDragEvent evt);
	
	public Object handleMessage(int command, Object obj1, Object obj2);
}
