/*
 * Keeps a document's summary fields as document properties under keys that prefix a field name
 * with "summary.", and its custom properties as one insertion-ordered map stored under a single
 * key. The getters turn stored values into text, or read times as long values where 0 means unset.
 * The setters remove the key when given null and mark the document modified. Each change to the
 * custom map also hands the current list of names to the document through setNames.
 */
package emo.doors.props;

import emo.doors.DocumentContext;

import java.util.Date;
import java.util.LinkedHashMap;

/**
 * Reads and writes a document's summary properties (title, author ...) and its custom properties.
 * They are kept as the document's own properties, so they are saved and opened with it.
 */
public class DocumentPropertyAccessor {

    private static final String PREFIX = "summary.";
    /**
     * Equal to PREFIX + "custom", so it shares its key space with the summary fields.
     */
    private static final String CUSTOM = "summary.custom";

    private static String get(DocumentContext doc, String key) {
        Object v = doc.getProperty(PREFIX + key);
        // Any stored object is read as text through toString, so a value that is not a string
        // still comes back as one.
        return v != null ? v.toString() : null;
    }

    private static void set(DocumentContext doc, String key, Object value) {
        // A null value removes the key instead of storing null, and the document is marked
        // modified in either case, even when nothing changes.
        if (value == null) {
            doc.removeProperty(PREFIX + key);
        } else {
            doc.setProperty(PREFIX + key, value);
        }
        doc.setModified(true);
    }

    private static long getTime(DocumentContext doc, String key) {
        Object v = doc.getProperty(PREFIX + key);
        // An absent key or any value that is not a Number reads as 0, which the date getters treat
        // as no time.
        return v instanceof Number ? ((Number) v).longValue() : 0;
    }

    public static String getTitle(DocumentContext doc) {
        return get(doc, "title");
    }

    public static void setTitle(DocumentContext doc, String value) {
        set(doc, "title", value);
    }

    public static String getSubject(DocumentContext doc) {
        return get(doc, "subject");
    }

    public static void setSubject(DocumentContext doc, String value) {
        set(doc, "subject", value);
    }

    public static String getAuthor(DocumentContext doc) {
        return get(doc, "author");
    }

    public static void setAuthor(DocumentContext doc, String value) {
        set(doc, "author", value);
    }

    public static String getKeywords(DocumentContext doc) {
        return get(doc, "keywords");
    }

    public static void setKeywords(DocumentContext doc, String value) {
        set(doc, "keywords", value);
    }

    public static String getComments(DocumentContext doc) {
        return get(doc, "comments");
    }

    public static void setComments(DocumentContext doc, String value) {
        set(doc, "comments", value);
    }

    public static String getManager(DocumentContext doc) {
        return get(doc, "manager");
    }

    public static void setManager(DocumentContext doc, String value) {
        set(doc, "manager", value);
    }

    public static String getCompany(DocumentContext doc) {
        return get(doc, "company");
    }

    public static void setCompany(DocumentContext doc, String value) {
        set(doc, "company", value);
    }

    public static String getLastAuthor(DocumentContext doc) {
        return get(doc, "lastAuthor");
    }

    public static String getAbstract(DocumentContext doc) {
        return get(doc, "abstract");
    }

    public static String getDocUsage(DocumentContext doc) {
        return get(doc, "docUsage");
    }

    public static Integer getRevisionNumber(DocumentContext doc) {
        Object v = doc.getProperty(PREFIX + "revision");
        // Falls back to the document's own revision when no Integer is stored, for example after
        // setRevisionNumber(null) has removed the key.
        return v instanceof Integer ? (Integer) v : Integer.valueOf(doc.getRevision());
    }

    public static void setRevisionNumber(DocumentContext doc, Integer value) {
        set(doc, "revision", value);
    }

    public static long getCreationTime(DocumentContext doc) {
        return getTime(doc, "created");
    }

    public static Date getCreationDate(DocumentContext doc) {
        long t = getCreationTime(doc);
        // A time of 0 or less gives null instead of a Date at the epoch.
        return t > 0 ? new Date(t) : null;
    }

    /**
     * When the document was last saved.
     */
    public static long getModificationTime(DocumentContext doc) {
        // Read from the document itself rather than from a summary key, so no setter here changes
        // it.
        return doc.getLastSaved();
    }

    public static Date getLastPrintDate(DocumentContext doc) {
        long t = getTime(doc, "printed");
        return t > 0 ? new Date(t) : null;
    }

    /**
     * Minutes the document has been edited.
     */
    public static long getTotalEditingTime(DocumentContext doc) {
        return getTime(doc, "editingTime");
    }

    /**
     * The custom properties: name to {type, link source, value}.
     */
    private static LinkedHashMap customs(DocumentContext doc, boolean create) {
        // The map is made only when create is true, so the readers, which pass false, never add an
        // empty map to the document.
        Object map = doc.getProperty(CUSTOM);
        if (map == null && create) {
            map = new LinkedHashMap();
            doc.setProperty(CUSTOM, map);
        }
        return (LinkedHashMap) map;
    }

    public static void addCustomProperty(DocumentContext doc, String name, String linkSource,
                                         String type, String value) {
        // A name already present is overwritten and keeps its first position in the order. The
        // stored array is ordered type, link source, value, which is not the order of the
        // parameters.
        customs(doc, true).put(name, new String[] {type, linkSource, value});
        // The whole name list is handed over after every add, so the document's names follow the
        // map.
        doc.setNames(getCustomPropertyNames(doc));
        doc.setModified(true);
    }

    /**
     * Replaces the value of a custom property, adding it when it isn't there.
     */
    public static void putCustomProperty(DocumentContext doc, String name, String linkSource,
                                         String type, String value) {
        addCustomProperty(doc, name, linkSource, type, value);
    }

    /**
     * {type, link source, value}, or null when there is no such property.
     */
    public static String[] getCustomProperty(DocumentContext doc, String name) {
        LinkedHashMap map = customs(doc, false);
        return map != null ? (String[]) map.get(name) : null;
    }

    /**
     * The names of the custom properties in the order they were added; null when there are none.
     */
    public static String[] getCustomPropertyNames(DocumentContext doc) {
        LinkedHashMap map = customs(doc, false);
        // Gives null only when no map exists; once every property has been removed the empty map
        // stays, and an empty array comes back.
        return map != null ? (String[]) map.keySet().toArray(new String[map.size()]) : null;
    }

    public static void removeCustomProperty(DocumentContext doc, String name) {
        LinkedHashMap map = customs(doc, false);
        // The names and the modified flag change only when a property was actually removed.
        if (map != null && map.remove(name) != null) {
            doc.setNames(getCustomPropertyNames(doc));
            doc.setModified(true);
        }
    }
}
