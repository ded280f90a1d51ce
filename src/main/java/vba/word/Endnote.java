/*
 * Endnote wrapper over NoteData whose overrides each call straight through to Note, so index,
 * range, reference and deletion behave exactly as in the base class.
 */
package vba.word;

import app.doc.model.NoteData;

public class Endnote extends Note {

	public Endnote(Application application, Object parent, NoteData formEndnote) {
		super(application, parent, formEndnote);
	}

	@Override
	public int getIndex() {
		return super.getIndex();
	}

	@Override
	public void delete() {
		super.delete();
	}

	@Override
	public Range getRange() {
		return super.getRange();
	}

	@Override
	public Range getReference() {
		return super.getReference();
	}
}
