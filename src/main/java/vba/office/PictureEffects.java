/*
 * Empty picture-effects collection that reports zero items, returns null for every index, and
 * ignores inserts and deletes.
 */
package vba.office;

public class PictureEffects extends OfficeBaseImpl {

	public PictureEffects(Object app, Object parent) {
		super(app, parent);
	}

	public int getCount() {
		return 0;
	}

	public void delete(int index) {
	}

	public void insert(int type, int index) {
	}

	public Object item(int index) {
		return null;
	}

}
