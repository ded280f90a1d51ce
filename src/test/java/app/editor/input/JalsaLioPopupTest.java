package app.editor.input;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.editor2.EditorView;
import app.jalsalio.DiagramWindow;
import app.jalsalio.layout.JalsaLioEditor;
import app.model.shape.JalsaLioShape;
import app.text.model.data.DataPointer;

import emo.interfaces.graphics.ISolidObject;
import emo.system.link.ClipItem;
import emo.system.link.IClipBoard;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;

import org.junit.jupiter.api.Test;

class JalsaLioPopupTest {
    @Test
    void backspaceAndDeleteInTheTextPaneDeleteFromTheNodesText() throws Exception {
        DiagramWindow w = DiagramWindow.open();
        try {
            EditorView page = w.newPage();
            JalsaLioShape d = w.insert(page, 1, "AB", "CD", "E");
            Component pane = openPane(w, page, d.getDirectChild()[1]);
            // Backspace after the "A" of the first line, then Delete before the "D" of the second
            keys(w, pane, 1, new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_BACK_SPACE, '\b'));
            keys(w, pane, 3, new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
            assertEquals("[B, C, E]", texts(d, 3));
        } finally {
            close(w);
        }
    }

    @Test
    void backspaceAtALinesStartJoinsItsNodeToTheOneBefore() throws Exception {
        DiagramWindow w = DiagramWindow.open();
        try {
            EditorView page = w.newPage();
            JalsaLioShape d = w.insert(page, 1, "Plan", "Build", "Ship");
            Component pane = openPane(w, page, d.getDirectChild()[2]);
            // Backspace before the "S" of the third line
            keys(w, pane, 11, new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_BACK_SPACE, '\b'));
            assertEquals(2, d.getDirectChild().length);
            assertEquals("[Plan, BuildShip]", texts(d, 2));
            assertEquals("Plan\nBuildShip", JalsaLioPopup.instance.editor.getText());
            w.window.run(page::undo);
            assertEquals("[Plan, Build, Ship]", texts(d, 3));
            w.window.run(page::redo);
            assertEquals("[Plan, BuildShip]", texts(d, 2));
            w.window.run(() -> JalsaLioPopup.instance.close());

            // Backspace after the "S" of the third line empties its node, a second one takes the emptied node away
            EditorView page2 = w.newPage();
            JalsaLioShape d2 = w.insert(page2, 1, "Plan", "Build", "S");
            Component pane2 = openPane(w, page2, d2.getDirectChild()[2]);
            keys(w, pane2, 12, new KeyEvent(pane2, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_BACK_SPACE, '\b'));
            keys(w, pane2, 11, new KeyEvent(pane2, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_BACK_SPACE, '\b'));
            assertEquals(2, d2.getDirectChild().length);
            assertEquals("Plan\nBuild", JalsaLioPopup.instance.editor.getText());
            w.window.run(page2::undo);
            w.window.run(page2::undo);
            assertEquals("[Plan, Build, S]", texts(d2, 3));
        } finally {
            close(w);
        }
    }

    @Test
    void backspaceAtALinesStartActsOnThatLinesNodeNotTheOneThePaneOpenedOn() throws Exception {
        DiagramWindow w = DiagramWindow.open();
        try {
            // two levels: Tea over green, black and white, Coffee over latte; the pane opened on Tea
            EditorView page = w.newPage();
            JalsaLioShape d = w.insert(page, 4, null, "Tea", "green", null, "black", null, "white", null, null, "Coffee", "latte");
            w.window.run(() -> page.getEditor().replaceSelection("x"));
            Component pane = openPane(w, page, d.getDirectChild()[1]);
            String lines = JalsaLioPopup.instance.editor.getText();
            float indent = indent();
            // Backspace at the start of the first line changes nothing
            keys(w, pane, 0, new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_BACK_SPACE, '\b'));
            assertEquals(lines, JalsaLioPopup.instance.editor.getText());
            assertEquals("[Tea, Coffee, ]", heads(d));
            // Backspace before the "b" of black promotes black's node, a column of its own; the caret stays before the "b"
            keys(w, pane, 10, new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_BACK_SPACE, '\b'));
            assertEquals("[Tea, black, Coffee, ]", heads(d));
            assertEquals(10, JalsaLioPopup.instance.editor.getSelectionStart());
            // the window's Undo takes back the diagram's step, the last, not the text's before it, and Ctrl+Y takes
            // it again; the pane's lines go back and forth with the diagram (unselected on the page, as after
            // a press on the text), the first one where it was
            press(w, page, 300, 420);
            w.window.run(() -> w.app.getCommandRouter().perform(0, 37, -1, null, 0, 0));
            assertEquals("[Tea, Coffee, ]", heads(d));
            assertEquals("x", page.getEditor().getText().trim());
            assertEquals(lines, JalsaLioPopup.instance.editor.getText());
            // Ctrl+Y in the pane, the active window, as a press on it makes it
            emo.ebeans.EShortcut.activeWindow = JalsaLioPopup.instance;
            keys(w, pane, 0, new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_Y, 'y'));
            assertEquals("[Tea, black, Coffee, ]", heads(d));
            assertEquals(indent, indent());
            // then, the diagram pressed again, Backspace before the "C" of Coffee merges Coffee with white, black's child now
            openPane(w, page, d.getDirectChild()[1]);
            keys(w, pane, 22, new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_BACK_SPACE, '\b'));
            assertTrue(JalsaLioPopup.instance.editor.getText().startsWith("Tea\ngreen\nblack\nwhiteCoffee\nlatte\n"));
            assertEquals("[Tea, black, latte, ]", heads(d));
            w.window.run(() -> JalsaLioPopup.instance.close());

            // the pane opened on black, Backspace before the "C" of Coffee merges Coffee with white before it
            EditorView page2 = w.newPage();
            JalsaLioShape d2 = w.insert(page2, 4, null, "Tea", "green", null, "black", null, "white", null, null, "Coffee", "latte");
            Component pane2 = openPane(w, page2, d2.getDirectChild()[4]);
            keys(w, pane2, 22, new KeyEvent(pane2, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_BACK_SPACE, '\b'));
            assertTrue(JalsaLioPopup.instance.editor.getText().startsWith("Tea\ngreen\nblack\nwhiteCoffee\nlatte\n"));
            assertEquals("[Tea, latte, ]", heads(d2));
            // Backspace at the pane's last line, an empty child, promotes its node; again, it merges the two empty nodes
            int count = d2.getDirectChild().length;
            keys(w, pane2, JalsaLioPopup.instance.editor.getText().length(), new KeyEvent(pane2, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_BACK_SPACE, '\b'));
            assertEquals("[Tea, latte, , ]", heads(d2));
            keys(w, pane2, JalsaLioPopup.instance.editor.getText().length(), new KeyEvent(pane2, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_BACK_SPACE, '\b'));
            assertEquals(count - 2, d2.getDirectChild().length);
            w.window.run(() -> JalsaLioPopup.instance.close());

            // the last column's "b", the only node with a text: promoted, it keeps its text and is the last column, over
            // the node after it; Ctrl+Z takes it back
            EditorView page3 = w.newPage();
            String[] texts = new String[21];
            texts[20] = "b";
            JalsaLioShape d3 = w.insert(page3, 4, texts);
            Component pane3 = openPane(w, page3, d3.getDirectChild()[20]);
            keys(w, pane3, JalsaLioPopup.instance.editor.getText().indexOf('b'), new KeyEvent(pane3, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_BACK_SPACE, '\b'));
            assertEquals("[, , , b]", heads(d3));
            assertEquals(1, d3.getEmployeeObjects()[3].getEmployeeCount());
            keys(w, pane3, 0, new KeyEvent(pane3, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_Z, 'z'));
            assertEquals("[, , ]", heads(d3));
        } finally {
            close(w);
        }
    }

    @Test
    void onASlideCtrlZAndCtrlYInTheTextPaneTakeAPromoteBackAndForth() throws Exception {
        DiagramWindow w = DiagramWindow.open();
        try {
            w.window.run(() -> w.app.commandHandler.newDocument(false, 2, null));
            EditorView slide = (EditorView) w.app.getShapeMediator();
            JalsaLioShape d = w.insert(slide, 4, null, "Fruit", "apple", null, "pear");
            Component pane = openPane(w, slide, d.getDirectChild()[4]);
            // Backspace before the "p" of pear promotes its node
            keys(w, pane, JalsaLioPopup.instance.editor.getText().indexOf("pear"), new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_BACK_SPACE, '\b'));
            String promoted = heads(d);
            keys(w, pane, 0, new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_Z, 'z'));
            assertEquals("[Fruit, , ]", heads(d));
            keys(w, pane, 0, new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_Y, 'y'));
            assertEquals("[Fruit, pear, , ]", promoted);
            assertEquals(promoted, heads(d));
            // the window's Undo takes the promote, the typing into three nodes and the diagram's
            // insertion back: the pane on it closes
            for (int i = 0; i < 5; i++) {
                w.window.run(() -> w.app.getCommandRouter().perform(0, 37, -1, null, 0, 0));
            }
            assertEquals(-1, slide.getLayer(d));
            assertNull(JalsaLioPopup.instance);
        } finally {
            close(w);
        }
    }

    @Test
    void whenUndoClosesThePaneTheKeyboardGoesBackToTheTextOrTheSlide() throws Exception {
        DiagramWindow w = DiagramWindow.open();
        try {
            EditorView page = w.newPage();
            w.window.run(() -> page.getEditor().replaceSelection("Hello "));
            JalsaLioShape d = w.insert(page, 1);
            openPane(w, page, d.getDirectChild()[1]);
            w.window.run(() -> w.app.getCommandRouter().perform(0, 37, -1, null, 0, 0));
            assertNull(JalsaLioPopup.instance);
            // a letter typed next goes to the component that has the keyboard: the text
            Component typed = focused(w, page.getEditor());
            assertEquals(page.getEditor(), typed);
            w.window.run(() -> typed.dispatchEvent(new KeyEvent(typed, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'a')));
            assertEquals("Hello a", page.getEditor().getText().trim());

            w.window.run(() -> w.app.commandHandler.newDocument(false, 2, null));
            EditorView slide = (EditorView) w.app.getShapeMediator();
            JalsaLioShape d2 = w.insert(slide, 1);
            openPane(w, slide, d2.getDirectChild()[1]);
            w.window.run(() -> w.app.getCommandRouter().perform(0, 37, -1, null, 0, 0));
            assertEquals(slide, focused(w, slide));
        } finally {
            close(w);
        }
    }

    @Test
    void aClickOnANodeOfADiagramWithPicturesOpensThePaneAndTypingGoesIntoTheNode() throws Exception {
        DiagramWindow w = DiagramWindow.open();
        try {
            // layout 3 puts a picture beside each node: the pane shows them in its side bar, in a text and on a slide
            for (int kind : new int[] {1, 2}) {
                w.window.run(() -> w.app.commandHandler.newDocument(false, kind, null));
                EditorView page = (EditorView) w.app.getShapeMediator();
                JalsaLioShape d = w.insert(page, 3);
                Component pane = openPane(w, page, d.getDirectChild()[1]);
                assertTrue(JalsaLioPopup.instance.isShowing());
                keys(w, pane, 0, new KeyEvent(pane, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'x'));
                assertEquals("x", ((DataPointer) d.getDirectChild()[1].getDataByPointer()).getText());
                w.window.run(() -> JalsaLioPopup.instance.close());
            }
        } finally {
            close(w);
        }
    }

    @Test
    void thePaneListsTheTextsOfNodesUnderTheTopOnesAndTypingThereGoesWhereTypingOnThePageDoes() throws Exception {
        DiagramWindow w = DiagramWindow.open();
        try {
            // this layout puts an empty line before the text of a node under a top one: typing on the page goes after it
            EditorView page = w.newPage();
            JalsaLioShape d = w.insert(page, 9, "Maple");
            ISolidObject[] tops = d.getEmployeeObjects();
            w.window.run(() -> DiagramWindow.type(page, tops[0].getEmployeeObjects()[0], "Quince"));
            Component pane = openPane(w, page, tops[1].getEmployeeObjects()[0]);
            assertEquals("Maple\nQuince\n\n\n\n", JalsaLioPopup.instance.editor.getText());
            // "Pear" typed on the line of the second top's lower node
            for (char c : "Pear".toCharArray()) {
                keys(w, pane, 14 + "Pear".indexOf(c), new KeyEvent(pane, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
            }
            assertEquals("\nPear", ((DataPointer) tops[1].getEmployeeObjects()[0].getDataByPointer()).getText());
            assertEquals("Maple\nQuince\n\nPear\n\n", JalsaLioPopup.instance.editor.getText());
            // Backspace after its "r" takes the "r", as on the page
            keys(w, pane, 18, new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_BACK_SPACE, '\b'));
            assertEquals("\nPea", ((DataPointer) tops[1].getEmployeeObjects()[0].getDataByPointer()).getText());
        } finally {
            close(w);
        }
    }

    @Test
    void aTextTypedInThePaneAloneGoesWithItsNodeIntoAnotherLayout() throws Exception {
        DiagramWindow w = DiagramWindow.open();
        try {
            EditorView page = w.newPage();
            JalsaLioShape d = w.insert(page, 1);
            Component pane = openPane(w, page, d.getDirectChild()[0]);
            keys(w, pane, 0, new KeyEvent(pane, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'O'));
            w.window.run(() -> JalsaLioEditor.getInstance(w.app).changeLayout(page, 0, d, 40));
            assertEquals("O", ((DataPointer) d.getDirectChild()[0].getDataByPointer()).getText().strip());
        } finally {
            close(w);
        }
    }

    @Test
    void enterInTheTextPaneGoesIntoTheNodesTextOrSplitsTheNode() throws Exception {
        DiagramWindow w = DiagramWindow.open();
        try {
            // this layout keeps a newline below its deepest node level inside the node's text
            EditorView page = w.newPage();
            JalsaLioShape d = w.insert(page, 1, "A", "B", "C");
            Component pane = openPane(w, page, d.getDirectChild()[1]);
            // Enter before the "B" of the pane's second line
            keys(w, pane, 2, new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
            assertEquals("[A, \nB, C]", texts(d, 3));
            w.window.run(() -> JalsaLioPopup.instance.close());

            // in a layout that adds nodes, Enter between the "C" and the "D" of the pane's second line splits the node
            EditorView page2 = w.newPage();
            JalsaLioShape d2 = w.insert(page2, 36, "AB", "CD", "E");
            Component pane2 = openPane(w, page2, d2.getDirectChild()[1]);
            keys(w, pane2, 4, new KeyEvent(pane2, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
            assertEquals("[AB, C, D, E]", texts(d2, 4));
            // the pane lists the nodes as the diagram has them: the layout adds "D" after "C", whose child "E" stays with it
            assertTrue(JalsaLioPopup.instance.editor.getText().startsWith("AB\nC\nE\n\nD\n"));
            // a paste at the end of the first line goes to its node, not to the "D" the split left in edit
            keys(w, pane2, 2, copied(w, pane2, "x"));
            assertEquals("[ABx, C, D, E]", texts(d2, 4));
        } finally {
            close(w);
        }
    }

    @Test
    void aKeyTypedInTheTextPaneGoesIntoTheNodesText() throws Exception {
        DiagramWindow w = DiagramWindow.open();
        try {
            EditorView page = w.newPage();
            JalsaLioShape d = w.insert(page, 1, "A", "B", "C");
            Component pane = openPane(w, page, d.getDirectChild()[1]);
            // the caret before the "B" of the pane's second line
            keys(w, pane, 2, new KeyEvent(pane, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'x'),
                    new KeyEvent(pane, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'y'));
            assertEquals("[A, xyB, C]", texts(d, 3));
            assertEquals("A\nxyB\nC", JalsaLioPopup.instance.editor.getText());
            w.window.run(() -> JalsaLioPopup.instance.close());

            // on a slide the window's Undo takes back what was typed in the pane, its node still edited
            w.window.run(() -> w.app.commandHandler.newDocument(false, 2, null));
            EditorView slide = (EditorView) w.app.getShapeMediator();
            JalsaLioShape d2 = w.insert(slide, 1, "A", "B", "C");
            Component pane2 = openPane(w, slide, d2.getDirectChild()[1]);
            keys(w, pane2, 2, new KeyEvent(pane2, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'x'));
            w.window.run(() -> w.app.getCommandRouter().perform(0, 37, -1, null, 0, 0));
            assertEquals("[A, B, C]", texts(d2, 3));
        } finally {
            close(w);
        }
    }

    @Test
    void textPastedInTheTextPaneGoesIntoTheNodesTextOrBecomesNodes() throws Exception {
        DiagramWindow w = DiagramWindow.open();
        try {
            // a layout that keeps the pasted lines inside the node's text; the caret before the "B" of the pane's second line
            EditorView page = w.newPage();
            JalsaLioShape d = w.insert(page, 1, "A", "B", "C");
            Component pane = openPane(w, page, d.getDirectChild()[1]);
            // with nothing copied, Ctrl+V leaves the node as it is
            w.window.run(() -> w.app.getClipBoard().clear(w.app));
            keys(w, pane, 2, new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_V, 'v'));
            assertEquals("[A, B, C]", texts(d, 3));
            keys(w, pane, 2, copied(w, pane, "x\ny"));
            assertEquals("[A, x\nyB, C]", texts(d, 3));
            w.window.run(() -> JalsaLioPopup.instance.close());

            // a layout where each pasted line after the first becomes a node; the text before the caret keeps the first
            EditorView page2 = w.newPage();
            JalsaLioShape d2 = w.insert(page2, 36, "AB", "CD", "E");
            Component pane2 = openPane(w, page2, d2.getDirectChild()[1]);
            // the caret between the "C" and the "D" of the pane's second line
            keys(w, pane2, 4, copied(w, pane2, "x\ny"));
            assertEquals("[AB, Cx, y, D, E]", texts(d2, 5));
        } finally {
            close(w);
        }
    }

    @Test
    void aClickAndADragInTheNodeEditedOnASlideAreShownInThePane() throws Exception {
        DiagramWindow w = DiagramWindow.open();
        try {
            w.window.run(() -> w.app.commandHandler.newDocument(false, 2, null));
            EditorView slide = (EditorView) w.app.getShapeMediator();
            JalsaLioShape d = w.insert(slide, 1, "Alpha", "Beta", "Gamma");
            ISolidObject node = d.getDirectChild()[1];
            openPane(w, slide, node);
            int x = 20 + (int) (node.getX() + node.getWidth() / 2);
            int y = 20 + (int) (node.getY() + node.getHeight() / 2);
            // a double-click edits the node, a press puts its caret before the "B", a drag selects "Bet"
            mouse(w, slide, MouseEvent.MOUSE_PRESSED, x, y, 2);
            mouse(w, slide, MouseEvent.MOUSE_PRESSED, x - 12, y, 1);
            long start = ((DataPointer) node.getDataByPointer()).getStartPosition();
            assertEquals(start, slide.getEditor().getCaretOffset());
            // the pane shows them on its second line, which starts at 6
            assertEquals(6, JalsaLioPopup.instance.editor.getCaretPosition());
            mouse(w, slide, MouseEvent.MOUSE_DRAGGED, x + 6, y, 1);
            assertEquals(start + 3, slide.getEditor().getCaretOffset());
            assertEquals("Bet", JalsaLioPopup.instance.editor.getSelectedText());
        } finally {
            close(w);
        }
    }

    @Test
    void aPressInThePaneAfterANodeWasEditedOnTheSlidePutsThePanesCaretWhereItLands() throws Exception {
        DiagramWindow w = DiagramWindow.open();
        try {
            w.window.run(() -> w.app.commandHandler.newDocument(false, 2, null));
            EditorView slide = (EditorView) w.app.getShapeMediator();
            JalsaLioShape d = w.insert(slide, 1, "Alpha", "Beta", "Gamma");
            ISolidObject node = d.getDirectChild()[2];
            Component pane = openPane(w, slide, node);
            // Gamma edited on the slide, which has the keyboard, its caret shown in the pane
            mouse(w, slide, MouseEvent.MOUSE_PRESSED, 20 + (int) (node.getX() + node.getWidth() / 2), 20 + (int) (node.getY() + node.getHeight() / 2), 2);
            w.window.run(slide::requestFocus);
            focused(w, slide);
            // a press in the pane before the "t" of Beta; the pane takes the keyboard after it and keeps its caret there
            w.window.run(() -> {
                java.awt.geom.Rectangle2D at;
                try {
                    at = JalsaLioPopup.instance.editor.modelToView2D(8);
                } catch (javax.swing.text.BadLocationException e) {
                    throw new AssertionError(e);
                }
                for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
                    pane.dispatchEvent(new MouseEvent(pane, id, 0, id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0,
                            (int) at.getX(), (int) at.getCenterY(), 1, false, MouseEvent.BUTTON1));
                }
            });
            assertEquals(pane, focused(w, pane));
            assertEquals(8, JalsaLioPopup.instance.editor.getCaretPosition());
            w.window.run(() -> pane.dispatchEvent(new KeyEvent(pane, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'x')));
            assertEquals("[Alpha, Bexta, Gamma]", texts(d, 3));
        } finally {
            close(w);
        }
    }

    @Test
    void aWordTypedOnThePageAfterADoubleClickOnALowerNodeGoesAfterItsEmptyLineAndIntoAnotherLayout() throws Exception {
        DiagramWindow w = DiagramWindow.open();
        try {
            // the double-click a little above the lower node's middle, on its empty line; the pane it opens shut, the keys on the page
            EditorView page = w.newPage();
            JalsaLioShape d = w.insert(page, 9);
            ISolidObject node = d.getEmployeeObjects()[1].getEmployeeObjects()[0];
            int x = 20 + (int) (node.getX() + node.getWidth() / 2);
            int y = 20 + (int) (node.getY() + node.getHeight() / 2) - 4;
            press(w, page, x, y);
            mouse(w, page, MouseEvent.MOUSE_PRESSED, x, y, 2);
            w.window.run(() -> {
                JalsaLioPopup.instance.close();
                for (char c : "Juniper".toCharArray()) {
                    page.dispatchEvent(new KeyEvent(page, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
                }
            });
            assertEquals("\nJuniper", ((DataPointer) node.getDataByPointer()).getText());
            w.window.run(() -> JalsaLioEditor.getInstance(w.app).changeLayout(page, 0, d, 40));
            assertEquals("Juniper", ((DataPointer) d.getEmployeeObjects()[1].getEmployeeObjects()[0].getDataByPointer()).getText());
        } finally {
            close(w);
        }
    }

    @Test
    void enterInTheTextPaneInsideALowerNodesWordListsBothPartsAndOneUndoJoinsThem() throws Exception {
        DiagramWindow w = DiagramWindow.open();
        try {
            EditorView page = w.newPage();
            JalsaLioShape d = w.insert(page, 9, "Maple");
            ISolidObject node = d.getEmployeeObjects()[0].getEmployeeObjects()[0];
            w.window.run(() -> DiagramWindow.type(page, node, "Sorrel"));
            Component pane = openPane(w, page, node);
            // Enter after the "Sor" of the pane's second line: the line shows both parts, split by its line break
            keys(w, pane, 9, new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
            assertEquals("\nSor\nrel", ((DataPointer) node.getDataByPointer()).getText());
            assertEquals("Maple\nSor\u000brel\n\n\n\n", JalsaLioPopup.instance.editor.getText());
            // the line break ends the pane's line: "rel" stands below "Sor"
            assertTrue(JalsaLioPopup.instance.editor.modelToView2D(10).getY() > JalsaLioPopup.instance.editor.modelToView2D(6).getY());
            w.window.run(() -> w.app.getCommandRouter().perform(0, 37, -1, null, 0, 0));
            assertEquals("\nSorrel", ((DataPointer) node.getDataByPointer()).getText());
            // the pane's caret stays where the Enter was: a key typed next goes on in that word
            w.window.run(() -> pane.dispatchEvent(new KeyEvent(pane, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'x')));
            assertEquals("\nSorxrel", ((DataPointer) node.getDataByPointer()).getText());
        } finally {
            close(w);
        }
    }

    /** The caret put at an offset of the pane's text, then the keys given to the pane. */
    private static void keys(DiagramWindow w, Component pane, int caret, KeyEvent... keys) throws Exception {
        w.window.run(() -> {
            JalsaLioPopup.instance.editor.setCaretPosition(caret);
            for (KeyEvent key : keys) {
                pane.dispatchEvent(key);
            }
        });
    }

    /** Text copied in the program; the Ctrl+V that pastes it in the pane. */
    private static KeyEvent copied(DiagramWindow w, Component pane, String text) throws Exception {
        w.window.run(() -> {
            IClipBoard clipBoard = w.app.getClipBoard();
            ClipItem copy = clipBoard.createClipItem(w.app);
            copy.setData(ClipItem.TEXT_DATAFLAVOR, text);
            clipBoard.addClip(w.app, copy);
        });
        return new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_V, 'v');
    }

    /** The texts of the first nodes of a diagram. */
    private static String texts(JalsaLioShape d, int count) {
        List<String> texts = new ArrayList<>();
        for (ISolidObject node : Arrays.copyOf(d.getDirectChild(), count)) {
            texts.add(((DataPointer) node.getDataByPointer()).getText());
        }
        return texts.toString();
    }

    /** The texts of the diagram's top-level nodes ("" for one without text). */
    private static String heads(JalsaLioShape d) {
        List<String> texts = new ArrayList<>();
        for (ISolidObject node : d.getEmployeeObjects()) {
            texts.add(node.getDataByPointer() instanceof DataPointer ? ((DataPointer) node.getDataByPointer()).getText() : "");
        }
        return texts.toString();
    }

    /** The indent of the pane's first line. */
    private static float indent() {
        return StyleConstants.getLeftIndent(JalsaLioPopup.instance.editor.getDocumentModel().getParagraphAt(0L).toRange());
    }

    /** A press on the node of the diagram on the page opens the text pane; its editor. */
    private static Component openPane(DiagramWindow w, EditorView page, ISolidObject node) throws Exception {
        press(w, page, 20 + (int) (node.getX() + node.getWidth() / 2), 20 + (int) (node.getY() + node.getHeight() / 2));
        // the pane takes the focus later, as it does for a user; the window's keys go to it from then on
        for (int i = 0; i < 40 && KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != JalsaLioPopup.instance.editor; i++) {
            Thread.sleep(50);
            w.window.run(() -> { });
        }
        return JalsaLioPopup.instance.editor;
    }

    /** The component with the keyboard, once it is the one awaited or a while has passed. */
    private static Component focused(DiagramWindow w, Component awaited) throws Exception {
        for (int i = 0; i < 40 && KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != awaited; i++) {
            Thread.sleep(50);
            w.window.run(() -> { });
        }
        return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    }

    /** A press on the text view under the page, at a point of the page. */
    private static void press(DiagramWindow w, EditorView page, int x, int y) throws Exception {
        mouse(w, page, MouseEvent.MOUSE_PRESSED, x, y, 1);
    }

    /** A press (of so many clicks) or a drag on the text view under the page, at a point of the page. */
    private static void mouse(DiagramWindow w, EditorView page, int id, int x, int y, int clicks) throws Exception {
        w.window.run(() -> {
            Component text = page.getEditor();
            Point at = SwingUtilities.convertPoint(page, new Point(x, y), text);
            text.dispatchEvent(new MouseEvent(text, id, 0, 0, at.x, at.y, clicks, false));
        });
    }

    private static void close(DiagramWindow w) throws Exception {
        w.window.run(() -> {
            if (JalsaLioPopup.instance != null) {
                JalsaLioPopup.instance.close();
            }
        });
        w.close();
    }

    @Test
    void aClickOnANodePutsThePanesCaretOnItsLineAndTheKeysThere() throws Exception {
        DiagramWindow w = DiagramWindow.open();
        try {
            // layout 9: a line for each top node, then one for the node under it
            EditorView page = w.newPage();
            JalsaLioShape d = w.insert(page, 9);
            ISolidObject[] tops = d.getEmployeeObjects();
            ISolidObject lower = tops[1].getEmployeeObjects()[0];
            // a click on the second top's lower node opens the pane, one on the first top finds it open
            for (ISolidObject node : new ISolidObject[] {lower, tops[0]}) {
                Component pane = openPane(w, page, node);
                w.window.run(() -> pane.dispatchEvent(new KeyEvent(pane, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'x')));
            }
            assertEquals("\nx", ((DataPointer) lower.getDataByPointer()).getText());
            assertEquals("x", ((DataPointer) tops[0].getDataByPointer()).getText());
        } finally {
            close(w);
        }
    }
}
