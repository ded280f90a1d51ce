package app.office.dialog.export;

import app.office.dialog.filter.FormatItem;
import emo.system.AppWindow;

import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * The dialog that asks where to export to, with a choice of file formats. The chosen file gets
 * the extension of the chosen format when it has none.
 */
public class ExportDialog {
    private final Frame owner;
    private final JFileChooser chooser;
    private File selected;

    /**
     * @param appWindow the window the dialog belongs to
     * @param name the file name offered first
     * @param type 2 to export (save), else to pick a file to read
     */
    public ExportDialog(AppWindow appWindow, Frame owner, String name, int type) {
        this.owner = owner;
        chooser = new JFileChooser();
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.setDialogType(type == 2 ? JFileChooser.SAVE_DIALOG : JFileChooser.OPEN_DIALOG);
        if (name != null && !name.isEmpty()) {
            chooser.setSelectedFile(new File(name));
        }
    }

    public void addFilter(FormatItem item) {
        chooser.addChoosableFileFilter(item);
        if (chooser.getChoosableFileFilters().length == 1) {
            chooser.setFileFilter(item);
        }
    }

    public void selectFilter(FormatItem item) {
        chooser.setFileFilter(item);
    }

    public void setTitle(String title) {
        chooser.setDialogTitle(title);
    }

    /** Shows the dialog and waits until it is closed. */
    public void show() {
        int r = chooser.getDialogType() == JFileChooser.SAVE_DIALOG ? chooser.showSaveDialog(owner) : chooser.showOpenDialog(owner);
        selected = null;
        if (r == JFileChooser.APPROVE_OPTION && chooser.getSelectedFile() != null) {
            File f = chooser.getSelectedFile();
            if (chooser.getFileFilter() instanceof FormatItem && f.getName().indexOf('.') < 0) {
                f = new File(f.getPath() + "." + ((FormatItem) chooser.getFileFilter()).getExtension());
            }
            selected = f;
        }
    }

    /** The file chosen, or null when the dialog was cancelled. */
    public File getSelectedFile() {
        return selected;
    }

    public void close() {
        chooser.setSelectedFile(null);
    }
}
