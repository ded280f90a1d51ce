/*
 * Macro-facing collection over a FieldCollection. add builds a field code from a VBA type number
 * and inserts it over a range, item looks fields up by 1-based position, and bulk lock, unlink and
 * update act through the model. Every Field handed out keeps a reference back here, so the one
 * index field, set by add and item, is what each of those Field objects reports as its index.
 * Locking and unlinking take their span from the active document's selection, not from any range
 * held here.
 */
package vba.word;

import core.wp.model.FieldCollection;
import app.writer.textrange.MarkItem;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;

public class Fields extends OfficeBaseImpl {
	
	/**
	 * The model behind every call here. Field objects reach it through getMFields to delete
	 * themselves and to list their neighbours.
	 */
	private FieldCollection mFields;
	/**
	 * The last value given to setLocked, returned as is by getLocked. It is never read back from
	 * the model and is 0 until setLocked runs.
	 */
	private int islock;
	/**
	 * A single 1-based position shared by every Field built from this collection. Each add or item
	 * call overwrites it, and it is 0 until one of them runs.
	 */
	private int index;

	/**
	 * Neither islock nor index is set here, so both start at 0.
	 */
	public Fields(Application application, Object parent, FieldCollection mFields) {
		super(application, parent);
		this.mFields = mFields;
	}

