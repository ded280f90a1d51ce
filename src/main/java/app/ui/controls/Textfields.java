/*
 * Seventeen int constants with literal values, from 6 to 475 (TEXTFIELDS_7). As compile-time
 * constants they are inlined into every class that reads them, so those classes must be recompiled
 * after an edit.
 */
package app.ui.controls;

public abstract interface Textfields {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int TEXTFIELDS_1 = 250;

    public static final int TEXTFIELDS_2 = 132;

    public static final int TEXTFIELDS_3 = 40;

    public static final int TEXTFIELDS_4 = 6;

    public static final int TEXTFIELDS_5 = 210;

    public static final int TEXTFIELDS_6 = 35;

    public static final int TEXTFIELDS_7 = 475;

    public static final int TEXTFIELDS_8 = 80;

    public static final int TEXTFIELDS_9 = 107;

    public static final int TEXTFIELDS_10 = 170;

    public static final int TEXTFIELDS_11 = 6;

    public static final int TEXTFIELDS_12 = 6;

    public static final int TEXTFIELDS_13 = 32;

    /**
     * Same 32 as TEXTFIELDS_13, just as TEXTFIELDS_4, 11 and 12 all hold 6. None refers to
     * another.
     */
    public static final int TEXTFIELDS_14 = 32;

    public static final int TEXTFIELDS_15 = 30;

    public static final int TEXTFIELDS_16 = 50;

    public static final int TEXTFIELDS_17 = 75;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
