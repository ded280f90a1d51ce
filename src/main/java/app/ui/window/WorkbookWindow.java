package app.ui.window;

import emo.doors.DocumentContext;
import emo.interfaces.ss.ma.MacroHost;
import emo.interfaces.ss.ma.SheetCollection;
import emo.system.MenuItemHandle;

/**
 * A window of the macro model: the frame a workbook is shown in.
 */
public class WorkbookWindow {

    private final MenuItemHandle frame;

    public WorkbookWindow(MenuItemHandle frame) {
        this.frame = frame;
    }

    /**
     * The sheets the window shows: its workbook's.
     */
    public SheetCollection getSheetView() {
        DocumentContext doc = frame.document;
        return SheetCollection.of(doc, doc.getFormat());
    }

    public MacroHost getBook() {
        return frame.document;
    }
}
