package app.ole.colorpick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.ole.EmfOleObject;
import app.ole.OleContent;
import emo.ebeans.DialogDriver;
import emo.ebeans.EComboBox;
import emo.ebeans.ECheckBox;
import emo.ebeans.ETabbedPane;
import emo.ebeans.ETextField;
import emo.enative.EClient;
import emo.enative.EProperty;
import emo.ebeans.UIConstants;
import emo.system.TestWindow;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JList;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PropertySheetDialogTest {
    private TestWindow w;
    /** The embedded object's own properties, as it keeps them. */
    private final Map<String, EProperty> own = new LinkedHashMap<String, EProperty>();
    private OleContent object;

    private static EProperty property(String name, int vt, long val, double fVal, Object obj) {
        EProperty p = new EProperty();
        p.name = name;
        p.vt = (short) vt;
        p.val = val;
        p.fVal = fVal;
        p.obj = obj;
        return p;
    }

    /** A window with a text document and an embedded object with a text, colour, font and picture. */
    @BeforeEach
    void open() throws Exception {
        w = TestWindow.open(null);
        w.run(() -> w.app.commandHandler.newDocument(false, 1, null));
        for (EProperty p : new EProperty[] {property("Caption", 8, 0, 0, "Start"), property("BackColor", 0x103, 0xff, 0, null),
                property("Font", 1024, 0, 12, "Dialog"), property("Picture", 1027, 0, 0, null)}) {
            own.put(p.name, p);
        }
        EmfOleObject o = new EmfOleObject() {
            @Override
            public EProperty[] getProperties() {
                return own.values().stream().map(p -> property(p.name, p.vt, p.val, p.fVal, p.obj)).toArray(EProperty[]::new);
            }

            @Override
            public void setProperty(EProperty p) {
                own.put(p.name, property(p.name, p.vt, p.val, p.fVal, p.obj));
            }
        };
        o.setLabel("Control1");
        o.setShapeHandle(EClient.createShape(0, "Forms.Control", null, null, 0, o));
        object = o;
    }

    @AfterEach
    void close() throws Exception {
        w.close();
    }

    /** The pixels other than white that the component paints at that size. */
    private static int inked(Component c, int width, int height) {
        c.setSize(width, height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        c.paint(g);
        g.dispose();
        int inked = 0;
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                inked += (image.getRGB(x, y) & 0xffffff) != 0xffffff ? 1 : 0;
            }
        }
        return inked;
    }

    /** Selects the object's own row of the property in the alphabetical grid and opens its editor. */
    private static PropertyEditor edit(PropertySheetDialog d, String name) {
        PropertyValue[] items = d.items;
        for (int i = 0; i < items.length; i++) {
            if (items[i].sink != null && items[i].property.name.equals(name)) {
                PropertyGrid alpha = DialogDriver.find(d, PropertyGrid.class).get(0);
                alpha.selectRow(0, i);
                return alpha.editor;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    void tabsListThePropertiesAndEditsReachTheObject() throws Exception {
        w.run(() -> PropertySheetDialog.open(w.app, w.app.getFrame(), object));
        PropertySheetDialog d = DialogDriver.await(PropertySheetDialog.class);
        DialogDriver.onEdt(() -> {
            ETabbedPane tabs = DialogDriver.find(d, ETabbedPane.class).get(0);
            assertEquals("按字母序", tabs.getTitleAt(0));
            assertEquals("按分类序", tabs.getTitleAt(1));
            // the object's own rows follow the fixed ones in name order, each once
            String last = "";
            int rows = 0;
            for (PropertyValue v : d.items) {
                if (own.containsKey(v.property.name)) {
                    assertTrue(v.sink != null && v.property.name.compareTo(last) > 0, v.property.name);
                    last = v.property.name;
                    rows++;
                }
            }
            assertEquals(own.size(), rows);
            // the selector lists the object by its label
            EComboBox selector = DialogDriver.find(d, EComboBox.class).get(0);
            assertEquals(1, selector.getItemCount());
            assertEquals(object, selector.getItemAt(0));
            assertTrue(inked(selector.getRenderer().getListCellRendererComponent(new JList(), object, 0, false, false), 200, 16) > 0);
            assertTrue(DialogDriver.find(d, PropertyGrid.class).get(1).rowCount > 0);

            PropertyEditor editor = edit(d, "Caption");
            ((ETextField) editor.editorComponent).setText("Hello");
            editor.handleEdit(editor.editorComponent, false);

            editor = edit(d, "BackColor");
            ((PropertyPanel) editor.editorComponent).textField.setText("&H0000FF00&");
            editor.handleEdit(editor.editorComponent, false);

            ClearableTextField picture = (ClearableTextField) ((PickerButtonPanel) edit(d, "Picture").editorComponent).target;
            picture.commitValue("picture.png");
        });
        assertEquals("Hello", own.get("Caption").obj);
        assertEquals(0xff00, own.get("BackColor").val);
        assertEquals("picture.png", own.get("Picture").obj);

        // the font row's button opens the font dialog; OK gives the object the size and effects
        SwingUtilities.invokeLater(() -> {
            ((PickerButtonPanel) edit(d, "Font").editorComponent).button.doClick(0);
        });
        FontDialog f = DialogDriver.await(FontDialog.class);
        DialogDriver.onEdt(() -> {
            DialogDriver.find(f, SearchableList.class).get(2).textField.setText("20");
            for (ECheckBox b : DialogDriver.find(f, ECheckBox.class)) {
                b.doClick(0); // strike-through and underline
            }
            // the preview shows the sample text, not only its two lines
            FontSamplePanel preview = DialogDriver.find(f, FontSamplePanel.class).get(0);
            BufferedImage image = new BufferedImage(preview.getWidth(), preview.getHeight(), BufferedImage.TYPE_INT_ARGB);
            Graphics g = image.getGraphics();
            preview.paint(g);
            g.dispose();
            int inked = 0;
            for (int x = 2; x < image.getWidth() - 2; x++) {
                for (int y = 2; y < image.getHeight() - 2; y++) {
                    inked += image.getRGB(x, y) >>> 24 != 0 ? 1 : 0;
                }
            }
            assertTrue(inked > 3 * image.getWidth(), "inked " + inked);
            f.ok.doClick(0);
        });
        for (int i = 0; i < 100 && f.isShowing(); i++) {
            Thread.sleep(50);
        }
        assertEquals(20.0, own.get("Font").fVal);
        assertEquals(6, own.get("Font").val & 6);
    }

    /**
     * The category grid of the dialog opened on the object with sixty more text properties: a
     * header at 0 and its row at 16, then the object's group, its header at 32 and its rows of 16
     * from 48, past the view.
     */
    private PropertyGrid openCategories() throws Exception {
        for (int i = 10; i < 70; i++) {
            own.put("Tag" + i, property("Tag" + i, 8, 0, 0, "x"));
        }
        w.run(() -> PropertySheetDialog.open(w.app, w.app.getFrame(), object));
        PropertySheetDialog d = DialogDriver.await(PropertySheetDialog.class);
        PropertyGrid[] grid = new PropertyGrid[1];
        DialogDriver.onEdt(() -> {
            DialogDriver.find(d, ETabbedPane.class).get(0).setSelectedIndex(1);
            d.validate();
            grid[0] = DialogDriver.find(d, PropertyGrid.class).get(1);
        });
        return grid[0];
    }

    /** Scrolls the grid's view to top and presses the key in it. */
    private static void press(PropertyGrid grid, int top, int key) {
        ((JViewport) grid.getParent()).setViewPosition(new Point(0, top));
        grid.processKeyEvent(new KeyEvent(grid, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
    }

    /** The y of the row that the grid paints as selected. */
    private static int selectedY(PropertyGrid grid) {
        BufferedImage image = new BufferedImage(grid.getWidth(), grid.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        grid.paint(g);
        g.dispose();
        for (int y = 0; y < image.getHeight(); y++) {
            if (image.getRGB(17, y) == UIConstants.SELECTED_BACKCOLOR.getRGB()) {
                return y - 1;
            }
        }
        return -1;
    }

    @Test
    void pagingFromAGroupHeaderTakesItAsAboveItsItems() throws Exception {
        PropertyGrid grid = openCategories();
        DialogDriver.onEdt(() -> {
            int page = grid.getParent().getHeight();
            assertTrue(grid.getHeight() > 2 * page);
            // Page Up with the object's header at the top, or its rows there, goes a page up: to
            // the first row
            for (int top : new int[] {32, 160}) {
                grid.selectRow(1, -1);
                press(grid, top, KeyEvent.VK_PAGE_UP);
                assertEquals(0, selectedY(grid));
            }
            // Page Down from the header at the top selects the last row wholly in view
            grid.selectRow(1, -1);
            press(grid, 32, KeyEvent.VK_PAGE_DOWN);
            assertEquals((32 + page - 16) / 16 * 16, selectedY(grid));
        });
    }

    @Test
    void pageDownOnTheLastRowInAScrolledViewGoesOnePage() throws Exception {
        PropertyGrid grid = openCategories();
        DialogDriver.onEdt(() -> {
            int page = grid.getParent().getHeight();
            // the last row wholly in the view scrolled to 160 goes to the row a page below it
            int last = (160 + page - 16) / 16 * 16;
            grid.selectRow(1, (last - 48) / 16);
            press(grid, 160, KeyEvent.VK_PAGE_DOWN);
            assertEquals((last + page) / 16 * 16, selectedY(grid));
        });
    }

    @Test
    void rowsSetAfterAnEmptyLayoutLayTheGridOutAgain() throws Exception {
        w.run(() -> PropertySheetDialog.open(w.app, w.app.getFrame(), object));
        PropertySheetDialog d = DialogDriver.await(PropertySheetDialog.class);
        DialogDriver.onEdt(() -> {
            PropertyGrid grid = DialogDriver.find(d, PropertyGrid.class).get(0);
            grid.setData(null, new PropertyValue[0][]);
            grid.validate();
            assertTrue(grid.isValid());
            grid.setData(null, new PropertyValue[][] {d.items});
            assertFalse(grid.isValid());
        });
    }

    @Test
    void theGridTakesTheWidthOfItsViewportInsideTheBorderAndScrollbar() throws Exception {
        PropertyGrid grid = openCategories();
        DialogDriver.onEdt(() -> {
            // Left on the object's header collapses its group and lays the grid out again
            grid.selectRow(1, -1);
            press(grid, 0, KeyEvent.VK_LEFT);
            assertEquals(48, grid.getHeight());
            assertTrue(grid.getParent().getWidth() < grid.getParent().getParent().getWidth());
            assertEquals(grid.getParent().getWidth(), grid.getWidth());
        });
    }
}
