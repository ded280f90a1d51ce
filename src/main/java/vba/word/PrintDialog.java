/*
 * A dialog with the fixed id 88 whose copy count and execute both act on the print settings of the
 * active document. When no document is active or it has no print settings, execute does nothing
 * and getNumCopies returns 0.
 */
package vba.word;

import engine.writer.dialog.CommandDialog;
import core.doc.app.PrintRequest;
import core.doc.app.PrintSettings;

public class PrintDialog extends Dialog {

  public PrintDialog(Object application, Object parent,CommandDialog mDialog) {
    super(application, parent, mDialog,88);
  }


  public int getNumCopies() {
    Application app = (Application) getApplication();
    Document doc = app.getDocuments().getActiveDocument();

    if(doc!=null){
      PrintSettings settings = doc.getMDocument().getDocumentImpl().getPrintSettings();
      if(settings!=null){
        // Copies are read from the printer entry at index 1 of the settings.
        return settings.getPrinterAt(1).getCopies();
      }
    }
    return 0;
  }


  @Override
  public void execute() {
    Application app = (Application) getApplication();
    Document doc = app.getDocuments().getActiveDocument();

    if(doc!=null){
      PrintSettings settings = doc.getMDocument().getDocumentImpl().getPrintSettings();
      if(settings!=null){
        // Builds the request from the active document's model, then turns quiet mode on before
        // printing, and leaves it on afterward.
        PrintRequest request = settings.createPrintRequest(doc.getMDocument());
        settings.setQuiet(true);
        settings.print(request);
      }
    }
  }


}
