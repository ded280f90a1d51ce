package app.resource.text.labels;

/**
 * Texts of the wrap style popup: the three styles it offers, each with its mnemonic in brackets
 * (the popup's face drops the bracket). The program ships no texts, so each entry is its key.
 */
public class FontNames {
    public static final String[] WRAP_STYLE_NAMES = {
        "wrapMenu0(S)", "wrapMenu1(E)", "wrapMenu2(C)"};
}