	/**
	 * The new field covers the range from its start to its end. type is a VBA field type number,
	 * which each case turns into the internal number passed to the model.
	 */
	public Field add(Range range, int type, String text, boolean preserveFormatting) {
		// Snapshot of the fields that start before the range, taken before insertion; its
		// length sets the new index.
		MarkItem[] ranges = java.util.Arrays.stream(mFields.getFields(0L, range.getStart()))
				.filter(f -> f.getStart() < range.getStart()).toArray(MarkItem[]::new);
		MarkItem insertRange = null;
		// Each supported type pairs with an internal type and a code keyword ending in the
		// MERGEFORMAT switch. Field.getType reverses the same pairs, so a new case needs a
		// matching entry there. The text stands apart from the keyword and the switch.
		text = " " + text + " ";
		// With text "MyName" and type 3, the code becomes REF MyName \* MERGEFORMAT, with the
		// spaces coming from the padding above. A null text becomes the word null between the
		// spaces.
		switch (type) {
		// Within each case the insert runs before setIndex, so if mFields.add throws, the earlier
		// index stays.
		case 3:
			insertRange = mFields.add(range.getStart(), range.getEnd(),
					73, "REF" + text + "\\* MERGEFORMAT");
			// The index counts from 1 and the snapshot holds the fields ahead of the new one, so
			// 4 fields before the range give index 5.
			this.setIndex(ranges.length + 1);
			// The returned Field points back at this collection, so its getIndex reads the value
			// just set.
			return new Field((Application) getApplication(), getParent(), this,insertRange);
		case 4:
			insertRange = mFields.add(range.getStart(), range.getEnd(),
					87, "XE" + text + "\\* MERGEFORMAT");
			this.setIndex(ranges.length + 1);
			return new Field((Application) getApplication(), getParent(), this,insertRange);
		case 8:
			insertRange = mFields.add(range.getStart(), range.getEnd(),
					81, "INDEX" + text + "\\* MERGEFORMAT");
			this.setIndex(ranges.length + 1);
			return new Field((Application) getApplication(), getParent(), this,insertRange);
		case 10:
			insertRange = mFields.add(range.getStart(), range.getEnd(),
					74, "STYLEREF" + text + "\\* MERGEFORMAT");
			this.setIndex(ranges.length + 1);
			return new Field((Application) getApplication(), getParent(), this,insertRange);
		case 12:
			insertRange = mFields.add(range.getStart(), range.getEnd(),
					59, "SEQ" + text + "\\* MERGEFORMAT");
			this.setIndex(ranges.length + 1);
			return new Field((Application) getApplication(), getParent(), this,insertRange);
		case 13:
			insertRange = mFields.add(range.getStart(), range.getEnd(),
					86, "TOC" + text + "\\* MERGEFORMAT");
			this.setIndex(ranges.length + 1);
			return new Field((Application) getApplication(), getParent(), this,insertRange);
		case 14:
			insertRange = mFields.add(range.getStart(), range.getEnd(),
					94, "INFO" + text + "\\* MERGEFORMAT");
			this.setIndex(ranges.length + 1);
			return new Field((Application) getApplication(), getParent(), this,insertRange);
		case 15:
			insertRange = mFields.add(range.getStart(), range.getEnd(),
					102, "TITLE" + text + "\\* MERGEFORMAT");
			this.setIndex(ranges.length + 1);
			return new Field((Application) getApplication(), getParent(), this,insertRange);
		case 16:
			insertRange = mFields.add(range.getStart(), range.getEnd(),
					100, "SUBJECT" + text + "\\* MERGEFORMAT");
			this.setIndex(ranges.length + 1);
			return new Field((Application) getApplication(), getParent(), this,insertRange);
		case 17:
			insertRange = mFields.add(range.getStart(), range.getEnd(),
					88, "AUTHOR" + text + "\\* MERGEFORMAT");
			this.setIndex(ranges.length + 1);
			return new Field((Application) getApplication(), getParent(), this,insertRange);
		case 18:
			insertRange = mFields.add(range.getStart(), range.getEnd(),
					95, "KEYWORDS" + text + "\\* MERGEFORMAT");
			this.setIndex(ranges.length + 1);
			return new Field((Application) getApplication(), getParent(), this,insertRange);
		case 19:
			insertRange = mFields.add(range.getStart(), range.getEnd(),
					89, "COMMENTS" + text + "\\* MERGEFORMAT");
			this.setIndex(ranges.length + 1);
			return new Field((Application) getApplication(), getParent(), this,insertRange);
		case 20:
			insertRange = mFields.add(range.getStart(), range.getEnd(),
					96, "LASTSAVEDBY" + text + "\\* MERGEFORMAT");
			this.setIndex(ranges.length + 1);
			return new Field((Application) getApplication(), getParent(), this,insertRange);
		case 21:
			insertRange = mFields.add(range.getStart(), range.getEnd(),
					75, "CREATEDATE" + text + "\\* MERGEFORMAT");
			this.setIndex(ranges.length + 1);
			return new Field((Application) getApplication(), getParent(), this,insertRange);
		case 22:
			insertRange = mFields.add(range.getStart(), range.getEnd(),
					79, "SAVEDATE" + text + "\\* MERGEFORMAT");
			this.setIndex(ranges.length + 1);
			return new Field((Application) getApplication(), getParent(), this,insertRange);
		case 23:
			insertRange = mFields.add(range.getStart(), range.getEnd(),
					78, "PRINTDATE" + text + "\\* MERGEFORMAT");
			this.setIndex(ranges.length + 1);
			return new Field((Application) getApplication(), getParent(), this,insertRange);
		case 24:
			insertRange = mFields.add(range.getStart(), range.getEnd(),
					56, "REVISIONNUM" + text + "\\* MERGEFORMAT");
			this.setIndex(ranges.length + 1);
			return new Field((Application) getApplication(), getParent(), this,insertRange);
		case 25:
			insertRange = mFields.add(range.getStart(), range.getEnd(),
					77, "EDITTIME" + text + "\\* MERGEFORMAT");
			this.setIndex(ranges.length + 1);
			return new Field((Application) getApplication(), getParent(), this,insertRange);
		case 26:
			insertRange = mFields.add(range.getStart(), range.getEnd(),
					98, "NUMPAGES" + text + "\\* MERGEFORMAT");
			this.setIndex(ranges.length + 1);
			return new Field((Application) getApplication(), getParent(), this,insertRange);
		case 27:
			insertRange = mFields.add(range.getStart(), range.getEnd(),
					99, "NUMWORDS" + text + "\\* MERGEFORMAT");
			this.setIndex(ranges.length + 1);
			return new Field((Application) getApplication(), getParent(), this,insertRange);
		case 28:
			insertRange = mFields.add(range.getStart(), range.getEnd(),
					97, "NUMCHARS" + text + "\\* MERGEFORMAT");
			this.setIndex(ranges.length + 1);
			return new Field((Application) getApplication(), getParent(), this,insertRange);
		case 29:
			insertRange = mFields.add(range.getStart(), range.getEnd(),
					91, "FILENAME" + text + "\\* MERGEFORMAT");
			this.setIndex(ranges.length + 1);
			return new Field((Application) getApplication(), getParent(), this,insertRange);
		case 30:
			insertRange = mFields.add(range.getStart(), range.getEnd(),
					101, "TEMPLATE" + text + "\\* MERGEFORMAT");
			this.setIndex(ranges.length + 1);
			return new Field((Application) getApplication(), getParent(), this,insertRange);
		case 31:
			insertRange = mFields.add(range.getStart(), range.getEnd(),
					76, "DATE" + text + "\\* MERGEFORMAT");
			this.setIndex(ranges.length + 1);
			return new Field((Application) getApplication(), getParent(), this,insertRange);
		case 32:
			insertRange = mFields.add(range.getStart(), range.getEnd(),
					80, "TIME" + text + "\\* MERGEFORMAT");
			this.setIndex(ranges.length + 1);
			return new Field((Application) getApplication(), getParent(), this,insertRange);
		// VBA type 33 maps to internal 55 with the PAGE keyword, the same pair Field.getType maps
		// back.
		case 33:
			insertRange = mFields.add(range.getStart(), range.getEnd(),
					55, "PAGE" + text + "\\* MERGEFORMAT");
			this.setIndex(ranges.length + 1);
			return new Field((Application) getApplication(), getParent(), this,insertRange);
		case 37:
			insertRange = mFields.add(range.getStart(), range.getEnd(),
					71, "PAGEREF" + text + "\\* MERGEFORMAT");
			this.setIndex(ranges.length + 1);
			return new Field((Application) getApplication(), getParent(), this,insertRange);
		case 59:
			insertRange = mFields.add(range.getStart(), range.getEnd(),
					117, "MERGEFIELD" + text + "\\* MERGEFORMAT");
			this.setIndex(ranges.length + 1);
			return new Field((Application) getApplication(), getParent(), this,insertRange);
		case 60:
			insertRange = mFields.add(range.getStart(), range.getEnd(),
					111, "USERNAME" + text + "\\* MERGEFORMAT");
			this.setIndex(ranges.length + 1);
			return new Field((Application) getApplication(), getParent(), this,insertRange);
		case 61:
			insertRange = mFields.add(range.getStart(), range.getEnd(),
					110, "USERINITIALS" + text + "\\* MERGEFORMAT");
			this.setIndex(ranges.length + 1);
			return new Field((Application) getApplication(), getParent(), this,insertRange);
		case 62:
			insertRange = mFields.add(range.getStart(), range.getEnd(),
					109, "USERADDRESS" + text + "\\* MERGEFORMAT");
			this.setIndex(ranges.length + 1);
			return new Field((Application) getApplication(), getParent(), this,insertRange);
		case 65:
			insertRange = mFields.add(range.getStart(), range.getEnd(),
					57, "SECTION" + text + "\\* MERGEFORMAT");
			this.setIndex(ranges.length + 1);
			return new Field((Application) getApplication(), getParent(), this,insertRange);
		case 66:
			insertRange = mFields.add(range.getStart(), range.getEnd(),
					58, "SECTIONPAGES" + text + "\\* MERGEFORMAT");
			this.setIndex(ranges.length + 1);
			return new Field((Application) getApplication(), getParent(), this,insertRange);
		case 69:
			insertRange = mFields.add(range.getStart(), range.getEnd(),
					93, "FILESIZE" + text + "\\* MERGEFORMAT");
			this.setIndex(ranges.length + 1);
			return new Field((Application) getApplication(), getParent(), this,insertRange);
		case 72:
			insertRange = mFields.add(range.getStart(), range.getEnd(),
					70, "NOTEREF" + text + "\\* MERGEFORMAT");
			this.setIndex(ranges.length + 1);
			return new Field((Application) getApplication(), getParent(), this,insertRange);
		case 79:
			insertRange = mFields.add(range.getStart(), range.getEnd(),
					64, "AUTOTEXT" + text + "\\* MERGEFORMAT");
			this.setIndex(ranges.length + 1);
			return new Field((Application) getApplication(), getParent(), this,insertRange);
		case 85:
			insertRange = mFields.add(range.getStart(), range.getEnd(),
					90, "DOCPROPERTY" + text + "\\* MERGEFORMAT");
			this.setIndex(ranges.length + 1);
			return new Field((Application) getApplication(), getParent(), this,insertRange);
		}
		// Reached for any type without a case, such as 1 or 34. Nothing is inserted, the index
		// keeps its earlier value, and null is returned even though the snapshot was taken.
		return null;
	}

	
	/**
	 * The count comes from the collection directly, while item and add read its field list.
	 */
	public int getCount() {
		return mFields.getCount();
	}


