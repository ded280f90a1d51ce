package vba.excel;

import vba.office.OfficeBaseImpl;

/**
 * The built-in dialogs of the application.
 */
public class Dialogs extends OfficeBaseImpl {

	private Object mDialogs;

	public Dialogs(Object application, Object parent, Object dialogs) {
		super(application, parent);
		mDialogs = dialogs;
	}
}
