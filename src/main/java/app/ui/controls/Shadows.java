/*
 * Three int constants. SHADOWS_1 and 3 both hold 280 and SHADOWS_2 holds half that, 140. Each is
 * inlined into callers at compile time.
 */
package app.ui.controls;

public abstract interface Shadows {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int SHADOWS_1 = 280;

    public static final int SHADOWS_2 = 140;

    public static final int SHADOWS_3 = 280;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
