package app.ribbon.state;

import app.sheet.model.CellDataAccess;
import emo.doors.Item;
import emo.ebeans.EMenu;
import emo.ebeans.EMenuItem;
import emo.interfaces.graphics.ISolidObject;
import emo.system.AppWindow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The drawing objects the documents keep in their items (table 49), as the window's commands list
 * them.
 */
public final class ObjectCatalog {
    public static final ObjectCatalog INSTANCE = new ObjectCatalog();
    private static final int OBJECTS = 49;

    private ObjectCatalog() {
    }

    /** The drawing objects of an item, in the order they were stored; null for no item. */
    public Collection<ISolidObject> getObjects(Item item) {
        if (item == null) {
            return null;
        }
        List<ISolidObject> r = new ArrayList<>();
        for (int key = 0, n = item.getCount(OBJECTS), found = 0; found < n && key < n * 4 + 16; key++) {
            Object o = CellDataAccess.getValue(item, OBJECTS, key);
            if (o != null) {
                found++;
                if (o instanceof ISolidObject) {
                    r.add((ISolidObject) o);
                }
            }
        }
        return r;
    }

    /**
     * Fills a menu of a command with the objects of the window's active document, at most
     * columns times rows of them; choosing one runs the command with the object's place in the
     * list.
     */
    public void fillMenu(AppWindow window, EMenu menu, int id, int columns, int rows, Object owner) {
        Item item = window.getDoorRegistry().getActiveItem();
        Collection<ISolidObject> objects = getObjects(item);
        if (objects == null) {
            return;
        }
        int i = 0;
        for (ISolidObject o : objects) {
            if (i >= columns * rows) {
                break;
            }
            menu.add(EMenuItem.create(String.valueOf(o.getObjectID()), '\000', i++, window.getCommandState().getAction(id)));
        }
    }
}
