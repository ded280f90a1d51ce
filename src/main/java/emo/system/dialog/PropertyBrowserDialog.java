package emo.system.dialog;

import emo.doors.DocumentContext;
import emo.system.AppWindow;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Shows the properties of the window's active document (name, path, author, saved and read-only
 * state) in a table.
 */
public class PropertyBrowserDialog extends JDialog {
    /** The window whose active document is shown; set before show(). */
    public AppWindow mainControl;

    @Override
    public void show() {
        DocumentContext doc = mainControl.getDoorRegistry().getActiveContext();
        Object[][] rows = doc == null ? new Object[0][] : new Object[][] {
                {"Name", doc.getName()},
                {"FullName", doc.getFullName()},
                {"Author", doc.getAuthor()},
                {"Saved", doc.isSaved()},
                {"ReadOnly", doc.isReadOnly()}};
        getContentPane().removeAll();
        getContentPane().add(new JScrollPane(new JTable(rows, new Object[] {"Property", "Value"})), BorderLayout.CENTER);
        setTitle(doc == null ? "" : doc.getName());
        setSize(320, 200);
        setLocationRelativeTo(mainControl.getWindow());
        super.show();
    }
}
