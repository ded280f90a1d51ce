/*
 * Lists file paths in a dialog owned by the window's frame, with every path selected at first. OK
 * marks the dialog confirmed, closes it and opens each path still selected through the window's
 * command handler. Cancel only closes it, so isConfirmed tells the two apart once the dialog is
 * gone.
 */
package app.office.frame.settings;

import emo.system.AppWindow;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

/**
 * Offers the files kept from the last run for opening again; the ones the user leaves selected are
 * opened when the dialog is confirmed.
 */
public class PendingItemsDialog extends JDialog {
    private final AppWindow app;
    private final JList<String> list;
    private boolean confirmed;

    public PendingItemsDialog(AppWindow app, boolean modal, String[] files) {
        super(app.getFrame(), modal);
        this.app = app;
        list = new JList<String>(files);
        // Selects the whole list, so every path is opened unless the user deselects it.
        list.setSelectionInterval(0, files.length - 1);
        JButton ok = new JButton(UIManager.getString("OptionPane.okButtonText"));
        JButton cancel = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
        ok.addActionListener(e -> confirm());
        // Closing without confirm leaves confirmed false.
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Pressing Enter acts as OK and opens the selection.
        getRootPane().setDefaultButton(ok);
        setSize(420, 260);
        setLocationRelativeTo(app.getFrame());
    }

    /** Opens the selected files. */
    void confirm() {
        confirmed = true;
        dispose();
        // Only the paths still selected when OK was pressed are opened, in list order.
        for (String f : list.getSelectedValuesList()) {
            app.commandHandler.openFile(f, 1, 1, "");
        }
    }

    public boolean isConfirmed() {
        return confirmed;
    }
}
