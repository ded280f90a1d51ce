package vba.word;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;

/**
 * The windows of the open documents, one a document, in the order of the documents.
 */
public class Windows extends OfficeBaseImpl {

    public Windows(Object application, Object parent) {
        super(application, parent);
    }

    private Documents documents() {
        return ((Application) getApplication()).getDocuments();
    }

    public int getCount() {
        return documents().getCount();
    }

    /**
     * 1-based.
     */
    public Window item(int index) {
        if (index < 1 || index > getCount()) {
            throw new MacroRunException("参数越界: " + index);
        }
        // by position among the open documents (Documents.item takes an Integer as a document's number)
        emo.doors.DocumentContext context = (emo.doors.DocumentContext) ((Application) getApplication()).getMainControl()
                .getDoorRegistry().getDocuments().get(index - 1);
        return new Window(getApplication(), this, documents().getDocument(context));
    }

    /**
     * The window of the active document; null when none is open.
     */
    public Window getActiveWindow() {
        Document doc = documents().getActiveDocument();
        return doc != null ? new Window(getApplication(), this, doc) : null;
    }
}
