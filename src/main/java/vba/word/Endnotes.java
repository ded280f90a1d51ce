/*
 * Endnote collection over a Range that passes 0 as the last argument to the Notes constructor.
 * Nearly every member delegates to Notes; add and item only narrow what comes back to Endnote.
 */
package vba.word;

public class Endnotes extends Notes {

	public Endnotes(Application application, Object parent, Range range) {
		super(application, parent, range, 0);
	}

	@Override
	public Endnote add(Range range, String reference, String text) {
		// Arguments reach the base in the order range, text, reference, so this method's second
		// parameter goes third and its third goes second. The Note that comes back only supplies
		// its note data.
		Note note = super.add(range, text, reference);
		// The new Endnote shares that note data and takes this collection's application and
		// parent, not the Note's.
		return new Endnote((Application) getApplication(), getParent(), note.getMNote());
	}

	@Override
	public Range getContinuationNotice() {
		return super.getContinuationNotice();
	}

	@Override
	public Range getContinuationSeparator() {
		return super.getContinuationSeparator();
	}

	@Override
	public void convert() {
		super.convert();
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public Endnote item(int index) {
		Note item = super.item(index);
		// Null passes through unchanged. Any other result is cast, which succeeds only when
		// Notes.item already returned an Endnote instance.
		return null == item ? null : (Endnote) item;
	}

	@Override
	public void setLocation(int location) {
		super.setLocation(location);
	}

	@Override
	public int getLocation() {
		return super.getLocation();
	}

	@Override
	public void setNumberingRule(int numberingRule) {
		super.setNumberingRule(numberingRule);
	}

	@Override
	public int getNumberingRule() {
		return super.getNumberingRule();
	}

	@Override
	public void setNumberStyle(int numberStyle) {
		super.setNumberStyle(numberStyle);
	}

	@Override
	public int getNumberStyle() {
		return super.getNumberStyle();
	}

	@Override
	public void resetContinuationNotice() {
		super.resetContinuationNotice();
	}

	@Override
	public void resetContinuationSeparator() {
		super.resetContinuationSeparator();
	}

	@Override
	public void resetSeparator() {
		super.resetSeparator();
	}

	@Override
	public Range getSeparator() {
		return super.getSeparator();
	}

	@Override
	public void setStartingNumber(int startingNumber) {
		super.setStartingNumber(startingNumber);
	}

	@Override
	public int getStartingNumber() {
		return super.getStartingNumber();
	}
	
	public void swapWithFootnotes() {
		// Delegates to swapWithEndnotesAndFootnotes in Notes; this class adds no work of its own.
		super.swapWithEndnotesAndFootnotes();
	}
}
