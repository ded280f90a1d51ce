package vba.excel;

import java.util.Map;

import vba.office.OfficeBaseImpl;

/**
 * The names defined in a workbook.
 */
public class Names extends OfficeBaseImpl {

	private Map mNames;

	public Names(Object application, Object parent, Map names) {
		super(application, parent);
		mNames = names;
	}
}
