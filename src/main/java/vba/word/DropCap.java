/*
 * Lets a macro read and change a drop cap held in a DropCapModel: each setter checks its argument,
 * writes it into the model, then calls apply, which hands the whole model to the owning Paragraph
 * so the change takes effect there.
 */
package vba.word;

import core.wp.model.DropCapModel;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;

public class DropCap extends OfficeBaseImpl {
	
	private DropCapModel mDroCap;

	public DropCap(Object application, Object parent, DropCapModel mDroCap) {
		super(application, parent);
		this.mDroCap = mDroCap;
	}

	public void setDistanceFromText(int distanceFromText) { 
		// Accepts 0 through 1584; the argument is an int, so the 0.001 margin changes nothing:
		// 1584 passes and 1585 throws.
		if(distanceFromText < 0 || (distanceFromText-1584) > 0.001)
			throw new MacroRunException("参数越界: " + distanceFromText);
		mDroCap.setDistance(distanceFromText);
		apply();
	}

	
	/**
	 * In points, as the setter stores it.
	 */
	public int getDistanceFromText() {
		return mDroCap.getDistance();
	}

	
	public String getFontName() {
		return mDroCap.getFontName();
	}

	
	public void setFontName(String fontName) {
		// A null or blank name is ignored quietly, with no exception, no model change and no
		// apply.
		if(fontName==null || fontName.trim().length()==0)
			return;
			
		mDroCap.setFontName(fontName);
		apply();
	}

	public int getLinesToDrop() {
		return mDroCap.getLines();
	}

	public void setLinesToDrop(int linesToDrop) {
		// Only 1 to 10 lines are allowed, so 0 or 11 throws before the model changes.
		if(linesToDrop < 1 || linesToDrop > 10)
			throw new MacroRunException("参数越界: " + linesToDrop);
		
		mDroCap.setLines(linesToDrop);
		apply();
	}

	public int getPosition() {
		return mDroCap.getPosition();
	}

	public void setPosition(int position) {
		// The position is stored without a range check.
		mDroCap.setPosition(position);
		apply();
	}

	public void clear() {
		setPosition(0);
		apply();
	}
	
	public void enable() {
		setPosition(1);
		apply();
	}
	
	// Pushes the drop cap settings back to the owning paragraph
	private void apply() {
		Object parent = getParent();
		// With any parent other than a Paragraph, the model keeps the change but nothing is
		// pushed.
		if(parent instanceof Paragraph) { 
			((Paragraph)parent).getMParagraph().setDropCap(mDroCap);
		}
	}

}
