package app.common.format;

/**
 * The wrap styles and horizontal alignments of the object format page. A wrap style is an
 * object's layout type: 0 square, 1 top and bottom, 2 through, 3 tight, 4 behind text, 5 in
 * front of text, 6 in line with text. The page's five buttons show 6, 0, 3, 4 and 5; the
 * advanced dialog the others. Alignments: 0 left, 1 centre, 2 right, 3 other (set in the
 * advanced dialog). The program ships no texts, so each name is its key, with its mnemonic.
 */
public class FormatConstants {
    /** The wrap style of each style button. */
    public static final int[] STYLE_TYPES = {6, 0, 3, 4, 5};

    /** The button of each wrap style; -1 for the styles without a button. */
    public static final int[] STYLE_BUTTON_INDEX = {1, -1, -1, 2, 3, 4, 0};

    /** The names of the wrap styles, each with its mnemonic. */
    public static final String[] STYLE_NAMES = {
        "wrap0(Q)", "wrap1(O)", "wrap2(H)", "wrap3(T)", "wrap4(B)", "wrap5(F)", "wrap6(I)"};

    /** The mnemonics of the style buttons. */
    public static final char[] STYLE_MNEMONICS = {'I', 'Q', 'T', 'B', 'F'};

    public static final String[] ALIGN_NAMES = {"align0(L)", "align1(C)", "align2(R)", "align3(O)"};

    public static final char[] ALIGN_MNEMONICS = {'L', 'C', 'R', 'O'};
}
