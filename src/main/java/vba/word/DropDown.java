/*
 * Drop-down form field whose list entries always come back null and whose validity is read from
 * the inherited form field data.
 */
package vba.word;

import app.doc.model.FormFieldData;

public class DropDown extends FormField {

	public DropDown(Application application, Object parent, FormFieldData formField) {
		super(application, parent, formField);
	}

	public ListEntries getListEntries() {
		return null;
	}

	public boolean isValid() {
		return mFormField.isValid();
	}

}
