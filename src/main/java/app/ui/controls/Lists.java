/*
 * Nine int constants with literal values, inlined into callers at compile time, so edits need
 * dependents rebuilt.
 */
package app.ui.controls;

public abstract interface Lists {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int LISTS_1 = 240;

    public static final int LISTS_2 = 98;

    public static final int LISTS_3 = 140;

    public static final int LISTS_4 = 22;

    public static final int LISTS_5 = 125;

    /**
     * Zero, the only value here that is not positive.
     */
    public static final int LISTS_6 = 0;

    public static final int LISTS_7 = 2;

    /**
     * Holds 125 like LISTS_5, as a separate constant.
     */
    public static final int LISTS_8 = 125;

    public static final int LISTS_9 = 110;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
