/*
 * Undoable edit that exchanges a page's color with the color read from the page at construction.
 * Undo and redo each do the same exchange once the base edit allows it, and pass the stored int to
 * the setter.
 */
package emo.ss1.action;

import app.view.page.DocPage;

import emo.doors.table.UndoEdit;

import java.awt.Color;

public class ColorSwapAction extends UndoEdit {
  private DocPage         target;
  private Color color;
  private int  value;

  public ColorSwapAction(DocPage target, int value) {
    this.target = target;
    this.color = target.getColor();
    this.value = value;
  }

  @Override
public boolean undo() {
    if (!super.undo()) {
      return false;
    }
    swapColor();
    return true;
  }

  @Override
public boolean redo()
  {
    if(!super.redo()) return false;
    swapColor();
    return true;
  }

  private void swapColor() {
    Color color = target.getColor();
    target.setColor(this.color, value);
    this.color = color;
  }

  @Override
public void die() {
    super.die();
    target = null;
  }

}
