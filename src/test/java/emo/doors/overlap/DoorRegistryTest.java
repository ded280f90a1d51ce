/*
 * setUp builds a book with two sheets, adds one object to Sheet1 whose spec points at a range on
 * Sheet2, and stores the returned id under entry (210, 6). It then makes a DoorRegistry for the
 * sheet. The tests edit rows through the sheet and watch three things move together: the
 * registry's objects, that sheet entry and the book's handler 6.
 */
package emo.doors.overlap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.core.model.ApplicationHost;
import app.spreadsheet.objects.doors.model.DoorSpec;
import app.view.page.DocPage;

import emo.doors.DrawObject;
import emo.doors.reference.CellReference;
import emo.doors.table.EditLog;
import emo.system.MessageBox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * A door restored from its sheet refuses the row inserts and deletes that would cut it, moves with
 * the rows inserted above it and goes with rows deleted around it, each undoable.
 */
class DoorRegistryTest {
    private ApplicationHost book;
    private DocPage sheet;
    private DoorRegistry registry;

    @BeforeEach
    void setUp() {
        // The busy flag is set for each test and cleared in tearDown, so it cannot leak into other
        // tests.
        MessageBox.setBusy(true);
        book = new ApplicationHost("Book1");
        sheet = book.addSheet("Sheet1");
        DocPage source = book.addSheet("Sheet2");
        // anchored at row 10, column 2: marks on row 8, the main range rows 8-9, the tail rows 10-14
        int id = sheet.add(new Object[]{10, 2, new DrawObject[]{new DrawObject(-2, 0, -1, 3)}, null, null,
                new DrawObject(0, 0, 4, 3), new int[][]{{0, -2, 0}},
                new DoorSpec(new CellReference(source.getSheetId(), 0, 0, 20, 3))});
        sheet.setEntry(210, 6, new int[]{id});
        registry = new DoorRegistry(sheet);
    }

    @AfterEach
    void tearDown() {
        MessageBox.setBusy(false);
    }

    @Test
    void insertsThatCutTheDoorAreRefusedOthersMoveIt() {
        // Building the registry is enough to make it the book's handler 6.
        assertSame(registry, book.getHandler(6));
        assertEquals(1, book.getDoorSpecs().size());
        assertNotNull(registry.findObjectAt(sheet, 12, 4));

        // Row 12 lies inside the tail rows 10-14, so inserting there would cut the door.
        assertNull(sheet.insertRows(12, 1));
        // Deleting rows 9-10 takes the end of the main range and the first tail row, but not the
        // whole door, so it is refused.
        assertNull(sheet.deleteRows(9, 2));
        // Two rows inserted at row 3, above the marks on row 8, shift the anchor from 10 to 12.
        EditLog insert = sheet.insertRows(3, 2);
        assertNotNull(insert);
        GalleryActions door = registry.getObjects(sheet)[0];
        assertEquals(12, door.getAnchor().getStartRow());
        assertEquals(new DrawObject(10, 2, 11, 5), registry.getBounds(door));
        insert.undo();
        assertEquals(10, door.getAnchor().getStartRow());
    }

    @Test
    void aDoorWhollyDeletedGoesWithItsRows() {
        book.setShared(true);
        // While the book is shared, even a delete that would take the whole door returns no log.
        assertNull(sheet.deleteRows(7, 10));
        book.setShared(false);

        // Rows 7-16 cover the marks on row 8 through the tail on row 14, so the door is removed
        // with them.
        EditLog delete = sheet.deleteRows(7, 10);
        assertNotNull(delete);
        assertNull(registry.getObjects(sheet));
        assertNull(sheet.getProperty(210, 6));
        assertNull(book.getHandler(6));

        delete.undo();
        // Undo registers a new handler rather than keeping the removed one, so it is fetched from
        // the book again.
        DoorRegistry back = (DoorRegistry) book.getHandler(6);
        assertEquals(1, back.getObjects(sheet).length);
        // Row 14 is the last tail row, and column 5 is the anchor column 2 plus the object's width
        // of 3.
        assertTrue(back.hitTest(back.getObjects(sheet)[0], 14, 5));
        assertEquals(1, ((int[]) sheet.getProperty(210, 6)).length);
    }
}
