/*
 * Four int constants, 327, 42, 46 and 10. They are compile-time constants inlined into each class
 * that reads them, so dependents need recompiling after a change.
 */
package app.ui.controls;

public abstract interface Scrollbars {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int SCROLLBARS_1 = 327;

    public static final int SCROLLBARS_2 = 42;

    public static final int SCROLLBARS_3 = 46;

    public static final int SCROLLBARS_4 = 10;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
