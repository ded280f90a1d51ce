package vba.word;

import vba.office.LinkFormat;
import app.writer.textrange.MarkItem;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;

/**
 * Wrapper over one MainFrame; getIndex uses the index held by the owning Fields, not one stored
 * here, while getNext and getPrevious start from this field's own position in the document.
 */
public class Field extends OfficeBaseImpl {
	
	private MarkItem mfield;
	private Fields fields;

	public Field(Application application, Object parent, Fields fields, MarkItem mfield) {
		super(application, parent);
		this.mfield = mfield;
		this.fields = fields;
	}

	public Range getCode() {
		return null;
	}

	public void setCode(Range range) {
		// Only the range text is used; a null range throws NullPointerException.
		mfield.setCode(range.getText());
	}

	/**
	 * Works on the active document over the field's start and end, whatever the parent is.
	 */
	public void copy() {
		((Application) getApplication()).getActiveDocument().getRange(mfield.getStart(), mfield.getEnd()).copy();

	}

	public void cut() {
		((Application) getApplication()).getActiveDocument().getRange(mfield.getStart(), mfield.getEnd()).cut();

	}
	
	public void setData(String data) {
	}

	public String getData() {
		return "";
	}

	public void delete() {
		// Removes the model from the collection; this wrapper still holds it afterwards.
		fields.getMFields().remove(mfield);
	}

	public void doClick() {
	}

	public int getIndex() {
		// Returns the index last set on the shared Fields by add or item, so it can belong to a
		// different Field.
		return fields.getIndex();
	}

	public InlineShape getInlineShape() {
		return null;
	}

	public Field getKind() {
		return null;
	}

	public LinkFormat getLinkFormat() {
		return null;
	}

	public void setLocked(boolean locked) {
		mfield.setLocked(locked);
	}

	public boolean isLocked() {
		return mfield.isLocked();
	}

	public Field getNext() {
		// All of the collection's own fields, whichever document is active.
		long length = Long.MAX_VALUE;
		MarkItem[] ranges = fields.getMFields().getFields(0L, length);
		// The index is 1-based, so this is the 0-based slot after the current field. For example,
		// index 3 reads ranges[3], and an index at or past the count returns null.
		int index = indexOf(ranges) - 1 + 1;
		if (index >= ranges.length)
			return null;

		MarkItem range = ranges[index];
		if (null != range)
			return new Field((Application) getApplication(), getParent(), fields, range);

		return null;
	}

	public OLEFormat getOLEFormat() {
		return null;
	}

	public Field getPrevious() {
		// All of the collection's own fields, whichever document is active.
		long length = Long.MAX_VALUE;
		MarkItem[] ranges = fields.getMFields().getFields(0L, length);
		// Index 3 reads ranges[1]; index 1 gives -1 and returns null.
		int index = indexOf(ranges) - 1 - 1;
		if (index < 0 || index >= ranges.length)
			return null;

		MarkItem range = ranges[index];
		if (null != range)
			return new Field((Application) getApplication(), getParent(), fields, range);

		return null;
	}

	// 1-based position of this field in ranges, or the shared index when it is not found.
	private int indexOf(MarkItem[] ranges) {
		for (int i = 0; i < ranges.length; i++)
			if (mfield.getStart() == ranges[i].getStart())
				return i + 1;
		return getIndex();
	}

	public Range getResult() {
		return new Range(getApplication(), getParent(), mfield.getResult());
	}

	public void select() {
		mfield.select();
	}

	public void setShowCodes(boolean showCodes) {
	}

	public boolean getShowCodes() {
		return false;
	}

	// Maps the internal field type to the VBA field type; unknown types pass through unchanged
	public int getType() {
		// These cases invert the type pairs in Fields.add; for example, internal 55 comes back as
		// 33.
		int l = mfield.getType();
		switch(l) {
		case 55: l = 33; break;
		case 56: l = 24; break;
		case 57: l = 65; break;
		case 58: l = 66; break;
		case 59: l = 12; break;
		case 64: l = 79; break;
		case 70: l = 72; break;
		case 71: l = 37; break;
		case 73: l = 3; break;
		case 74: l = 10; break;
		case 75: l = 21; break;
		case 76: l = 31; break;
		case 77: l = 25; break;
		case 78: l = 23; break;
		case 79: l = 22; break;
		case 80: l = 32; break;
		case 81: l = 8; break;
		case 86: l = 13; break;
		case 87: l = 4; break;
		case 88: l = 17; break;
		case 89: l = 19; break;
		case 90: l = 85; break;
		case 91: l = 29; break;
		case 93: l = 69; break;
		case 94: l = 14; break;
		case 95: l = 18; break;
		case 96: l = 20; break;
		case 97: l = 28; break;
		case 98: l = 26; break;
		case 99: l = 27; break;
		case 100: l = 16; break;
		case 101: l = 30; break;
		case 102: l = 15; break;
		case 109: l = 62; break;
		case 110: l = 61; break;
		case 111: l = 60; break;
		case 117: l = 59; break;
		default: break;
		}
		return l;
	}
	
	public void unlink() {
		mfield.unlink();
	}

	public boolean update() {
		Object parent = getParent();
		// Throws if protection covers the field's span, before anything is updated.
		if(WPUtil.isProtected(WPUtil.getDocument(parent), mfield.getStartPosition(), mfield.getEndPosition()))
			throw new MacroRunException("该文档处于保护状态，请先取消文档保护");
		
		return mfield.update();
	}

	public void updateSource() {
	}
}
