package kernel.document.caption;

/**
 * The automatic captions of the program: the kinds of object that get one, and their labels.
 */
public class CaptionsHelper {

    private static final String[] ITEMS = {
        "\u8868\u683c", "\u56fe\u7247", "\u516c\u5f0f"
    };

    private final CaptionHelper helper;

    public CaptionsHelper() {
        helper = new CaptionHelper(ITEMS, new String[] {"Figure", "\u8868\u683c", "\u516c\u5f0f"});
    }

    public String[] getItemNames() {
        return helper.getItemNames();
    }

    public CaptionHelper getCaptionHelper() {
        return helper;
    }

    /**
     * No kind of object gets a caption automatically any more.
     */
    public void cancelAutoInsert() {
        for (int i = 0; i < ITEMS.length; i++) {
            helper.clearAutoLabel(i);
        }
    }
}
