package engine.word.model;

import java.util.LinkedHashMap;

/**
 * The caption labels of a document ("Figure", "表格", "公式" and those the user adds), each with
 * how its captions are numbered and placed.
 */
public class CaptionNames {

    /**
     * Label name to {number style, chapter number (0/1), chapter level, separator, above (0/1)}.
     */
    private final LinkedHashMap labels = new LinkedHashMap();

    public CaptionNames() {
        addName("Figure");
        addName("\u8868\u683c");
        addName("\u516c\u5f0f");
    }

    public String[] getNames() {
        return (String[]) labels.keySet().toArray(new String[0]);
    }

    public void addName(String name) {
        if (!labels.containsKey(name)) {
            labels.put(name, new int[] {0, 0, 0, 0, 0});
        }
    }

    void removeName(String name) {
        labels.remove(name);
    }

    /**
     * The numbering and placement of the label, or null when there is no such label.
     */
    public int[] getSettings(String name) {
        return (int[]) labels.get(name);
    }
}
