package app.edit.clipboard;

import app.document.view.ActionHandler;
import app.document.view.DocumentView;
import app.common.TextEditors;
import app.edit.view.PresentationController;
import app.text.model.data.DataPointer;

import emo.doors.AppDocumentContext;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.system.AppWindow;
import emo.system.link.ClipItem;
import emo.system.link.IClipBoard;

import java.awt.Toolkit;

/**
 * Copies or cuts what is selected in a presentation to the window's clipboard.
 */
public final class CopyHandler {

    private static final CopyHandler instance = new CopyHandler();

    private CopyHandler() {
    }

    public static CopyHandler getInstance() {
        return instance;
    }

    /**
     * Puts the selection on the clipboard. While a text is edited its selected part goes and a cut
     * deletes it, with nothing selected nothing goes and the clipboard stays as it is; otherwise the
     * selected objects go, their texts as plain text, one line each, and the objects themselves as
     * the item's binder (kept in the program's own flavour, its binder file), and a cut takes them
     * off the page as one undo step. The item goes onto the system clipboard too: in a presentation
     * the window's clipboard gives out only what the system clipboard holds (IClipBoard.getClipItem).
     *
     * @param kind 1 copies, 0 cuts.
     */
    public void transfer(int kind, PresentationController controller) {
        AppWindow window = controller.getMainControl();
        IClipBoard clipBoard = window.getClipboard();
        ClipItem item = clipBoard.createClipItem(window);
        item.setSourceApplicationType(2);
        AppDocumentContext source = controller.getDocument().getDocumentKey();
        item.setSourceBinderName(source.getFilePath() != null ? source.getFilePath() : source.getFileName());
        item.setCut(kind == 0);
        DocumentView editor = TextEditors.getTextEditor(window);
        if (editor != null) {
            long[] range = ActionHandler.getSelection(editor);
            DataPointer text = editor.getActiveEditor();
            // of a drawing object's text only its own selection (getSelection gives all of it while the view's caret stands outside it)
            if (range[1] <= range[0] || text != null && text.getSelectionStart() < 0) {
                return;
            }
            item.setData(ClipItem.TEXT_DATAFLAVOR, editor.getDocument().getText(range[0], range[1] - range[0]));
            clipBoard.addClip(window, item);
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(item, clipBoard);
            if (kind == 0) {
                editor.getActionHandler().clear(editor);
            }
            return;
        }
        IShapeMediator mediator = controller.getMediator();
        ISolidObject[] selected = mediator == null ? null : mediator.getSelectedObjects();
        if (selected == null || selected.length == 0) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (ISolidObject object : selected) {
            appendText(text, object);
        }
        if (text.length() > 0) {
            item.setData(ClipItem.TEXT_DATAFLAVOR, text.toString());
        }
        item.setDataBinder(window, selected.clone());
        item.createBinder();
        item.setData(ClipItem.EIO_DATAFLAVOR, item.getBinderFileName());
        clipBoard.setCopyObjectType(item, selected);
        clipBoard.addClip(window, item);
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(item, clipBoard);
        if (kind == 0) {
            controller.getDocument().fireUndoableEditUpdate(mediator.deleteSelectObjects(), "\u526a\u5207");
        }
    }

    /** The texts of an object and of the objects inside it, one line each. */
    private static void appendText(StringBuilder text, ISolidObject object) {
        if (object.getDataByPointer() instanceof DataPointer) {
            String s = ((DataPointer) object.getDataByPointer()).getText();
            if (s.length() > 0) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(s.endsWith("\n") ? s.substring(0, s.length() - 1) : s);
            }
        }
        ISolidObject[] inner = object.getObjects();
        if (inner != null) {
            for (ISolidObject child : inner) {
                if (child != null && child != object) {
                    appendText(text, child);
                }
            }
        }
    }
}
