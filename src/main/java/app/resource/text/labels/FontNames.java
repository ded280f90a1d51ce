package app.resource.text.labels;

/**
 * Texts of the wrap style popup: the three styles it offers, each with its mnemonic in brackets
 * (the popup's face drops the bracket).
 */
public class FontNames {
    public static final String[] WRAP_STYLE_NAMES = {"四周型(S)", "紧密型(E)", "穿越型(C)"};
}
