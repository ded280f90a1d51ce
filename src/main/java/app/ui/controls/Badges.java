/*
 * Three int constants, 264, 204 and 70. As compile-time constants they are inlined into callers,
 * which need recompiling after a change.
 */
package app.ui.controls;

public abstract interface Badges {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int BADGES_1 = 264;

    public static final int BADGES_2 = 204;

    public static final int BADGES_3 = 70;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
