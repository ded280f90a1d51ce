/*
 * Holds the auto-format switches as static fields, so one setting applies to every document in the
 * process. Each switch has a plain getter and setter with no synchronisation. All start on except
 * plain text emphasis. Whether the borders option is offered at all comes from a system property
 * read on each call, separate from the applyBorders switch.
 */
package core.text.format.auto;

/**
 * What automatic formatting does as the user types: which paragraphs it formats (headings,
 * lists, bulleted lists, first indents, borders) and what it replaces (quotes, symbols,
 * ordinals, fractions, plain text emphasis, hyperlinks). Shared by all documents.
 */
public final class AutoFormatOptions {
    private static boolean applyBorders = true;
    private static boolean applyBulletedLists = true;
    private static boolean applyFirstIndents = true;
    private static boolean applyHeadings = true;
    private static boolean applyLists = true;
    private static boolean replaceFractions = true;
    private static boolean replaceHyperlinks = true;
    private static boolean replaceOrdinals = true;
    /**
     * Has no initializer, so it starts false, the one switch that is off by default.
     */
    private static boolean replacePlainTextEmphasis;
    private static boolean replaceQuotes = true;
    private static boolean replaceSymbols = true;

    private AutoFormatOptions() {
    }

    /** Whether borders are offered (the system property office.autoformat.borders, on by default). */
    public static boolean isBorderOptionAvailable() {
        // Read on every call, so a property changed at run time takes effect at once. parseBoolean
        // gives true only for "true" in any letter case: an absent property counts as "true",
        // while a value such as "yes" or "1" gives false.
        return Boolean.parseBoolean(System.getProperty("office.autoformat.borders", "true"));
    }

    public static boolean isApplyBorders() {
        return applyBorders;
    }

    /**
     * Stored whatever isBorderOptionAvailable reports; the two are not tied together here.
     */
    public static void setApplyBorders(boolean v) {
        applyBorders = v;
    }

    public static boolean isApplyBulletedLists() {
        return applyBulletedLists;
    }

    public static void setApplyBulletedLists(boolean v) {
        applyBulletedLists = v;
    }

    public static boolean isApplyFirstIndents() {
        return applyFirstIndents;
    }

    public static void setApplyFirstIndents(boolean v) {
        applyFirstIndents = v;
    }

    public static boolean isApplyHeadings() {
        return applyHeadings;
    }

    public static void setApplyHeadings(boolean v) {
        applyHeadings = v;
    }

    public static boolean isApplyLists() {
        return applyLists;
    }

    public static void setApplyLists(boolean v) {
        applyLists = v;
    }

    public static boolean isReplaceFractions() {
        return replaceFractions;
    }

    public static void setReplaceFractions(boolean v) {
        replaceFractions = v;
    }

    public static boolean isReplaceHyperlinks() {
        return replaceHyperlinks;
    }

    public static void setReplaceHyperlinks(boolean v) {
        replaceHyperlinks = v;
    }

    public static boolean isReplaceOrdinals() {
        return replaceOrdinals;
    }

    public static void setReplaceOrdinals(boolean v) {
        replaceOrdinals = v;
    }

    public static boolean isReplacePlainTextEmphasis() {
        return replacePlainTextEmphasis;
    }

    public static void setReplacePlainTextEmphasis(boolean v) {
        replacePlainTextEmphasis = v;
    }

    public static boolean isReplaceQuotes() {
        return replaceQuotes;
    }

    public static void setReplaceQuotes(boolean v) {
        replaceQuotes = v;
    }

    public static boolean isReplaceSymbols() {
        return replaceSymbols;
    }

    public static void setReplaceSymbols(boolean v) {
        replaceSymbols = v;
    }
}
