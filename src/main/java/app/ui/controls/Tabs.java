/*
 * Five int constants, of which TABS_3 and 5 both hold 3 as separate values. All are inlined into
 * callers at compile time.
 */
package app.ui.controls;

public abstract interface Tabs {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int TABS_1 = 215;

    public static final int TABS_2 = 95;

    public static final int TABS_3 = 3;

    public static final int TABS_4 = 145;

    public static final int TABS_5 = 3;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
