/*
 * Writes caption settings straight into the int arrays that the shared CaptionNames keeps, so each
 * change shows through its getSettings; a setter given an unknown label adds that label first.
 */
package engine.word.model;

/**
 * Changes the numbering and placement of a document's caption labels.
 */
public class CaptionStore {

    private final CaptionNames names;

    public CaptionStore(CaptionNames names) {
        this.names = names;
    }

    /**
     * addName skips a label that already exists, so its earlier settings are kept and the array
     * returned here is never null.
     */
    private int[] settings(String label) {
        names.addName(label);
        return names.getSettings(label);
    }

    public void setNumbering(String label, int numberStyle, boolean chapterNumber, int level, int separator) {
        int[] s = settings(label);
        s[0] = numberStyle;
        s[1] = chapterNumber ? 1 : 0;
        s[2] = level;
        s[3] = separator;
    }

    public void setCaptionAbove(String label, boolean above) {
        settings(label)[4] = above ? 1 : 0;
    }

    public void removeLabel(String label) {
        names.removeName(label);
    }
}
