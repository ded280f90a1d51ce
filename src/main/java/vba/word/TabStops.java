/*
 * Holds a TabStopList and exposes it through getMtabs. The collection methods do not read the
 * list: they return 0 or null, and clearAll leaves the list unchanged.
 */
package vba.word;

import engine.word.model.TabStopList;

import vba.office.OfficeBaseImpl;

public class TabStops extends OfficeBaseImpl {

	private TabStopList mtabs;

	public TabStopList getMtabs() {
		return this.mtabs;
	}

	public TabStops(Object application, Object parent,
			TabStopList tabs) {
		super(application, parent);
		this.mtabs = tabs;
	}

	public int getCount() {
		return 0;
	}

	public TabStop add(float Position, int Alignment, int Leader) {
		return null;
	}

	public TabStop after(float Position) {
		return null;
	}

	public TabStop before(float Position) {
		return null;
	}

	public void clearAll() {
	}

	public TabStop item(Object Index) {
		return null;
	}
}
