package app.office.dialog.filter;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file format a file dialog offers: its extension and the description shown for it.
 */
public class FormatItem extends FileFilter {
    private final String extension;
    private final String description;

    public FormatItem(String extension, String description) {
        this.extension = extension;
        this.description = description;
    }

    public String getExtension() {
        return extension;
    }

    @Override
    public boolean accept(File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith("." + extension);
    }

    @Override
    public String getDescription() {
        return description + " (*." + extension + ")";
    }
}
