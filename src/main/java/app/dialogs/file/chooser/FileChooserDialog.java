package app.dialogs.file.chooser;

import app.dialogs.file.filter.ExtensionFileFilter;

import emo.system.AppWindow;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * The program's file and folder chooser. The caller sets it up (filters, folder, title, folder
 * selection), calls initComponents, then show, and reads getSelectedFile: null when the user
 * cancelled.
 */
public class FileChooserDialog {
    private AppWindow app;
    private Component owner;
    private JFileChooser chooser;
    private final boolean open;
    private File selected;

    /**
     * open: a chooser to open (else to save); path: the folder it starts in.
     */
    public FileChooserDialog(AppWindow app, Component owner, String path, boolean open) {
        this.app = app;
        this.owner = owner;
        this.open = open;
        chooser = new JFileChooser();
        setCurrentPath(path);
    }

    public void addFilter(ExtensionFileFilter filter) {
        chooser.addChoosableFileFilter(filter);
    }

    public void setCurrentPath(String path) {
        if (path != null && path.trim().length() > 0) {
            chooser.setCurrentDirectory(new File(path));
        }
    }

    public void setDialogTitle(String title) {
        chooser.setDialogTitle(title);
    }

    /** Folders, not files, are chosen. */
    public void useDirectorySelection() {
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setAcceptAllFileFilterUsed(false);
    }

    /** Settles the chooser's parts once the caller has set it up. */
    public void initComponents() {
        chooser.setMultiSelectionEnabled(false);
        if (chooser.getFileFilter() == null && chooser.getChoosableFileFilters().length > 0) {
            chooser.setFileFilter(chooser.getChoosableFileFilters()[0]);
        }
    }

    /** Shows the chooser (modal) and keeps the file or folder chosen. */
    public void show() {
        Component parent = owner != null ? owner : app != null ? app.getFrame() : null;
        int result = open ? chooser.showOpenDialog(parent) : chooser.showSaveDialog(parent);
        selected = result == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
    }

    public File getSelectedFile() {
        return selected;
    }

    public void release() {
        chooser = null;
        owner = null;
        app = null;
    }
}
