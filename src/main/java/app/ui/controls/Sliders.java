/*
 * Six int constants, from 120 to 450, inlined into every class that reads them at compile time, so
 * those classes need rebuilding after any edit.
 */
package app.ui.controls;

public abstract interface Sliders {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int SLIDERS_1 = 450;

    public static final int SLIDERS_2 = 270;

    public static final int SLIDERS_3 = 120;

    public static final int SLIDERS_4 = 442;

    public static final int SLIDERS_5 = 195;

    public static final int SLIDERS_6 = 216;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
