/*
 * Colour editor made of a text field for the &H...& value, wired straight to PropertyEditor, and
 * an arrow button. The button toggles a popup with a palette tab and a 25-row system-colour list.
 * Picks from the list arrive through the overridden addImpl and are written with
 * PropertyEditor.setValue. tabPane is set while the popup is open and cleared when the menu
 * reports event id 0. The focus manager is told when the popup opens and when it closes.
 */
package app.ole.colorpick;

import emo.ebeans.EArrowButton;
import emo.ebeans.EButtonMenu;
import emo.ebeans.EList;
import emo.ebeans.EMenuSelectionManager;
import emo.ebeans.ETabbedPane;
import emo.ebeans.ETextField;
import emo.system.AppWindow;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

public class PropertyPanel extends JPanel implements ActionListener {

    ETextField textField;

    ETabbedPane tabPane;

    PropertyEditor controller;

    EList list;

    EArrowButton arrowButton;

    AppWindow context;

    public PropertyPanel(PropertyEditor controller, PropertyValue property, AppWindow context) {
        this.controller = controller;
        this.context = context;
        this.textField = new ETextField();
        textField.setText(property.toString());
        add(textField);
        textField.addActionListener(controller);

        EArrowButton arrowButton = new EArrowButton(576);
        this.arrowButton = arrowButton;
        arrowButton.addActionListener(this);
        arrowButton.setFocusable(false);
        add(arrowButton);
    }

    @Override
    protected void addImpl(Component comp, Object constraints,
            int index) {
        // addImpl doubles as a callback: a null component with index 502
        // (MouseEvent.MOUSE_RELEASED) carries the mouse event in constraints.
        if (comp != null) {
            super.addImpl(comp, constraints, index);
        } else if (index == 502) {
            // mouse release forwarded from the popup list: pick the system color
            MouseEvent ev = (MouseEvent) constraints;
            // Only a plain left-button release on the system list counts. The row becomes a
            // system-colour value with the top bit set; for example, row 5 gives 0x80000005.
            if (ev.getSource() == list && ev.getModifiers() == InputEvent.BUTTON1_MASK) {
                int rowIndex = list.getSelectedIndex();
                if (rowIndex >= 0) {
                    EMenuSelectionManager.clearPath();
                    controller.setValue(null, rowIndex | 0x80000000, true);
                }
            }
        }
    }

    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        if (source == arrowButton) {
            // A second click while the popup is open closes it instead of building another one.
            if (tabPane != null) {
                EMenuSelectionManager.clearPath();
                return;
            }

            EButtonMenu menu = new EButtonMenu(this, this.getWidth() - 140 + 0, 0,
                    16, 0);

            menu.exFlag |= 0x1000;
            menu.setActionListener(this);

            tabPane = new ETabbedPane();

            ColorItemRenderer renderer = new ColorItemRenderer();
            // The list holds 25 null entries in 16-pixel rows, drawn by ColorItemRenderer.
            list = new EList(new Object[25], 16 * 11 + 4, 200,
                    true);
            list.setCellRenderer(renderer);
            list.setFixedCellHeight(16);
            list.setFocusable(false);
            // A negative current value is a system colour. The system tab opens with row h & 0xff
            // selected, so 0x80000005 selects row 5. Otherwise the palette tab shows and the list
            // has no selection.
            int h = controller.current.intValue;
            tabPane.addTab("调色板", new ColorPalette(this, h));
            tabPane.addTab("系统", list.getParent().getParent());
            int index = -1;
            if (h < 0) {
                tabPane.setSelectedIndex(1);
                list.setSelectedIndex(index = h & 0xff);
            } else {
                list.clearSelection();
            }
            tabPane.setPreferredSize(new Dimension(138, 164));
            menu.add(tabPane);
            menu.show(null, 0, 0);

            if (index >= 0) {
                list.ensureIndexIsVisible(index);
            }

            // Registers the panel with the focus manager while the popup is open; the matching -1
            // call comes when the menu closes.
            context.getFocusManager().registerEvent(0, this);
        } else if (source instanceof EButtonMenu) {
            // Event id 0 from the menu is treated as closing it: the panel unregisters and lets
            // the arrow build a fresh popup.
            if (event.getID() == 0) {
                context.getFocusManager().registerEvent(-1, this);
                tabPane = null;
            }
        } else if (source instanceof Object[]) {
            Object[] objs = (Object[]) source;
            if (objs[2] == arrowButton) {
                objs[0] = null;
            }
        }
    }

    @Override
    public void doLayout() {
        // The text field takes the width minus a 17-pixel strip, and the 14-by-14 arrow sits in
        // the right 16 pixels.
        int tw = getWidth();
        int th = getHeight();
        int arw = 16;
        if (textField != null) {
            textField.setBounds(0, 0, tw - arw - 1, th);
        }

        arrowButton.setBounds(tw - arw, 1, 14, 14);
    }

}
