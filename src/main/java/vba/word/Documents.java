/*
 * Gives macros access to the documents open in an application window. Each call fetches the
 * window's registry of document contexts afresh. Every Document returned wraps a host or context
 * together with one of its views, either the first one or the active one. Opening, creating,
 * saving and closing all go through that registry, and open also registers the new host with it.
 */
package vba.word;

import app.document.view.DocumentView;

import emo.doors.DocumentContext;
import emo.doors.DoorRegistry;
import emo.interfaces.ss.ma.MacroHost;
import emo.system.AppWindow;
import emo.system.MessageBox;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;

public class Documents extends OfficeBaseImpl{
	private AppWindow mainControl;
	public Documents(Object macroParent,  AppWindow mainControl){ // Application parent
		// macroParent serves as both the application and the parent of this collection.
		super(macroParent, macroParent);
		this.mainControl = mainControl;
	}
	
	public Document getDocument(MacroHost wphost) {
		DocumentView[] models = wphost.getDocumentSet().getDocumentModels();
		DocumentView model = models[0];
		if (model != null) {
			return new Document(getApplication(), this, wphost, model);
		}
		return null;
	}
	
	/**
	 * A Document is returned only when the given view is the very same object as one of the host's
	 * views; otherwise, or when there is no view list, the result is null.
	 */
	public Document getDocument(MacroHost wpHost, DocumentView model){
		DocumentView[] models = wpHost.getDocumentSet().getDocumentModels();
		if(models != null) {
			for(int i = 0; i < models.length; i++) {
				if(models[i] == model) {
					return new Document(getApplication(), this, wpHost, model);
				}
			}
		}
		return null;
	}
	
	// ActiveDocument
	public Document getActiveDocument() {
		DoorRegistry docs = mainControl.getDoorRegistry();
		DocumentContext document = docs.getActiveContext();
		// Null when no context is active or when the active context has no active view.
		if(document != null){
			DocumentView model = document.getDocumentSet().getActiveModel();
			if(model != null) {
				return new Document(getApplication(), this,document, model);
			}
		}
		return null;
	}

	public Document add(){
		return add(null, false, -1, false);
	}

	//Add
	public Document add(String strContext, boolean bOpen, int iType, boolean bIsVisible) {
		Document document = null;
		MacroHost wphost = null;
		DoorRegistry docs = null;
		// A null or blank context string creates a new document. Otherwise bOpen chooses between
		// opening that path with closeType 0, where a failure returns null, and creating a
		// document from it as a template.
		if(null == strContext || strContext.trim().length() <= 0) {
			docs = mainControl.getDoorRegistry();
			wphost = docs.createNew(1);
			
		} else {
			if(bOpen){
				try {
					docs = mainControl.getDoorRegistry();
					int closeType = 0;
					wphost = docs.openContext(strContext, closeType, 1);
				} catch (Exception e) {
					return null;
				}
			} else {
				
				docs = mainControl.getDoorRegistry();
				wphost = docs.createFromTemplate(strContext);
			}
		}
		DocumentView[] models = wphost.getDocumentSet().getDocumentModels();
		// The result wraps the host's first view, or is null when the host has none.
		if(models != null && models.length > 0) {
			DocumentView model = models[0];
			if(model != null) {
				document = new Document(getApplication(), this, wphost, model);
			}
		}
		return document;
	}
	
	public void save(boolean save, int iOpenRecent){
		Exception first = null;
		try{
			DoorRegistry docs = mainControl.getDoorRegistry();
			DocumentContext[] contexts = docs.getAllContexts();
			// Applies save to every open context; the first exception is reported after all
			// contexts have been tried.
			for(int i = 0; i < contexts.length; i++){
				DocumentContext context = contexts[i];
				try{
					context.saveChanges(save);
				}catch(Exception ex){
					if(first == null) first = ex;
				}
			}
		}catch(Exception e){
			// A failure to reach the registry is reported the same way as a failure while saving.
			if(first == null) first = e;
		}
		if(first != null){
			throw new MacroRunException(first.toString());
		}
	}
	
