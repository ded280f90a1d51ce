/*
 * Hands out Dialog wrappers for a fixed set of macro dialog numbers, translating each to an
 * internal number and fetching that dialog from the collection.
 */
package vba.word;

import engine.writer.dialog.CommandDialog;
import engine.writer.dialog.DialogCollection;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;

public class Dialogs extends OfficeBaseImpl {
	private DialogCollection mdialogs;

	public Dialogs(Application parent, Object macroParent,
			DialogCollection dialogs) {
		super(parent, macroParent);
		mdialogs = dialogs;
	}

	public int getCount() {
		return mdialogs.getCount();
	}

	public Dialog item(int iIndex) {
		// An active document is required before any lookup; without one, a macro error is thrown.
		if (((Application) getApplication()).getActiveDocument() == null) {
			throw new MacroRunException("当前没有激活的应用程序");
		}
		int index = -1;
		;
		// 宏对话框编号 -> 内部对话框编号
		switch (iIndex) {
		case -10000:
			index = 16;
			break;
		case 79:
			index = 79;
			break;
		case 80:
			index = 1;
			break;
		case 83:
			index = 4;
			break;
		case 84:
			index = 6;
			break;
		case 88:
			index = 9;
			break;
		case 98:
			index = 17;
			break;
		case 112:
			index = 51;
			break;
		case 117:
			index = 52;
			break;
		case 122:
			index = 53;
			break;
		case 163:
			index = 125;
			break;
		case 166:
			index = 101;
			break;
		case 168:
			index = 100;
			break;
		case 174:
			index = 138;
			break;
		case 178:
			index = 10;
			break;
		case 202:
			index = 190;
			break;
		case 294:
			index = 93;
			break;
		default:
			throw new MacroRunException("not yet implements!");
		}
		CommandDialog dialog = mdialogs.getDialog(index);
		// Macro number 88 is wrapped as a PrintDialog; every other number gets a plain Dialog
		// carrying the macro number as its type.
		if (iIndex == 88) {
			return new PrintDialog(getApplication(), getParent(), dialog);
		}
		return new Dialog(getApplication(), getParent(), dialog, iIndex);
	}
}
