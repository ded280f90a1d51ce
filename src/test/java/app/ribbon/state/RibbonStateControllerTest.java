/*
 * Opens a test window per test and drives caret moves, clipboard items, shape selections, mouse
 * presses and protection changes on the event thread through TestWindow.run. It then reads the
 * window's ToolbarState or ViewManager to see how the text controller refreshed command states.
 * States are read after each run returns, so each check sees the refresh that the preceding
 * selection or caret move set off. Every test closes its window in a finally block, so a failed
 * assertion still releases it.
 */
package app.ribbon.state;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.document.view.DocumentView;
import app.editor2.EditorView;
import app.jalsalio.layout.JalsaLioEditor;
import app.model.shape.BaseShape;
import emo.ebeans.ColorPanel;
import emo.ebeans.EMenu;
import emo.interfaces.graphics.ISolidObject;
import emo.system.AppContext;
import emo.system.MenuState;
import emo.system.TestWindow;
import emo.system.ToolbarState;
import emo.system.ViewManager;
import emo.system.link.ClipItem;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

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
            // Kind 1 opens a text document, whose frame makes a DocumentView the active view.
            w.run(() -> w.app.commandHandler.newDocument(false, 1, null));
            DocumentView view = AppContext.getActiveView(w.app);
            assertNotNull(view, "a text document's frame shows a text view");
            // The window's shape mediator is the page that the shapes below are inserted into and
            // selected on.
            EditorView page = (EditorView) w.app.getShapeMediator();
            ToolbarState states = w.app.getToolbarState();

            w.run(() -> {
                // Emptying the clipboard first means the paste check below does not depend on any
                // clip already there.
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
                // The new clip is only picked up when states are refreshed, which the caret move
                // from this selection sets off.
                view.select(1L, 4L);
            });
            assertTrue(states.isEnabled(27), "the copied text can be pasted");

            BaseShape box = new BaseShape(page.getActiveCellSheet(), 1, 1, page);
            w.run(() -> {
                page.insertObject(0, box, 0);
                // Selecting the shape moves the refresh from the text selection to the object
                // selection, which enables command 385.
                page.select(box, true);
            });
            assertTrue(states.isEnabled(385), "a selected shape can be deleted");

            // The deselection and the caret move run as two separate rounds, so the final state
            // comes from the text refresh that follows the shape being cleared.
            w.run(() -> page.deSelectAll());
            w.run(() -> view.select(1L, 1L));
            assertFalse(states.isEnabled(385));
        } finally {
            w.close();
        }
    }

    @Test
    void painterGreyedOnADiagramIsOnAgainInTheText() throws Exception {
        TestWindow w = TestWindow.open(null);
        try {
            w.run(() -> w.app.commandHandler.newDocument(false, 1, null));
            DocumentView view = AppContext.getActiveView(w.app);
            EditorView page = (EditorView) w.app.getShapeMediator();
            ViewManager commands = w.app.getCommandState();
            w.run(() -> {
                view.getDocument().insertString(0L, "some text", null);
                // JalsaLioEditor puts a diagram on the page over the text just inserted.
                JalsaLioEditor.getInstance(w.app).insertJalsaLio(page, 0, 1);
            });
            // The first direct child of the page's first current object is the diagram node that
            // the presses aim at.
            ISolidObject node = page.getCurrentObjects()[0].getDirectChild()[0];
            // presses on the text view under the page, on the node and on the text before the diagram
            Point onNode = new Point(20 + (int) (node.getX() + node.getWidth() / 2),
                    20 + (int) (node.getY() + node.getHeight() / 2));
            // Pressing on the node, then the text, then the node again checks that command 288
            // goes greyed, enabled and greyed again, so the state is not stuck either way.
            for (Point p : new Point[] {onNode, new Point(10, 5), onNode}) {
                w.run(() -> {
                    Component text = page.getEditor();
                    // The points are in page coordinates and are converted into those of the
                    // editor component that receives the events.
                    Point at = SwingUtilities.convertPoint(page, p, text);
                    text.dispatchEvent(new MouseEvent(text, MouseEvent.MOUSE_PRESSED, 0, 0, at.x, at.y, 1, false));
                    text.dispatchEvent(new MouseEvent(text, MouseEvent.MOUSE_RELEASED, 0, 0, at.x, at.y, 1, false));
                });
                // p != onNode compares references, so only the two uses of the onNode object count
                // as presses on the node.
                assertEquals(p != onNode, commands.isEnabled(288), "the painter is greyed on the diagram's node only");
                // The Action bound to command 288 must follow the same state as the table.
                assertEquals(p != onNode, commands.getAction(288).isEnabled());
            }
        } finally {
            w.close();
        }
    }

    @Test
    void theTextColourMenuFilledAgainKeepsOnePalette() throws Exception {
        TestWindow w = TestWindow.open(null);
        try {
            List<Component> added = new ArrayList<>();
            // The anonymous EMenu records each component the controller adds, so a second fill
            // that appended another palette would show in the count.
            EMenu menu = new EMenu() {
                public Component add(Component c) {
                    added.add(c);
                    return super.add(c);
                }
            };
            for (int i = 0; i < 2; i++) {
                // The packed command value is passed unchanged, and the same menu is filled twice
                // to check that the second fill does not append a second palette.
                w.run(() -> AppContext.forWindow(w.app).getTextController().queryValue(4165 | 465 << 16, menu));
            }
            assertEquals(1, added.size());
            // one grid of primary and one of secondary colours
            assertEquals(2, ((ColorPanel) added.get(0)).getComponentCount());
        } finally {
            w.close();
        }
    }

    @Test
    void aCommandWithNoActiveViewStillClearsTheMenuFlag() throws Exception {
        TestWindow w = TestWindow.open(null);
        try {
            MenuState menus = w.app.getMenuState();
            // No document is opened in this test, so the text controller has no active view when
            // the command arrives, and the flag must still be cleared.
            w.run(() -> {
                menus.setFlag(8388608);
                AppContext.forWindow(w.app).getTextController().onCommand(0, null, null);
            });
            assertFalse(menus.isFlagSet(8388608));
        } finally {
            w.close();
        }
    }

    @Test
    void aRoundOfStateUpdatesEndsWithTheSelectionsRefresh() throws Exception {
        TestWindow w = TestWindow.open(null);
        try {
            w.run(() -> w.app.commandHandler.newDocument(false, 1, null));
            DocumentView view = AppContext.getActiveView(w.app);
            EditorView page = (EditorView) w.app.getShapeMediator();
            w.run(() -> {
                view.getDocument().insertString(0L, "some text", null);
                view.select(2L, 4L);
            });
            // isUpdating being false after the run shows that the refresh round the text selection
            // started has finished.
            assertFalse(view.getController().isUpdating(), "the text selection's round is over");
            BaseShape box = new BaseShape(page.getActiveCellSheet(), 1, 1, page);
            w.run(() -> {
                page.insertObject(0, box, 0);
                page.select(box, true);
            });
            // The same holds for the round that selecting a shape starts.
            assertFalse(view.getController().isUpdating(), "the shape selection's round is over");
        } finally {
            w.close();
        }
    }

    @Test
    void commandsGreyedByProtectionAreOnAgainOnceItIsTakenOff() throws Exception {
        TestWindow w = TestWindow.open(null);
        try {
            w.run(() -> w.app.commandHandler.newDocument(false, 1, null));
            DocumentView view = AppContext.getActiveView(w.app);
            ToolbarState states = w.app.getToolbarState();
            w.run(() -> {
                view.getDocument().insertString(0L, "some text", null);
                view.select(2L, 4L);
            });
            // Before protection, command 824 is enabled for the selected text.
            assertTrue(states.isEnabled(824));
            w.run(() -> {
                // Protection mode 2 is the kind whose assertion message says only comments may be
                // added. The selection that follows makes the states refresh under it.
                view.getModel().protect(2, null);
                view.select(1L, 3L);
            });
            assertFalse(states.isEnabled(824), "only comments may be added");
            w.run(() -> {
                // The selection after unprotecting starts the refresh that must enable command 824
                // again.
                view.getModel().unprotect(null);
                view.select(2L, 4L);
            });
            assertTrue(states.isEnabled(824), "the document may be edited again");
        } finally {
            w.close();
        }
    }
}
