package emo.commonkit.font;

/**
 * Font names the documents fall back to.
 */
public class FontConstants {

    /**
     * The Latin font of text that names none.
     */
    public static final String DEFAULT_FONT = "Times New Roman";
}
