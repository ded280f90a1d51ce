package app.ribbon.state;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.document.view.DocumentView;
import app.editor2.EditorView;
import app.model.shape.BaseShape;
import emo.system.AppContext;
import emo.system.TestWindow;
import emo.system.ToolbarState;
import emo.system.link.ClipItem;

import org.junit.jupiter.api.Test;

/**
 * The command states of the window follow the selection of a text document's frame: the text
 * controller refreshes them when the caret moves or the page's objects are selected.
 */
class RibbonStateControllerTest {

    @Test
    void statesFollowTextAndShapeSelections() throws Exception {
        TestWindow w = TestWindow.open(null);
        try {
            w.run(() -> w.app.commandHandler.newDocument(false, 1, null));
            DocumentView view = AppContext.getActiveView(w.app);
            assertNotNull(view, "a text document's frame shows a text view");
            EditorView page = (EditorView) w.app.getShapeMediator();
            ToolbarState states = w.app.getToolbarState();

            w.run(() -> {
                w.app.getClipboard().clear(w.app);
                view.getDocument().insertString(0L, "some text", null);
                view.select(2L, 4L);
            });
            assertFalse(states.isEnabled(385), "with text selected there is no object to delete");
            assertFalse(states.isEnabled(27), "nothing was copied to paste");
            w.run(() -> {
                // an item put on the window's clipboard as its copy handlers put one
                ClipItem item = w.app.getClipboard().createClipItem(w.app);
                item.setData(ClipItem.TEXT_DATAFLAVOR, "me t");
                w.app.getClipboard().addClip(w.app, item);
                view.select(1L, 4L);
            });
            assertTrue(states.isEnabled(27), "the copied text can be pasted");

            BaseShape box = new BaseShape(page.getActiveCellSheet(), 1, 1, page);
            w.run(() -> {
                page.insertObject(0, box, 0);
                page.select(box, true);
            });
            assertTrue(states.isEnabled(385), "a selected shape can be deleted");

            w.run(() -> page.deSelectAll());
            w.run(() -> view.select(1L, 1L));
            assertFalse(states.isEnabled(385));
        } finally {
            w.close();
        }
    }
}
