/*
 * Wraps a DoorRegistry of document contexts as a VBA-style Workbooks collection. add, item, open
 * and getWorkbook all turn a MacroHost into a Workbook through createWorkbook, which keeps one
 * wrapper per host in bookMap so repeated lookups return the same object. open performs the
 * registry open on the Swing event dispatch thread, directly or through WorkbookOpenTask and
 * invokeAndWait, with the result passed back through the book field, and then fires OPENED on it.
 */
package vba.excel;

import app.core.model.ApplicationHost;

import emo.doors.DoorRegistry;

import emo.interfaces.ss.ma.MacroHost;
import emo.ss1.BookEvent;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import javax.swing.SwingUtilities;

import vba.office.OfficeBaseImpl;

public class Workbooks extends OfficeBaseImpl {

	DoorRegistry mBooks;
	private HashMap bookMap;

	public Workbooks(Object application, Object parent, DoorRegistry book) {
		super(application, parent);
		this.mBooks = book;
		bookMap = new HashMap();
	}

	public int getCount() {
		int value=0;
		return value;
	}

	public Workbook add(Object template) {
		MacroHost host = null;
    	// A String template is created from that template; anything else, null included, gets
    	// createNew(0).
    	if(template instanceof String)
    	{
    		host = mBooks.createFromTemplate((String)template);
    	}else
    	{
    		host = mBooks.createNew(0);
    	}
    	// A null host from the registry gives null rather than a wrapper.
    	if(host == null) return null;
		
		return createWorkbook(host);
	}

	public boolean canCheckOut(String fileName) {
		
		return true;
	}

	public void checkOut(String fileName) {
		
		
	}

	public void close() {
		mBooks.shutdown();
		
	}

	public Workbook item(Object index) {
		if(index instanceof Integer)
		{
			int position = ((Integer)index).intValue();
			MacroHost[] bks = mBooks.getAllContexts();
			// Index is one-based: with three books, 1 maps to bks[0] and 3 to bks[2], while 0 or 4
			// give null.
			if(position<1 || position>bks.length || bks.length==0) return null;
			
			return createWorkbook(bks[position-1]);
		}else if(index instanceof String)
		{
			String name = (String)index;
			MacroHost host = mBooks.findBook(name);
			// If findBook yields null, createWorkbook returns null for it.
			return createWorkbook(host);
		}

		return null;
	}

	/**
	 * Result slot written by open on the event thread or by WorkbookOpenTask, and read by open
	 * once invokeAndWait returns.
	 */
	Workbook book = null; 
	public Workbook open(String fileName, Object updateLinks, boolean readOnly, Object format, String password, String writeResPassword, boolean ignoreReadOnlyRecommended, Object origin, Object delimiter, boolean editable, Object notify, Object converter, boolean addToMru, boolean local, int corruptLoad) {
		// Cleared first so a failed open returns null instead of an earlier workbook.
		book = null;
		
		try {
			if(SwingUtilities.isEventDispatchThread()){
				int opentype = 0;
				// Only fileName and readOnly reach the registry; the other parameters are not
				// passed on.
				if(readOnly)opentype |= 2;
				try {
					book = createWorkbook(mBooks.openContext(fileName, opentype, 1));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else
				// opening has to run on the event dispatch thread
				SwingUtilities.invokeAndWait(new WorkbookOpenTask(this,readOnly,fileName));
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		// OPENED is fired on the calling thread after the open has finished.
		if (book != null) {
			book.fireEvent(BookEvent.OPENED);
		}
		return book;
	}

	public Workbook openDatabase(String fileName, Object commandText, Object commandType, Object backgroundQuery, Object importDataAs) {
		
		return null;
	}

	public void openText(String fileName, Object origin, Object startRow, Object dataType, int textQualifier, Object consecutiveDelimiter, Object tab, Object semicolon, Object comma, Object space, Object other, Object otherChar, int fieldInfo, Object decimalSeparator, Object thousandsSeparator, Object trailingMinus, Object local, Object format) {
		

	}

	public Workbook openXML(String fileName, Object stylesources, Object loadOption) {
		
		return null;
	}

	final Workbook createWorkbook(MacroHost host)
	{
		if(host == null)return null;
		
		// Looking up the host first keeps one wrapper per host.
		Workbook wb = (Workbook)bookMap.get(host);
		if(wb!=null)return wb;
		
		wb = new Workbook(getApplication(), this.getParent(), host);
		bookMap.put(host, wb);
		return wb;
	}

	public Workbook getWorkbook(MacroHost host) {

		return createWorkbook(host);
	}

	/**
	 * The wrapper of the document a book is the content of, as book events name the book.
	 */
	public Workbook getWorkbook(ApplicationHost book) {
		return createWorkbook(book.getDocumentContext());
	}
}
