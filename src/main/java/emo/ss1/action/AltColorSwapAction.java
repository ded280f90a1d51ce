/*
 * Undoable edit that exchanges a page's alternate color with the color read from the page at
 * construction. Undo and redo both do the same exchange once the base edit accepts the step, so
 * repeated calls alternate between the two colors.
 */
package emo.ss1.action;

import app.view.page.DocPage;

import emo.doors.table.UndoEdit;

import java.awt.Color;

public class AltColorSwapAction extends UndoEdit {
  private DocPage         target;
  private Color altColor;
  private int  value;

  public AltColorSwapAction(DocPage target, int value) {

    this.target = target;
    this.altColor = target.getAltColor();

    this.value = value;
  }

  @Override
public boolean undo() {
    if (!super.undo()) {
      return false;
    }
    swapAltColor();
    return true;
  }

  @Override
public boolean redo()
  {
    if(!super.redo()) return false;
    swapAltColor();


    return true;
  }

  private void swapAltColor() {
    Color color = target.getAltColor();
    target.setAltColor(altColor, value);
    altColor = color;
  }

  @Override
public void die() {
    super.die();
    target = null;
  }

}
