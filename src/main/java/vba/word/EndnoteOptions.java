/*
 * Gives macros read and write access to the endnote location, numbering rule, number style and
 * starting number kept in a NoteSettings.
 */
package vba.word;

import app.doc.model.NoteSettings;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;

/**
 * Writes straight to the NoteSettings; nothing is pushed elsewhere after a change.
 */
public class EndnoteOptions extends OfficeBaseImpl {
	
	/**
	 * The settings object passed in; every getter reads it and every setter writes it.
	 */
	private NoteSettings mNotes;

	public EndnoteOptions(Application application, Object parent, NoteSettings mNotes) {
		super(application, parent);
		this.mNotes = mNotes;
	}

	public void setLocation(int location) {
		// The location must be 0 or 1, so 2 or -1 throws before the settings change.
		if(location > 1 || location < 0)
			throw new MacroRunException("参数越界: " + location);
		mNotes.setLocation(location);
	}

	public int getLocation() {
		return mNotes.getLocation();
	}

	public void setNumberingRule(int numberingRule) {
		// The numbering rule is limited to 0 or 1 in the same way.
		if(numberingRule < 0 || numberingRule > 1)
			throw new MacroRunException("参数越界: " + numberingRule);
		
		mNotes.setNumberingRule(numberingRule);
	}

	public int getNumberingRule() {
		return mNotes.getNumberingRule();
	}

	public void setNumberStyle(int numberStyle) {
		// The number style is stored unchecked, so any int reaches the settings.
		mNotes.setNumberStyle(numberStyle);
	}

	public int getNumberStyle() {
		return mNotes.getNumberStyle();
	}

	public void setStartingNumber(int startingNumber) {
		// The starting number also goes through without any range check.
		mNotes.setStartingNumber(startingNumber);
	}

	public int getStartingNumber() {
		return mNotes.getStartingNumber();
	}
}
