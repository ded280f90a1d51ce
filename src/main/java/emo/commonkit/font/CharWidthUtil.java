package emo.commonkit.font;

/**
 * East Asian character widths.
 */
public class CharWidthUtil {

    /**
     * True for a full-width character: CJK ideographs, kana, hangul, full-width forms and CJK
     * punctuation. With ambiguous true the characters whose width depends on the context (Greek,
     * Cyrillic, box drawing, some signs) count as full width too, as in East Asian text.
     */
    public static boolean isFullWidth(char c, boolean ambiguous) {
        if (c >= '\u1100' && c <= '\u115f' || c >= '\u2e80' && c <= '\ua4cf' && c != '\u303f'
                || c >= '\uac00' && c <= '\ud7a3' || c >= '\uf900' && c <= '\ufaff'
                || c >= '\ufe30' && c <= '\ufe4f' || c >= '\uff00' && c <= '\uff60'
                || c >= '\uffe0' && c <= '\uffe6') {
            return true;
        }
        if (!ambiguous) {
            return false;
        }
        return c >= '\u0391' && c <= '\u03c9' || c >= '\u0401' && c <= '\u0451'
                || c >= '\u2010' && c <= '\u2027' || c >= '\u2030' && c <= '\u203e'
                || c >= '\u2100' && c <= '\u22ff' || c >= '\u2460' && c <= '\u27bf'
                || c == '\u00a7' || c == '\u00a8' || c == '\u00b0' || c == '\u00b1' || c == '\u00d7'
                || c == '\u00f7';
    }
}