	public Field item(int index) {
		// All of the collection's own fields, whichever document is active.
		MarkItem[] ranges = mFields.getFields(0L, Long.MAX_VALUE);
		// The bounds come from the listed fields: with 5 fields, 1 to 5 are valid, and 0 or 6
		// throws before the shared index changes.
		if(index < 1 || index > ranges.length)
			throw new MacroRunException("参数越界: " + index);
		// Recording the index here makes every Field from this collection report it, not only the
		// one returned.
		this.setIndex(index);
		// The 1-based argument picks the array slot one below it, so item(1) wraps ranges[0].
		return new Field((Application) getApplication(), getParent(), this, ranges[index - 1]);
	}

	public void setLocked(int locked) {
		// The span to lock comes from the active document's selection, not from this collection's
		// parent.
		Range range = ((Application) getApplication()).getActiveDocument().getSelection().getRange();
		// Only 1 and 0 reach the model. Any other value changes no field, yet it is still stored
		// in islock below.
		if(locked==1) {
			mFields.setLocked(range.getStart(), range.getEnd(), true);
		}else if (locked==0) {
			mFields.setLocked(range.getStart(), range.getEnd(), false);
		}
		islock=locked;
	}

	public int getLocked() {
		// Reports the stored int, not the current lock state of any field.
		return islock;
	}

