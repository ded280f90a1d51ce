/*
 * Two int constants, 250 and 355, which javac inlines into every class that reads them, so callers
 * need recompiling after a change.
 */
package app.ui.controls;

public abstract interface Overlays {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int OVERLAYS_1 = 250;

    public static final int OVERLAYS_2 = 355;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
