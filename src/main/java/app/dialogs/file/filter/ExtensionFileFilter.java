package app.dialogs.file.filter;

import java.io.File;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter by extension: extensions separated by ';' (with or without "*."), a
 * blank list accepting folders only. The description is what the chooser lists.
 */
public class ExtensionFileFilter extends FileFilter {
    private final String[] extensions;
    private final String description;

    public ExtensionFileFilter(String extensions, String description) {
        String list = extensions == null ? "" : extensions.trim();
        this.extensions = list.length() == 0 ? new String[0] : list.split("\\s*;\\s*");
        for (int i = 0; i < this.extensions.length; i++) {
            String e = this.extensions[i].toLowerCase(Locale.ROOT);
            this.extensions[i] = e.startsWith("*.") ? e.substring(2) : e.startsWith(".") ? e.substring(1) : e;
        }
        this.description = description;
    }

    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        String name = f.getName().toLowerCase(Locale.ROOT);
        for (String e : extensions) {
            if (name.endsWith("." + e)) {
                return true;
            }
        }
        return false;
    }

    public String getDescription() {
        return description;
    }
}
