package app.common;

import app.document.view.DocumentView;
import app.text.model.data.DataPointer;

import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.ShapeView;
import emo.system.AppContext;
import emo.system.AppWindow;

/**
 * Finds the text view whose text is being edited in a window.
 */
public final class TextEditors {

    private TextEditors() {
    }

    /**
     * The text view edited now: while the text of a drawing object is edited, the view that holds
     * that text, with the text as its active editor; otherwise the window's active text view.
     *
     * @return the view, or null when no text is edited.
     */
    public static DocumentView getTextEditor(AppWindow window) {
        IShapeMediator mediator = window.getShapeMediator();
        ShapeView view = mediator == null ? null : mediator.getView();
        ISolidObject edited = view == null ? null : view.getEditObject();
        if (edited != null && edited.getDataByPointer() instanceof DataPointer) {
            DataPointer text = (DataPointer) edited.getDataByPointer();
            DocumentView editor = text.getDocumentView();
            if (editor != null) {
                editor.setActiveEditor(text);
                return editor;
            }
        }
        // no object's text is edited: the objects' text view has no active editor any more
        if (view != null && view.getEditor() != null) {
            view.getEditor().setActiveEditor(null);
        }
        return AppContext.getActiveView(window);
    }
}
