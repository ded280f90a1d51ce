/*
 * Three int constants, 290, 160 and 8, which are inlined into callers at compile time, so callers
 * need recompiling after a change.
 */
package app.ui.widgets;

public abstract interface Panels {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int PANELS_1 = 290;

    public static final int PANELS_2 = 160;

    public static final int PANELS_3 = 8;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
