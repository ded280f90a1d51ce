/*
 * Embeds an office application in a Swing applet and exposes document operations such as load,
 * save, print, track changes, protection and properties as public methods. Each operation starts a
 * worker thread in the applet's thread group, and that thread queues the real work onto the Swing
 * event thread. Methods that return a result reset state to true, call finish to wait, and return
 * state, which the queued task clears on failure. start builds the container on the event thread,
 * and load then creates iapp and api, so the operations assume start has already run. Methods such
 * as printDoc or setAuthor start their worker and return at once.
 */
package application.applet;

import application.Application;
import application.IApplication;
import application.workbooks.Workbook;
import application.workbooks.workbook.print.Print;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class BaseApplet extends JApplet
{

	/**
	 * Thread group captured in start; every worker thread the operations spawn is created in it.
	 */
	protected ThreadGroup group;
	/**
	 * Success flag shared with the event-thread tasks. Each waiting operation sets it to true
	 * before starting, and a task sets it to false when it finds no active workbook or catches an
	 * exception.
	 */
	protected boolean state = true;
	JPanel officeContainer;
	/**
	 * Workbook last saved by SaveAsTask under a path not ending in ".eio". SaveTask saves to
	 * fileName instead when this is still the active workbook.
	 */
	Workbook oldBook;
	Office2010 api;
	IApplication iapp;
	String fileName;
	
	/**
	 * Print object that the print tasks fetch from the active document, worksheet or presentation
	 * before printing.
	 */
	Print print;
	
	
	public IApplication getApplication(){
		return this.iapp;
	}
	  
	@Override
	public void start() {
	    // Remembered here so that later worker threads share this thread's group.
	    this.group = Thread.currentThread().getThreadGroup();
	    SwingUtilities.invokeLater(new InitOfficePaneTask(this));
	}
	  
	@Override
	public void destroy() {
	    if (this.iapp != null) {
	    	this.iapp.getWorkbooks().closeAll();
	    }
	}
	  
	final boolean load()
	{
	    // LoadTask hands itself to the event thread at once, so this thread only starts that
	    // hand-off; the result is always true.
	    new Thread(this.group, new LoadTask(this)).start();
	    return true;
	}
	  
	public void refreshOfficePane() {
	    Application.getInstance().revalidate();
	}
	  
	protected void doSomethingElse()
	{
	}
	  
	public boolean loadDoc(String path, boolean readOnly){
		this.state = true;
	    return finish(new Thread(this.group, new LoadDocDispatchTask(this, path, readOnly)));
	}
	
	public boolean hasActiveWorkbook(){
		// Looks up the active workbook through the static Application accessor rather than through
		// iapp.
		Workbook book = Application.getWorkbooks().getActiveWorkbook();
		if(book!=null){
			return true;
		}
		return false;
	}
	
	  
	public int currentApplicationType()
	{

	    return this.iapp.getActiveProductType();
	}
	  
	public boolean newDoc(String templateName)
	{
		this.state = true;
	    return finish(new Thread(this.group, new NewDocumentTask(this, templateName)));
	}
	  
	public boolean newDoc(int docType)
	{
		this.state = true;
	    // Does not call finish. State is returned right after the thread starts, and
	    // AddWorkbookTask never changes it, so the result is the true set above unless another
	    // task cleared it in the meantime.
	    new Thread(this.group, new NewDocumentByTypeTask(this, docType)).start();
	    return this.state;
	}

	public boolean saveDocAs(String path)
	{
		this.state = true;
		return finish(new Thread(this.group, new SaveAsDispatchTask(this, path)));
	}

	/**
	 * Starts the worker and waits until it and the work it hands to the event thread have run, so
	 * that state tells whether that work failed. Called on the event thread, the work can only
	 * run after the return.
	 */
	final boolean finish(Thread worker)
	{
		worker.start();
		try {
			worker.join();
			// invokeAndWait throws an Error when called from the event thread, so this wait is
			// done only from other threads.
			if (!SwingUtilities.isEventDispatchThread()) {
				// The worker queued its task before join returned, and the event queue runs in
				// order. This empty runnable therefore completes only after that task has
				// finished, so state holds its outcome.
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
					}
				});
			}
		}
		catch (Exception e) {
		}
		// An interruption or any other exception during the wait is dropped, and the current state
		// is returned either way.
		return this.state;
	}
	  
	public boolean saveDoc() {
	    this.state = true;
	    return finish(new Thread(this.group, new SaveDispatchTask(this)));
	}
	  
	public boolean closeDoc() {
	    this.state = true;
	    return finish(new Thread(this.group, new CloseDispatchTask(this)));
	}
	  
	/**
	 * Copies the resource at url into localPath one byte per read. Returns false if opening,
	 * reading or writing throws anything; an existing file at localPath is overwritten.
	 */
	public boolean downloadFile(String url, String localPath)
	{
	    InputStream input = null;
	    FileOutputStream output = null;
	    try {
	    	URL toDownload = new URL(url);
	    	input = toDownload.openConnection().getInputStream();
	    	File target = new File(localPath);
	    	output = new FileOutputStream(target);
	    	byte[] buffer = new byte[1];
	    	// read returns -1 at the end of the stream, which ends the loop.
	    	while (input.read(buffer) > 0) {
	    		output.write(buffer);
	    	}
	    	input.close();
	    	output.close();
	   }
	   catch (Exception e) {
	    return false;
	   }
	   finally {
	    try { if (input != null) input.close(); } catch (Exception e) { }
	    try { if (output != null) output.close(); } catch (Exception e) { }
	   }
	   return true;
	}
	  
	public void printDoc(boolean showSetupDialog) {
	    new Thread(this.group, new PrintDispatchTask(this, showSetupDialog)).start();
	} 
	  
	public void printDocEx(String printerName, String page, int copies) {
	    new Thread(this.group, new PrintOptionsDispatchTask(this, printerName, copies, page)).start();
	}

	/**
	 * Builds a comma-separated page list from start to end inclusive; for example, 3 and 5 give
	 * "3,4,5".
	 */
	final String createPages(int start, int end)
	{
	    // Equal or reversed bounds yield only start: 5 and 5 give "5", and 7 and 2 give "7".
	    if (start >= end) {
	    	return start + "";
	    }
	    String pages = "";
	    for (int i = start; i < end; i++) {
	    	pages = pages + i + ",";
	    }
	    return pages + end;
	}
	  
	public void printPreview() {
	    new Thread(this.group, new PrintPreviewDispatchTask(this)).start();
	}
	  
	public void closePrintPreview() {
	   new Thread(this.group, new ClosePrintPreviewDispatchTask(this)).start();
	}
	  
	public boolean exportPDF(String pdfPath)
	{
		this.state = true;
	    return finish(new Thread(this.group, new ExportPdfDispatchTask(this, pdfPath)));
	}
	  
	public void setReadOnly(boolean readOnly) {
	    new Thread(this.group, new SetReadOnlyDispatchTask(this, readOnly)).start();
	}
	  
	public boolean setFileModified(boolean modified)
	{
		this.state = true;
	    return finish(new Thread(this.group, new SetFileModifiedDispatchTask(this, modified)));
	}
	  
	public boolean isFileModified()
	{
	    // Reads directly on the calling thread, unlike the setters; no active workbook counts as
	    // unmodified.
	    Workbook wb = this.iapp.getWorkbooks().getActiveWorkbook();
	    if (wb == null) {
	    	return false;
	    }
	    return wb.isModified();
	}
	  
	public void setAuthor(String author) {
	    new Thread(this.group, new SetAuthorDispatchTask(this, author)).start();
	}
	  
	public String getAuthor() {
	    // Returns null when no workbook is active.
	    Workbook wb = this.iapp.getWorkbooks().getActiveWorkbook();
	    if (wb == null) {
	    	return null;
	    }
	    return wb.getFileProperties().getFileAuthor();
	}
	  
	public boolean beginTrackChange()
	{
		this.state = true;
	    return finish(new Thread(this.group, new BeginTrackChangeDispatchTask(this)));
	}
	  
	public boolean stopTrackChange()
	{
		this.state = true;
	    return finish(new Thread(this.group, new StopTrackChangeDispatchTask(this)));
	}
	  
	public void acceptTraceChange() {
	    new Thread(this.group, new AcceptChangesDispatchTask(this)).start();
	}

}