	//Close
	public int close(int iSaveChanges, int iOriginalFormat, boolean iRouteDocument){
		int result = 0;
		// iSaveChanges 0 closes without saving, and -1 saves each context and then closes it. Any
		// other nonzero value closes through closeWithResult, skipping the plain close, and the
		// value returned is the last such result. A save or closeWithResult that throws is
		// printed, and the context is still closed plainly.
		boolean bSave = iSaveChanges == 0 ? false : true;
		DoorRegistry docs = mainControl.getDoorRegistry();
		DocumentContext[]  contexts = docs.getAllContexts();
		
		for(int i = 0; i < contexts.length; i++){
			DocumentContext context = contexts[i];
			if(bSave){
				try{
					boolean bExecute = iSaveChanges == -1 ? false : true;
					if(bExecute){
						// 由 closeWithResult 关闭文档
						result = context.closeWithResult(true); 
						continue;
					}
					context.saveChanges(true);
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
			context.close();
		}
		return result;
	}
	
	
   
	public boolean canCheckOut(String arg) {
		return false;
	}

	// CheckOut
	public void checkOut(String arg) {
	}

	//Count
	public int getCount(){
		DoorRegistry docs = mainControl.getDoorRegistry();
		return docs.getCount();
	}
	
	//item
	public Document item(Object var){
		DoorRegistry docs = mainControl.getDoorRegistry();
		if(docs != null){
			DocumentContext context = null;
			if(var instanceof Integer){
				int index = (Integer)var;
				// An Integer key is looked up in the registry's context map as given; any other
				// key is turned into a string and searched by name.
				context = docs.getContextMap().get(index);
			}else{
				context = docs.findContext(var.toString());
				// a document is also found by its name, its file name without the extension
				for (DocumentContext c : docs.getAllContexts()) {
					String name = c.getFileName();
					int dot = name == null ? -1 : name.lastIndexOf('.');
					// As a fallback, the first context whose file name, minus its last extension,
					// equals the key ignoring case is taken, so "Report" finds Report.docx. A name
					// whose only dot is at position 0 is compared whole.
					if (context == null && name != null && (dot > 0 ? name.substring(0, dot) : name).equalsIgnoreCase(var.toString())) {
						context = c;
					}
				}
			}
			if (context == null) {
				// When nothing is found a macro error is thrown, worded as out of range for
				// Integer keys and as not found otherwise.
				throw new MacroRunException(var instanceof Integer ? "参数越界: " + var : "未找到以指定名称命名的项目");
			}
			DocumentView[] models= context.getDocumentSet().getDocumentModels();
			if(models != null && models.length > 0) {
				return new Document(getApplication(), this, context, models[0]);
			}
		}
		return null;
	}
	
	//Open
	public Document open(String strFileName){
		// The defaults open the file writable and with no passwords.
		return open(strFileName, false, false, false, null, null, false, 
				null, null, 1, 1, true, false, 1, false, false);
	}
	

	public Document open(String strFileName, boolean bAddToRecent, boolean bReadOnly,boolean bConfirmConversion, 
			String password, String strTemplate, boolean bWritePassword, String writePassword, String openOptions,
			int iOpenType, int iEn, boolean bUndoList, boolean bRevisionMode, int view, boolean bBackgroundOpen, boolean bRepairDoc){
		DocumentContext wpHost = null;
		// Read-only opening passes closeType 0x2 to openContext, and writable opening passes 0.
		int closeType = bReadOnly ? 0x2 : 0;
		Document document = null;
		try{
			// Busy is cleared once openContext returns or throws. Any exception is dropped and null is
			// returned.
			MessageBox.setBusy(true);
			try{
				wpHost = mainControl.getDoorRegistry().openContext(strFileName, closeType, 1);
			}finally{
				MessageBox.setBusy(false);
			}
			if(null != wpHost){
				DocumentView model = wpHost.getDocumentSet().getDocumentModels()[0];
				document = new Document(getApplication(), this, wpHost, model);
				// A write password, when given, is set on the new Document before the host is
				// added to the registry.
				if(writePassword != null) 
					document.setWritePassword(writePassword);
				
				// The opened host is registered with the window's documents.
				mainControl.getDoorRegistry().add(wpHost);
			}
		}catch(Exception e){
			
		}
		
		return document;
	}
	
}
