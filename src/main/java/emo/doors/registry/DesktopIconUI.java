package emo.doors.registry;

import base.common.Session;
import emo.doors.Item;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The files of embedded pictures and objects. A file kept with a document is known by its
 * location, its name after MARKER; the store knows which file each location stands for and which
 * document registered it. Temporary copies are removed when the program ends.
 */
public class DesktopIconUI {
    /** Starts the location of a file kept with a document, as opposed to a linked file's path. */
    public static final String MARKER = "#embed#";
    /** While set, pictures are always embedded and never linked to the document's file. */
    public static boolean LINK_DISABLED;

    private static final Map<String, String> files = new HashMap<String, String>();
    private static final Map<String, Item> owners = new HashMap<String, Item>();

    /** Keeps the file at path with the document; returns its location (the old one when path is null). */
    public static synchronized String storeFile(String location, String path, Item doc) {
        if (path == null) {
            return location;
        }
        String loc = location != null && location.startsWith(MARKER) ? location : uniqueLocation(path, doc);
        files.put(loc, path);
        owners.put(loc, doc);
        return loc;
    }

    /** A location after MARKER for the file at path that no other file or document already holds. */
    private static String uniqueLocation(String path, Item doc) {
        String name = new File(path).getName();
        String loc = MARKER + name;
        for (int i = 1; files.containsKey(loc) && !(path.equals(files.get(loc)) && owners.get(loc) == doc); i++) {
            loc = MARKER + i + "_" + name;
        }
        return loc;
    }

    /** The file a location stands for; name when the location is not known. */
    public static synchronized String buildPath(String location, String name) {
        String p = location == null ? null : files.get(location);
        return p != null ? p : name;
    }

    /** After reading: the location of the file, registering name as its file when it exists. */
    public static synchronized String restoreFile(String location, String name) {
        if (location == null || files.containsKey(location)) {
            return location;
        }
        if (name != null && new File(name).isFile()) {
            files.put(location, name);
        }
        return location;
    }

    /** Records the document the file at the location belongs to. */
    public static synchronized void registerFile(String location, Item doc) {
        if (location != null) {
            owners.put(location, doc);
        }
    }

    /** After reading: the picture called name, shown in bounds at the cell of source, has its file at path. */
    public static synchronized void linkPicture(String name, String path, int[] bounds, Item source, int row, int column) {
        files.put(name, path);
        owners.put(name, source);
    }

    /** A temporary copy, removed when the program ends. */
    public static void registerTemp(String path) {
        Session.addTempFile(new File(path));
    }

    /** With a location: its file; with a path alone: the location of that file, or null. */
    public static synchronized String resolvePath(String location, String path) {
        if (location != null) {
            return files.get(location);
        }
        for (Map.Entry<String, String> e : files.entrySet()) {
            if (e.getValue().equals(path)) {
                return e.getKey();
            }
        }
        return null;
    }

    /** The file that was at oldPath is now at newPath. */
    public static synchronized void updatePath(String oldPath, String newPath) {
        for (Map.Entry<String, String> e : files.entrySet()) {
            if (e.getValue().equals(oldPath)) {
                e.setValue(newPath);
            }
        }
    }
}
