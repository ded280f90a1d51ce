/*
 * Thirteen int constants with literal values, from 3 (TOOLBARS_12) to 500 (TOOLBARS_1), inlined
 * into callers at compile time, so edits need dependents rebuilt.
 */
package app.ui.controls;

public abstract interface Toolbars {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int TOOLBARS_1 = 500;

    public static final int TOOLBARS_2 = 215;

    public static final int TOOLBARS_3 = 160;

    public static final int TOOLBARS_4 = 150;

    public static final int TOOLBARS_5 = 145;

    /**
     * Repeats the 160 of TOOLBARS_3 as a separate constant, so either can change alone.
     */
    public static final int TOOLBARS_6 = 160;

    public static final int TOOLBARS_7 = 32;

    public static final int TOOLBARS_8 = 126;

    public static final int TOOLBARS_9 = 315;

    public static final int TOOLBARS_10 = 18;

    public static final int TOOLBARS_11 = 60;

    public static final int TOOLBARS_12 = 3;

    public static final int TOOLBARS_13 = 12;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
