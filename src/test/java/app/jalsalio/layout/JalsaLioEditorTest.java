/*
 * Drives the diagram editor end to end through one window shared by every test. Each test starts a
 * fresh document (a page, or with document kind 2 a slide), inserts a diagram with node texts, and
 * runs editor calls on the window's thread. It then checks node counts, texts, leader links,
 * selection and undo/redo. Interaction tests send synthetic mouse and key events to the insert
 * dialog, its gallery button or the text view instead of calling the editor. The helpers find a
 * component by simple class name, read a node's text through its data pointer, and render a page's
 * text and diagram colour type as one string.
 */
package app.jalsalio.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.document.model.DocumentModel;
import app.document.view.DocumentView;
import app.editor.input.JalsaLioDialog;
import app.editor.input.JalsaLioPopup;
import app.editor2.EditorView;
import app.glyph.ThemePalette;
import app.jalsalio.edit.ActionList;
import app.jalsalio.DiagramWindow;
import app.jalsalio.model.GroupShape;
import app.model.shape.JalsaLioShape;
import app.text.model.data.DataPointer;

import emo.interfaces.graphics.ISolidObject;
import emo.system.link.ClipItem;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class JalsaLioEditorTest {
    /**
     * Shared by all tests. It is opened in the BeforeAll hook and closed in AfterAll, so no test
     * may close it, and each test starts its own document before inserting.
     */
    static DiagramWindow w;

    @BeforeAll
    static void open() throws Exception {
        w = DiagramWindow.open();
    }

    @AfterAll
    static void close() throws Exception {
        w.close();
    }

    @Test
    void aLayoutDoubleClickedInTheInsertDialogIsInsertedWithItsDefaultNodesPlaced() throws Exception {
        EditorView page = w.newPage();
        // Posted to the event queue instead of run and waited on, so this thread goes on to poll
        // for the dialog in the loop below.
        SwingUtilities.invokeLater(() -> JalsaLioEditor.showInsertDialog(w.app));
        Window[] dialog = new Window[1];
        // Polls up to 100 times, 50 ms apart (about 5 seconds), scanning every window on the
        // window thread. If no dialog shows, dialog[0] stays null and the next step fails with a
        // NullPointerException.
        for (int i = 0; i < 100 && dialog[0] == null; i++) {
            Thread.sleep(50);
            w.window.run(() -> {
                for (Window each : Window.getWindows()) {
                    // A window that doesn't match keeps the earlier hit, so the last showing
                    // dialog in the window list wins.
                    dialog[0] = each instanceof JalsaLioDialog && each.isShowing() ? each : dialog[0];
                }
            });
        }
        // the first layout of the gallery, double-clicked: press, release and click, twice
        w.window.run(() -> {
            // The search is depth-first by simple class name, so this is the first gallery button
            // in the dialog's component order.
            Component layout = first(dialog[0], "GalleryButton");
            for (int count = 1; count <= 2; count++) {
                for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                    // The click count is 1 for the first press-release-click triple and 2 for the
                    // second, which makes the second read as a double-click. The point 5,5 is
                    // relative to the button.
                    layout.dispatchEvent(new MouseEvent(layout, id, 0, InputEvent.BUTTON1_DOWN_MASK, 5, 5, count, false, MouseEvent.BUTTON1));
                }
            }
        });
        // The double-click both inserts the layout and closes the dialog.
        assertTrue(!dialog[0].isShowing());
        JalsaLioShape d = (JalsaLioShape) page.getCurrentObjects()[0];
        ISolidObject[] nodes = d.getDirectChild();
        // The first gallery layout is inserted with three default nodes.
        assertEquals(3, nodes.length);
        for (int i = 0; i < nodes.length; i++) {
            assertTrue(nodes[i].getWidth() > 0 && nodes[i].getHeight() > 0);
            // the nodes stand on the page, as the frame does: they move with it
            assertTrue(nodes[i].getY() >= d.getY() && nodes[i].getY() + nodes[i].getHeight() <= d.getY() + d.getHeight());
            if (i > 0) {
                // Each node starts at or below the bottom of the one before it, so the nodes keep
                // their order without overlapping vertically.
                assertTrue(nodes[i].getY() >= nodes[i - 1].getY() + nodes[i - 1].getHeight());
            }
        }
    }

    /** The first component of the class named, in the container. */
    static Component first(Container in, String className) {
        // A component's own class is tested before its children are searched, and the first match
        // returns at once. An empty container or no match gives null.
        for (Component c : in.getComponents()) {
            Component found = c.getClass().getSimpleName().equals(className) ? c
                    : c instanceof Container ? first((Container) c, className) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String text(ISolidObject node) {
        // The cast needs a node that has text data. A node whose data pointer is null would throw
        // here.
        return ((DataPointer) node.getDataByPointer()).getText();
    }

    static String state(EditorView page) {
        ISolidObject[] objects = page.getCurrentObjects();
        // Text "Ab" with colour type 3 gives "Ab 3", and a page with no objects gives only the
        // trimmed text. With empty text and colour 10 the outer trim turns " 10" into "10".
        return (page.getEditor().getText().trim() + (objects.length > 0 ? " " + ((JalsaLioShape) objects[0]).getJalsaLio_ColorType() : "")).trim();
    }

    @Test
    void demotedNodeJoinsTheTextBeforeItAndAnAddedNodeGoesAfterTheSelectedOne() throws Exception {
        EditorView page = w.newPage();
        // Layout 1 with nodes A, B and C.
        JalsaLioShape d = w.insert(page, 1, "A", "B", "C");
        JalsaLioEditor ed = JalsaLioEditor.getInstance(w.app);
        // Demoting B merges it into A: the diagram drops to two nodes and A's text becomes "A\nB".
        w.window.run(() -> ed.demote(page, d, new ISolidObject[]{d.getDirectChild()[1]}, false));
        assertEquals(2, d.getDirectChild().length);
        assertEquals("A\nB", text(d.getDirectChild()[0]));
        // One undo brings back all three nodes, with B's own text.
        w.window.run(page::undo);
        assertEquals(3, d.getDirectChild().length);
        assertEquals("B", text(d.getDirectChild()[1]));
        // Position -1 with node 0 selected puts the new, empty node at index 1, right after the
        // selected one.
        w.window.run(() -> ed.addShape(page, d, new ISolidObject[]{d.getDirectChild()[0]}, -1));
        assertEquals(4, d.getDirectChild().length);
        assertEquals("", text(d.getDirectChild()[1]));
        w.window.run(page::undo);
        assertEquals(3, d.getDirectChild().length);
        // Redo adds the node again, so the count goes back from 3 to 4.
        w.window.run(page::redo);
        assertEquals(4, d.getDirectChild().length);
    }

    @Test
    void aShapeAddedAfterTheLastHeadingOfANewDiagramIsItsLastColumn() throws Exception {
        EditorView page = w.newPage();
        // the nodes as inserted, empty
        JalsaLioShape d = w.insert(page, 4);
        // Employee objects are the top-level nodes, and index 2 is the last of layout 4's three
        // headings.
        ISolidObject last = d.getEmployeeObjects()[2];
        w.window.run(() -> JalsaLioEditor.getInstance(w.app).addShape(page, d, new ISolidObject[]{last}, -1));
        assertEquals(4, d.getEmployeeObjects().length);
        // The old last heading keeps its slot and object identity. The new empty node is appended
        // at index 3.
        assertTrue(d.getEmployeeObjects()[2] == last);
        assertEquals("", text(d.getEmployeeObjects()[3]));
    }

    @Test
    void aPromotedNodeTakesTheSiblingsAfterItAndItsUndoGivesItsTextBack() throws Exception {
        EditorView page = w.newPage();
        // the texts go to the top node North and to its children n1, n2 and n3
        JalsaLioShape d = w.insert(page, 4, "", "North", "n1", "", "n2", "", "n3");
        // The empty strings passed to insert fill the slots between the named nodes. That makes
        // North index 1, n2 index 4 and n3 index 6 among the direct children.
        ISolidObject north = d.getDirectChild()[1];
        ISolidObject n2 = d.getDirectChild()[4];
        ISolidObject n3 = d.getDirectChild()[6];
        // Promoting n2 lifts it to the top level, and n3, its following sibling, moves under it.
        // So n3's leader object afterwards is the promoted node.
        w.window.run(() -> JalsaLioEditor.getInstance(w.app).upgrade(page, d, new ISolidObject[]{n2}, false));
        ISolidObject promoted = n3.getLeaderObject();
        // A top-level node's leader is the diagram itself, referred to by the diagram's column
        // number.
        assertEquals(d.getColumnNumber(), promoted.getLeader());
        assertEquals("n2", text(promoted));
        w.window.run(page::undo);
        // Undo puts the very same n2 object back at index 4 and returns n3 under North.
        assertTrue(d.getDirectChild()[4] == n2);
        assertEquals(north.getColumnNumber(), n3.getLeader());
        assertEquals("n2", text(n2));
        w.window.run(page::redo);
        // Redo again makes the node with text n2 the leader of n3.
        assertEquals("n2", text(n3.getLeaderObject()));
    }

    @Test
    void styleColoursAndLayoutChangeAreUndoneStepByStep() throws Exception {
        EditorView page = w.newPage();
        JalsaLioShape d = w.insert(page, 1, "A", "B", "C");
        JalsaLioEditor ed = JalsaLioEditor.getInstance(w.app);
        // Style and colour are set in two separate runs, which the later single undo relies on to
        // take back only the layout change.
        w.window.run(() -> ed.setJalsaLioStyle(page, d, 3));
        w.window.run(() -> ed.setJalsaLioColorType(page, d, 2));
        assertEquals(3, d.getJalsaLio_Style());
        assertEquals(2, d.getJalsaLio_ColorType());
        // Changing to layout 5 keeps the texts in node order: A stays first and C third.
        w.window.run(() -> ed.changeLayout(page, 0, d, 5));
        assertEquals(5, d.getJalsaLio_Type());
        // the nodes of the new layout carry the texts, each its own
        assertEquals("A", text(d.getDirectChild()[0]));
        assertEquals("C", text(d.getDirectChild()[2]));
        // Only the layout change is undone here. The reset on the next line is what returns style
        // and colours to their defaults.
        w.window.run(page::undo);
        assertEquals(1, d.getJalsaLio_Type());
        w.window.run(() -> ed.resetToDefaultStyle(page, d));
        assertEquals(1, d.getJalsaLio_Style());
        // The defaults after a reset are style 1 and colour type 10.
        assertEquals(10, d.getJalsaLio_ColorType());
    }

    @Test
    void aDiagramChangedBackToLayout110WithAFifthNodeGivesEachNodeAChildOfItsOwn() throws Exception {
        EditorView page = w.newPage();
        JalsaLioShape d = w.insert(page, 1, "A", "B", "C");
        JalsaLioEditor ed = JalsaLioEditor.getInstance(w.app);
        // four nodes in layout 110 have no children; back in layout 110 with five, each has one
        w.window.run(() -> ed.addShape(page, d, new ISolidObject[]{d.getEmployeeObjects()[2]}, -1));
        w.window.run(() -> ed.changeLayout(page, 0, d, 110));
        w.window.run(() -> ed.changeLayout(page, 0, d, 1));
        w.window.run(() -> ed.addShape(page, d, new ISolidObject[]{d.getEmployeeObjects()[3]}, -1));
        // With five top nodes, layout 110 gives each of them exactly one child.
        w.window.run(() -> ed.changeLayout(page, 0, d, 110));
        List<ISolidObject> parts = Arrays.asList(d.getDirectChild());
        assertEquals(5, d.getEmployeeCount());
        for (ISolidObject node : d.getEmployeeObjects()) {
            assertEquals(1, node.getEmployeeCount());
            // Each child must also be one of the diagram's direct children, not an object outside
            // the diagram.
            assertTrue(parts.contains(node.getEmployeeObjects()[0]));
        }
    }

    @Test
    void aLayout86DiagramWithoutNodesNeedsALayoutUpdate() {
        // A bare shape with no nodes, no page and no document.
        JalsaLioShape d = new JalsaLioShape();
        d.setJalsaLio_Type(86);
        // The null and false arguments leave the type and the empty node list as the only inputs
        // the check can go on.
        assertTrue(JalsaLioLayout2.needsLayoutUpdate(d, null, null, false, false));
    }

    @Test
    void aTextsUndoKeysTakeBackTheDiagramsInsertAndRecolourInTurnWithTheTyping() throws Exception {
        EditorView page = w.newPage();
        DocumentView text = page.getEditor();
        JalsaLioEditor ed = JalsaLioEditor.getInstance(w.app);
        w.window.run(() -> {
            // Four undoable steps run in one batch: typing "Ab", inserting a layout 4 diagram,
            // recolouring it to 3, and typing "Cd".
            text.replaceSelection("Ab");
            ed.insertJalsaLio(page, 0, 4);
            ed.setJalsaLioColorType(page, (JalsaLioShape) page.getCurrentObjects()[0], 3);
            text.replaceSelection("Cd");
        });
        // the text and the diagram's colours after each step, the last first
        String[] states = {"AbCd 3", "Ab 3", "Ab 10", "Ab", ""};
        // taken back by Undo (37) and Ctrl+Z in turn, then taken again by Ctrl+Y
        for (int i = 1; i < states.length; i++) {
            // Odd steps use router command 37 and even steps use Ctrl+Z: i=1 is the command, i=2
            // Ctrl+Z, i=3 the command, i=4 Ctrl+Z.
            boolean ctrlZ = i % 2 == 0;
            w.window.run(() -> {
                if (ctrlZ) {
                    text.dispatchEvent(new KeyEvent(text, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_Z, 'z'));
                } else {
                    w.app.getCommandRouter().perform(0, 37, -1, null, 0, 0);
                }
            });
            // The steps undone are, in turn, "Cd", the recolour (3 back to 10), the diagram and
            // "Ab".
            assertEquals(states[i], state(page));
        }
        // Ctrl+Y walks back from states[3] to states[0], each press redoing one step.
        for (int i = states.length - 2; i >= 0; i--) {
            w.window.run(() -> text.dispatchEvent(new KeyEvent(text, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_Y, 'y')));
            assertEquals(states[i], state(page));
        }
    }

    @Test
    void aDiagramConvertedToShapesIsAGroupOfItsNodes() throws Exception {
        EditorView page = w.newPage();
        JalsaLioShape d = w.insert(page, 1, "A", "B", "C");
        int nodes = d.getDirectChild().length;
        // The diagram is replaced by exactly one object, a group.
        w.window.run(() -> JalsaLioEditor.getInstance(w.app).convertToShape(page, d));
        ISolidObject[] objects = page.getCurrentObjects();
        assertEquals(1, objects.length);
        assertTrue(objects[0] instanceof GroupShape);
        // The group holds at least one child and no more than the diagram's direct children.
        assertTrue(objects[0].getDirectChild().length > 0 && objects[0].getDirectChild().length <= nodes);
    }

    @Test
    void aTextBoxsParagraphsBecomeTheNodesOfADiagramInItsPlace() throws Exception {
        // Document kind 2, where newPage uses 1; the tests call its page a slide.
        w.window.run(() -> w.app.commandHandler.newDocument(false, 2, null));
        EditorView slide = (EditorView) w.app.getShapeMediator();
        w.window.run(() -> {
            // The box's text comes from a DataPointer on the slide's editor, and its three
            // paragraphs become three nodes.
            DataPointer text = new DataPointer(slide.getEditor());
            text.insertInitialText("One\nTwo\nThree");
            ISolidObject box = slide.getSolidObject(text);
            box.setBoundsByLayout(40, 30, 300, 200);
            // The box is inserted and selected before the conversion, which replaces it in place.
            slide.insertObject(-1, box, 0);
            slide.select(box, true, false, true);
            JalsaLioEditor.getInstance(w.app).convertShapeToJalsaLio(slide, box, 0, 1);
        });
        ISolidObject[] objects = slide.getCurrentObjects();
        assertEquals(1, objects.length);
        JalsaLioShape d = (JalsaLioShape) objects[0];
        // The diagram takes the box's position, so its x is 40.
        assertEquals(40f, d.getX());
        assertEquals(3, d.getDirectChild().length);
        assertEquals("One", text(d.getDirectChild()[0]));
        assertEquals("Three", text(d.getDirectChild()[2]));

        // a box with no text gives the layout's default nodes, as insert does
        ISolidObject[] empty = new ISolidObject[1];
        w.window.run(() -> {
            // This DataPointer gets no initial text, so the box has no paragraphs to turn into
            // nodes.
            empty[0] = slide.getSolidObject(new DataPointer(slide.getEditor()));
            empty[0].setBoundsByLayout(40, 260, 300, 200);
            slide.insertObject(-1, empty[0], 0);
            slide.select(empty[0], true, false, true);
            JalsaLioEditor.getInstance(w.app).convertShapeToJalsaLio(slide, empty[0], 0, 4);
        });
        // Index 1, because the first diagram is still the slide's object at index 0.
        JalsaLioShape d2 = (JalsaLioShape) slide.getCurrentObjects()[1];
        assertEquals(LayoutCalc.getDefaultNodeCount(4), d2.getEmployeeObjects().length);
        w.window.run(slide::undo);
        // Undo returns the same box object to slot 1, and redo the same diagram object.
        assertTrue(slide.getCurrentObjects()[1] == empty[0]);
        w.window.run(slide::redo);
        assertTrue(slide.getCurrentObjects()[1] == d2);
    }

    @Test
    void aSlidesDiagramConvertedToTextIsATextBoxOfItsNodesTextsInItsPlace() throws Exception {
        w.window.run(() -> w.app.commandHandler.newDocument(false, 2, null));
        EditorView slide = (EditorView) w.app.getShapeMediator();
        // Root over leafA and leafB, then Trunk; the other nodes left empty
        JalsaLioShape d = w.insert(slide, 4, null, "Root", "leafA", null, "leafB", null, null, null, null, "Trunk");
        w.window.run(() -> JalsaLioEditor.getInstance(w.app).convertToText(slide, d));
        ISolidObject box = slide.getCurrentObjects()[0];
        assertEquals(1, slide.getCurrentObjects().length);
        // The text box takes the diagram's x position.
        assertEquals(d.getX(), box.getX());
        // the nodes' texts, one paragraph each, in the order of the nodes; a node with no text gives none
        assertEquals("Root\nleafA\nleafB\nTrunk", text(box));
        // the text has a story of its own: the slide's main text stays empty
        assertEquals(0, slide.getEditor().getDocumentModel().getLength(0L));
        w.window.run(slide::undo);
        // Undo and redo swap the same diagram and box objects back and forth, by identity.
        assertTrue(slide.getCurrentObjects()[0] == d);
        w.window.run(slide::redo);
        assertTrue(slide.getCurrentObjects()[0] == box);
    }

    @Test
    void aPressOnANodeOverTheTextSelectsItAndShowsTheTextPane() throws Exception {
        EditorView page = w.newPage();
        JalsaLioShape d = w.insert(page, 1, "A", "B", "C");
        ISolidObject node = d.getDirectChild()[1];
        try {
            w.window.run(() -> {
                // the press lands on the document's text view, which lies under the page's objects
                Component text = page.getEditor();
                // The press aims at the node's centre shifted by 20 in each direction, then is
                // converted from page coordinates to the text view's coordinates.
                Point at = SwingUtilities.convertPoint(page, new Point(20 + (int) (node.getX() + node.getWidth() / 2),
                        20 + (int) (node.getY() + node.getHeight() / 2)), text);
                text.dispatchEvent(new MouseEvent(text, MouseEvent.MOUSE_PRESSED, 0, 0, at.x, at.y, 1, false));
            });
            assertTrue(node.isSelected());
            // The text pane is the popup's single instance, which must exist and be visible after
            // the press.
            assertTrue(JalsaLioPopup.instance != null && JalsaLioPopup.instance.isVisible());
        } finally {
            // The popup is closed even when an assertion fails, so it doesn't stay open into later
            // tests on the shared window.
            w.window.run(() -> {
                if (JalsaLioPopup.instance != null) {
                    JalsaLioPopup.instance.close();
                }
            });
        }
    }

    /** Each node of the diagram is a top node of it or an employee or assistant of its leader. */
    static void assertEachNodeListedByItsLeader(JalsaLioShape d) {
        // For each direct child, the employee and assistant lists of its leader are joined, with a
        // null list counted as empty. The node must be in one of them. The message names the node
        // and its leader by column number.
        for (ISolidObject node : d.getDirectChild()) {
            ISolidObject leader = node.getLeaderObject();
            List<ISolidObject> listed = new ArrayList<>();
            for (ISolidObject[] each : new ISolidObject[][]{leader.getEmployeeObjects(), leader.getAssistObjects()}) {
                listed.addAll(each == null ? List.of() : Arrays.asList(each));
            }
            assertTrue(listed.contains(node), "node " + node.getColumnNumber() + " under " + leader.getColumnNumber());
        }
    }

    @Test
    void aNodeAddedUnderAKeptNodeOfLayout36KeepsItsOwnChildWhenChangedBack() throws Exception {
        EditorView page = w.newPage();
        // Layout 36 with its default nodes and no texts.
        JalsaLioShape d = w.insert(page, 36);
        JalsaLioEditor ed = JalsaLioEditor.getInstance(w.app);
        // This call passes position 0 instead of the -1 used elsewhere, with the third top node
        // selected.
        w.window.run(() -> ed.addShape(page, d, new ISolidObject[]{d.getEmployeeObjects()[2]}, 0));
        w.window.run(() -> ed.changeLayout(page, 0, d, 4));
        // in layout 4 the first node gains a third child, and that child a child of its own
        ISolidObject top = d.getEmployeeObjects()[0];
        // In layout 4 a third child is added after the first node's second child, and that new
        // child gets a child of its own on the next line.
        w.window.run(() -> ed.addShape(page, d, new ISolidObject[]{top.getEmployeeObjects()[1]}, 0));
        w.window.run(() -> ed.addSubordinates(page, d, new ISolidObject[]{top.getEmployeeObjects()[2]}));
        // Back in layout 36, the first node's third child still has its one child, and every node
        // is still listed by its leader.
        w.window.run(() -> ed.changeLayout(page, 0, d, 36));
        ISolidObject third = d.getEmployeeObjects()[0].getEmployeeObjects()[2];
        assertEquals(1, third.getEmployeeCount());
        assertEachNodeListedByItsLeader(d);
    }

    @Test
    void aShapeAddedToADiagramWithoutNodesIsItsOneNodeAndSelected() throws Exception {
        EditorView page = w.newPage();
        JalsaLioShape d = w.insert(page, 1, "A", "B", "C");
        // A new ActionList on the page collects the removal of every top node at once, leaving the
        // diagram empty.
        w.window.run(() -> JalsaLioLayout.removeNodes(page, d, d.getEmployeeObjects(), new ActionList(page, null, null, true), null));
        assertEquals(0, d.getEmployeeCount());
        // With no nodes to select, the diagram itself is passed as the selected object.
        w.window.run(() -> JalsaLioEditor.getInstance(w.app).addShape(page, d, new ISolidObject[]{d}, -1));
        assertEachNodeListedByItsLeader(d);
        // The single new node becomes the page's first selected object.
        assertTrue(page.getSelectedObjects()[0] == d.getEmployeeObjects()[0]);
    }

    @Test
    void aNodeInsertedBeforeTheFirstOfLayout54LeadsTheAssistantsItTakesOver() throws Exception {
        EditorView page = w.newPage();
        JalsaLioShape d = w.insert(page, 54, "A", "B", "C");
        ISolidObject first = d.getEmployeeObjects()[0];
        // The first node's assistant count is taken before the insert, to compare with the new
        // node's.
        int assistants = first.getAssist().length;
        // Position 1 puts the new node before the selected one, as the check that it is now top
        // node 0 shows.
        w.window.run(() -> JalsaLioEditor.getInstance(w.app).addShape(page, d, new ISolidObject[]{first}, 1));
        ISolidObject added = d.getEmployeeObjects()[0];
        assertEquals(assistants, added.getAssist().length);
        for (ISolidObject assistant : added.getAssistObjects()) {
            // Each assistant taken over names the added node's column number as its leader.
            assertEquals(added.getColumnNumber(), assistant.getLeader());
        }
        assertEachNodeListedByItsLeader(d);
    }

    @Test
    void aChildAddedUnderAKeptNodeOfLayout4IsBuiltWithItsOwnChildWhenChangedBack() throws Exception {
        EditorView page = w.newPage();
        JalsaLioShape d = w.insert(page, 4);
        JalsaLioEditor ed = JalsaLioEditor.getInstance(w.app);
        // the first node's three children each get a child; the other nodes go in layout 36
        ISolidObject top = d.getEmployeeObjects()[0];
        for (ISolidObject child : top.getEmployeeObjects()) {
            // Each of the first node's three children gets one child, so layout 4 holds three
            // grandchildren under the first node.
            w.window.run(() -> ed.addSubordinates(page, d, new ISolidObject[]{child}));
        }
        w.window.run(() -> ed.changeLayout(page, 0, d, 36));
        // copyOfRange's end is exclusive, so top nodes 1 and 2 are removed and only the first top
        // node, with its subtree, is left.
        w.window.run(() -> JalsaLioLayout.removeNodes(page, d, Arrays.copyOfRange(d.getEmployeeObjects(), 1, 3), new ActionList(page, null, null, true), null));
        w.window.run(() -> ed.changeLayout(page, 0, d, 4));
        ISolidObject kept = d.getEmployeeObjects()[0];
        assertEquals(3, kept.getEmployeeCount());
        for (ISolidObject child : kept.getEmployeeObjects()) {
            assertEquals(1, child.getEmployeeCount());
            // Each rebuilt child has one child whose leader is that child's own column number.
            assertEquals(child.getColumnNumber(), child.getEmployeeObjects()[0].getLeader());
        }
    }

    @Test
    void plainTextPastedIntoASubNodeOfASlidesDiagramLeavesChangeTrackingOn() throws Exception {
        w.window.run(() -> w.app.commandHandler.newDocument(false, 2, null));
        EditorView slide = (EditorView) w.app.getShapeMediator();
        // Layout 2, with A as the top node and a1 its child.
        JalsaLioShape d = w.insert(slide, 2, "A", "a1");
        ISolidObject a1 = d.getEmployeeObjects()[0].getEmployeeObjects()[0];
        int nodes = d.getDirectChild().length;
        DocumentModel doc = slide.getEditor().getDocumentModel();
        // Change tracking is switched on before the paste so the test can check the paste leaves
        // it on.
        doc.setTracking(true);
        w.window.run(() -> {
            slide.select(a1, true, false, true);
            ClipItem clip = w.app.getClipBoard().createClipItem(w.app);
            // The clip carries only plain text data.
            clip.setData(ClipItem.TEXT_DATAFLAVOR, "pasted");
            JalsaLioEditor.getInstance(w.app).pasteClipItem(slide, d, clip);
        });
        // a sub node of layout 2 takes the clip as plain text: no node is made
        assertEquals(nodes, d.getDirectChild().length);
        // The pasted text is appended after the node's existing text, and the node count is
        // unchanged.
        assertEquals("a1pasted", text(a1));
        assertTrue(doc.isTracking());
    }

    @Test
    void eachLayoutTheGalleryShowsAsARelationshipIsARelationshipLayout() {
        // the relationship category is the gallery's fifth; its layouts are laid out as relationships
        Object[] shown = ThemePalette.buildStyleItems(5);
        // Each gallery entry of category 5 is mapped to its layout number by valueAt, then to its
        // family by familyOf.
        for (int i = 0; i < shown.length; i++) {
            assertEquals(LayoutCalc.RELATIONSHIP, LayoutCalc.familyOf(ThemePalette.valueAt(5, i)), "entry " + i);
        }
    }
}
