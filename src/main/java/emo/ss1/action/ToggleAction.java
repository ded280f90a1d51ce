/*
 * Undoable edit that exchanges a page's state byte with a saved value. It then resets either the
 * alternate or the main index and range, and marks the page dirty.
 */
package emo.ss1.action;

import app.view.page.DocPage;

import emo.doors.table.UndoEdit;

public class ToggleAction extends UndoEdit {
  private DocPage       target;
  private byte     savedState;
  private boolean  alternate;

    public ToggleAction(DocPage target, byte state, boolean alt) {
	this.target = target;
	this.savedState = state;
	this.alternate = alt;
    }

    @Override
    public boolean undo() {
	if (!super.undo()) {
	    return false;
	}
	toggleState();
	return true;
    }

    @Override
    public boolean redo()
    {
	if(!super.redo()) return false;
	toggleState();
	return true;
    }

    private void toggleState() {
	byte state = target.getState();
	target.setState(savedState);
	savedState = state;
	// The flag given at construction picks which side gets index -1 and an empty range, and each
	// side passes its own dirty flag.
	if (alternate) {
		 target.altIndex = -1;
	     target.altStart = 0;
	     target.altEnd = 0;
	     target.markDirty(16L);
	} else {
		 target.mainIndex = -1;
	     target.mainStart = 0;
	     target.mainEnd = 0;
	     target.markDirty(32L);
	}
    }

    @Override
	public
    void die() {
	super.die();
	target = null;
    }
}
