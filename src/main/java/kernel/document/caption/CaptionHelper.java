package kernel.document.caption;

/**
 * Which caption label is inserted automatically with each kind of object.
 */
public class CaptionHelper {

    private final String[] itemNames;
    private final String[] autoLabels;
    private final boolean[] autoNumbered;
    private final String[] labelNames;

    CaptionHelper(String[] itemNames, String[] labelNames) {
        this.itemNames = itemNames;
        this.labelNames = labelNames;
        this.autoLabels = new String[itemNames.length];
        this.autoNumbered = new boolean[itemNames.length];
    }

    /**
     * The kinds of object that can be captioned automatically.
     */
    public String[] getItemNames() {
        return itemNames;
    }

    public String[] getLabelNames() {
        return labelNames;
    }

    /**
     * Captions objects of the kind at the 0-based slot with the label from now on.
     */
    public void setAutoLabel(int slot, String label, boolean withChapter) {
        autoLabels[slot] = label;
        autoNumbered[slot] = withChapter;
    }

    public void clearAutoLabel(int slot) {
        autoLabels[slot] = null;
        autoNumbered[slot] = false;
    }

    /**
     * The label inserted with objects of the kind, or null when none is.
     */
    public String getAutoLabel(int slot) {
        return autoLabels[slot];
    }
}
