/*
 * Fourteen int constants with literal values, ranging from 3 (FONTS_12) to 382 (FONTS_10). Being
 * compile-time constants, they are inlined into callers when those compile, so a change takes
 * effect only after dependents are recompiled.
 */
package app.layout.fonts;

public abstract interface Fonts {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int FONTS_1 = 24;

    public static final int FONTS_2 = 10;

    public static final int FONTS_3 = 4;

    public static final int FONTS_4 = 61;

    public static final int FONTS_5 = 78;

    /**
     * Shares 366 with FONTS_8, just as FONTS_4 and 14 share 61 and FONTS_5 and 9 share 78. Each of
     * these is an independent constant.
     */
    public static final int FONTS_6 = 366;

    public static final int FONTS_7 = 22;

    public static final int FONTS_8 = 366;

    public static final int FONTS_9 = 78;

    public static final int FONTS_10 = 382;

    public static final int FONTS_11 = 152;

    public static final int FONTS_12 = 3;

    public static final int FONTS_13 = 111;

    public static final int FONTS_14 = 61;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
