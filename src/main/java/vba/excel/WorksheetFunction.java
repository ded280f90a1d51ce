package vba.excel;

import vba.office.OfficeBaseImpl;

/**
 * The worksheet functions the application offers to macros.
 */
public class WorksheetFunction extends OfficeBaseImpl {

	public WorksheetFunction(Object application, Object parent) {
		super(application, parent);
	}
}
