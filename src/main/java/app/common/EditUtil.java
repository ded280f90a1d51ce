package app.common;

import app.document.view.ActionHandler;
import app.document.view.DocumentView;

import emo.system.AppWindow;

/**
 * Stand-in for the presentation program's edit states, which this program does not have.
 */
public final class EditUtil {

    private EditUtil() {
    }

    /** No object of this program is shown as an icon, so no icon caption is ever edited. */
    public static boolean isIconEditing() {
        return false;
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