	/**
	 * Empty body, so calling it has no effect.
	 */
	public void toggleShowCodes() {
	}

	public void unlink() {
		// Like setLocked, this acts on the current selection span of the active document.
		Range range = ((Application) getApplication()).getActiveDocument().getSelection().getRange();
		mFields.unlink(range.getStart(), range.getEnd());
	}

	public int update() {
		Object parent = getParent();
		// Unlike Field.update, the protection check gets -1 for both positions instead of one
		// field's span. When it reports protection, no field is updated.
		if(WPUtil.isProtected(WPUtil.getDocument(parent), -1L, -1L))
			throw new MacroRunException("该文档处于保护状态，请先取消文档保护");
		// The model's result is raised by one before it is returned, so 0 from mFields.update()
		// comes back as 1.
		return mFields.update()+1;
	}

	/**
	 * Empty body, so no source is written back.
	 */
	public void updateSource() {
	}

	/**
	 * Returns the collection object this wrapper holds, so changes made through it reach the same
	 * model that item and add read.
	 */
	public FieldCollection getMFields() {
		return mFields;
	}
	/**
	 * Only add and item call this.
	 */
	private void setIndex(int index) {
		this.index = index;
	}
	/**
	 * Field.getIndex returns this value, so it reflects the last lookup or insertion, not
	 * necessarily the calling Field's own position.
	 */
	public int getIndex() {
		return index;
	}
	
}
