/*
 * Bridges the window's book events to an ApplicationListener. handle keeps only opened,
 * before-save, before-close and before-print events that carry a document, builds a BookEvent from
 * the document's format and dispatches on the id. Each dispatch method resolves the Workbook
 * through the application's Workbooks, wraps it in an ApplicationEvent and calls the matching
 * listener method. The before-methods return the negation of the event's cancel flag, and the
 * other BookEventListener methods do nothing or return false.
 */
package vba.excel;

import emo.ss1.BookEvent;
import emo.ss1.BookEventListener;
import emo.system.listener.AppEvent;
import emo.system.listener.AppHandler;

import vba.excel.event.ApplicationEvent;
import vba.excel.event.ApplicationListener;

final class WorkbookEventHandler implements BookEventListener, AppHandler {

	/**
	 * Supplies the Workbooks collection through which each event's book is turned into a cached
	 * Workbook wrapper.
	 */
	final Application application;
	private final ApplicationListener listener;
	WorkbookEventHandler(Application application,ApplicationListener listener){
		this.application = application;
		this.listener = listener;
	}

	/**
	 * Registered with the window, the handler hears the window's events about a document's book,
	 * whose id is the book event's type (opened, before save, before close, before print); the
	 * window's other events pass.
	 */
	public boolean handle(AppEvent e) {
		// A null document or any other id returns true at once, so the listener is never called
		// for it.
		if (e.document == null || e.id != BookEvent.OPENED && e.id != BookEvent.BEFORE_SAVE
				&& e.id != BookEvent.BEFORE_CLOSE && e.id != BookEvent.BEFORE_PRINT) {
			return true;
		}
		// The book is the document's format object; the dispatch methods read it back with getBook
		// and hand it to Workbooks.getWorkbook.
		BookEvent bookEvent = new BookEvent(e.id, e.document.getFormat(), null);
		switch (e.id) {
		case BookEvent.OPENED:
			bookOpened(bookEvent);
			return true;
		case BookEvent.BEFORE_SAVE:
			return beforeSave(bookEvent);
		case BookEvent.BEFORE_CLOSE:
			return beforeClose(bookEvent);
		// Only BEFORE_PRINT can reach here, since the guard above returned for every id outside
		// the four handled ones.
		default:
			return beforePrint(bookEvent);
		}
	}
	

	public boolean beforePrint(BookEvent e) {
		Workbook wb = application.getWorkbooks().getWorkbook(e.getBook());
		ApplicationEvent event = new ApplicationEvent(wb);
		listener.WorkbookBeforePrint(event);
		
		// A listener that sets cancel makes this return false; with no cancel it returns true.
		return !event.isCancel();
	}

	public boolean beforeNew(BookEvent e) {
		
		return false;
	}

	public boolean beforeSave(BookEvent e) {
		
		Workbook wb = application.getWorkbooks().getWorkbook(e.getBook());
		ApplicationEvent event = new ApplicationEvent(wb);
		listener.WorkbookBeforeSave(event);
		return !event.isCancel();
	}

	@Override
	public void afterPrint(BookEvent e) {
	
	}

	@Override
	public void afterSave(BookEvent e) {
	
	}

	@Override
	public void bookOpened(BookEvent e) {
		// createWorkbook caches wrappers per host, so listeners get the same Workbook object
		// across events for one document.
		Workbook wb = application.getWorkbooks().getWorkbook(e.getBook());
		ApplicationEvent event = new ApplicationEvent(wb);
		listener.WorkbookOpen(event);
	}

	@Override
	public boolean beforeClose(BookEvent e) {
		Workbook wb = application.getWorkbooks().getWorkbook(e.getBook());
		ApplicationEvent event = new ApplicationEvent(wb);
		listener.WorkbookBeforeClose(event);
		return !event.isCancel();
	}

	@Override
	public void bookCreated(BookEvent e) {
		
		
	}

	@Override
	public void bookActivated(BookEvent e) {
		
		
	}

	@Override
	public void bookDeactivated(BookEvent e) {
		
		
	}

	@Override
	public void bookSaved(BookEvent e) {
		
		
	}

	

	@Override
	public void bookClosed(BookEvent e) {
		
		
	}

	@Override
	public void bookModified(BookEvent e) {
		
		
	}

	@Override
	public void bookRenamed(BookEvent e) {
		
		
	}

	@Override
	public void sheetAdded(BookEvent e) {
		
		
	}

	@Override
	public void sheetRemoved(BookEvent e) {
		
		
	}

	@Override
	public void sheetActivated(BookEvent e) {
		
		
	}

	@Override
	public void sheetDeactivated(BookEvent e) {
		
		
	}

	@Override
	public void sheetRenamed(BookEvent e) {
		
		
	}

	@Override
	public void selectionChanged(BookEvent e) {
		
		
	}

	@Override
	public boolean beforeSheetDelete(BookEvent e) {
		
		return false;
	}


	@Override
	public boolean beforeQuit(BookEvent e) {
		
		return false;
	}

	

}
