/*
 * Wraps one command dialog together with the macro dialog number it was requested by; the command
 * name, display and show go to the wrapped dialog.
 */
package vba.word;

import engine.writer.dialog.CommandDialog;

import vba.office.OfficeBaseImpl;

public class Dialog extends OfficeBaseImpl {
	private int dialogType;

	public Dialog(Object parent, Object macroParent, CommandDialog dialog,
			int dialogType) {
		super(parent, macroParent);
		this.mdialog = dialog;
		this.dialogType = dialogType;
	}

	private CommandDialog mdialog;

	// CommandName
	public String getCommandName() {
		return mdialog.getCommandName();
	}

	public void setDefaultTab(int pagenum) {
	}

	public String getDefaultTab() {
		return "";
	}

	// display Method
	public int display(int index) {
		return mdialog.displayDialog(index);
	};

	// Execute
	public void execute() {
	}

	// show method
	public int show(int index) {
		int backval = 0;
		// show returns 0 when no dialog is wrapped.
		if (mdialog != null) {
			backval = mdialog.showDialog(index);
		}
		return backval;
	}

	// dialogtype
	public int getType() {
		// This is the number passed at construction, which Dialogs sets to the macro number rather
		// than the internal one.
		return dialogType;
	};

	// Update
	public void update() {
	};

}
