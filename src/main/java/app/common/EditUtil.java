package app.common;

import app.document.view.ActionHandler;
import app.document.view.DocumentView;

import emo.interfaces.graphics.IShapeMediator;
import emo.system.AppWindow;

/**
 * The edit states of the window the edit actions ask about before they act.
 */
public final class EditUtil {

    private EditUtil() {
    }

    /** Whether an object of the current window's page is edited in place (its text, its content). */
    public static boolean isIconEditing() {
        IShapeMediator mediator = AppWindow.current == null ? null : AppWindow.current.getShapeMediator();
        return mediator != null && mediator.getView().isEditing();
    }

    /**
     * Whether the text editing of the window may be ended so that a command goes to the selected
     * objects instead: so when no text is selected in the text edited.
     */
    public static boolean canStopAll(AppWindow window) {
        DocumentView editor = TextEditors.getTextEditor(window);
        if (editor == null) {
            return true;
        }
        long[] range = ActionHandler.getSelection(editor);
        return range[1] <= range[0] || editor.getActiveEditor() != null && editor.getActiveEditor().getSelectionStart() < 0;
    }
}
