package base.tree;

import emo.doors.Item;

import java.io.File;

/**
 * A part of a document read from a file, such as an embedded object: an item that knows the file
 * it was read from, against whose folder the part's own file references are resolved.
 */
public class TreeNode extends Item {

    private String fileName;

    private String location;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * The file the part refers to, as given in the document.
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * The file the part refers to: a relative location is taken from the folder of the file the
     * part was read from. Null when the part refers to no file.
     */
    public File getFile() {
        if (location == null) {
            return null;
        }
        File f = new File(location);
        if (f.isAbsolute() || fileName == null) {
            return f;
        }
        return new File(new File(fileName).getAbsoluteFile().getParentFile(), location);
    }
}
