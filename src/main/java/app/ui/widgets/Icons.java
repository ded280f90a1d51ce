/*
 * Nine int constants with literal values, from 4 (ICONS_5) to 500 (ICONS_4), with no two alike.
 * They are inlined into callers at compile time, so edits need dependents rebuilt.
 */
package app.ui.widgets;

public abstract interface Icons {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int ICONS_1 = 32;

    public static final int ICONS_2 = 56;

    public static final int ICONS_3 = 40;

    public static final int ICONS_4 = 500;

    public static final int ICONS_5 = 4;

    public static final int ICONS_6 = 168;

    public static final int ICONS_7 = 90;

    public static final int ICONS_8 = 145;

    public static final int ICONS_9 = 37;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
