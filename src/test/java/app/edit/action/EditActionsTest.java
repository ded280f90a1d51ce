package app.edit.action;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.edit.view.PresentationController;
import app.model.shape.BaseShape;
import app.text.model.data.DataPointer;

import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.system.AppWindow;
import emo.system.TestWindow;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EditActionsTest {
    private TestWindow w;

    @BeforeEach
    void open() throws Exception {
        w = TestWindow.open(null);
        // in a presentation the window's clipboard pastes only while the system clipboard holds
        // something (IClipBoard), as it does once anything was copied in the session
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("-"), null);
        w.run(() -> w.app.commandHandler.newDocument(false, 2, null));
    }

    @AfterEach
    void close() throws Exception {
        w.close();
    }

    /** A command as a menu item sends it: through the window's command router. */
    private boolean command(int id) {
        return w.app.getCommandRouter().perform(0, id, -1, null, 0, 0);
    }

    private static ISolidObject shape(IShapeMediator page, float x) {
        BaseShape shape = new BaseShape(page.getActiveCellSheet(), 1, 1, page);
        shape.setXY(x, 0);
        page.getModel().insertObject(-1, shape, 0);
        return shape;
    }

    @Test
    void objectsOfASlideAreSelectedCopiedPastedDeletedAndCut() throws Exception {
        w.run(() -> {
            AppWindow app = w.app;
            assertTrue(app.getDispatcher() instanceof PresentationController);
            IShapeMediator page = app.getShapeMediator();
            ISolidObject a = shape(page, 0);
            ISolidObject b = shape(page, 100);

            assertTrue(command(40));
            assertArrayEquals(new ISolidObject[] {a, b}, page.getSelectedObjects());

            assertTrue(command(20));
            assertTrue(command(22));
            ISolidObject[] all = page.getModel().getCurrentObjects();
            assertEquals(4, all.length);
            ISolidObject[] copies = page.getSelectedObjects();
            assertEquals(2, copies.length);
            assertNotSame(a, copies[0]);
            assertEquals(a.getX() + 10, copies[0].getX());

            assertTrue(command(38));
            assertArrayEquals(new ISolidObject[] {a, b}, page.getModel().getCurrentObjects());

            page.select(b, true);
            assertTrue(command(21));
            assertArrayEquals(new ISolidObject[] {a}, page.getModel().getCurrentObjects());
            assertTrue(command(22));
            assertArrayEquals(new ISolidObject[] {a, b}, page.getModel().getCurrentObjects());
        });
    }

    @Test
    void theTextOfAnObjectBeingEditedIsSelectedCutAndPasted() throws Exception {
        w.run(() -> {
            IShapeMediator page = w.app.getShapeMediator();
            ISolidObject a = shape(page, 0);
            page.getView().beginEdit(a);
            DataPointer text = (DataPointer) a.getDataByPointer();
            text.insertText("Hello");

            assertTrue(command(40));
            assertTrue(command(21));
            assertEquals("", text.getText().trim());
            assertEquals("Hello", w.app.getClipboard().getClipItem(w.app, 0).toString().trim());
            assertTrue(command(22));
            assertEquals("Hello", text.getText().trim());
            assertSame(a, page.getView().getEditObject());
        });
    }
}
