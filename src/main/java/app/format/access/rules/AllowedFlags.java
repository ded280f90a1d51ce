package app.format.access.rules;

/**
 * The protection flags a document may carry and still be exported, one mask per word of flags;
 * a word past the last mask must be 0.
 */
public class AllowedFlags {
    /** Word 0: the editing and formatting restrictions (bits 0-15). */
    public static final long[] masks = {0xFFFFL};

    private AllowedFlags() {
    }
}
