/*
 * Opens a file wherever it runs, for Workbooks.open to run on the event dispatch thread: read-only
 * sets open type 2, otherwise 0, and the wrapped result lands in workbooks.book.
 */
package vba.excel;

import emo.interfaces.ss.ma.MacroHost;

final class WorkbookOpenTask implements Runnable{

	final Workbooks workbooks;
	private final boolean readOnly;
	private final String fileName;
	
	WorkbookOpenTask(Workbooks workbooks,boolean readOnly,String fileName){
		this.workbooks = workbooks;
		this.readOnly = readOnly;
		this.fileName = fileName;
	}
	
	@Override
	public void run() {
		int opentype = 0;
		if(readOnly)opentype |= 2;
		try {
			MacroHost host = this.workbooks.mBooks.openContext(fileName, opentype, 1);
			this.workbooks.book = this.workbooks.createWorkbook(host);
		} catch (Exception e) {
			// On failure book keeps the null that open assigned, so open returns null.
			e.printStackTrace();
		}
	}

}
