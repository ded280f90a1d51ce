/*
 * Six int constants with literal values, of which SPLITTERS_2 and 4 both hold 120. Being
 * compile-time constants, they are inlined into callers, which need rebuilding after a change.
 */
package app.ui.controls;

public abstract interface Splitters {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int SPLITTERS_1 = 210;

    public static final int SPLITTERS_2 = 120;

    public static final int SPLITTERS_3 = 174;

    public static final int SPLITTERS_4 = 120;

    public static final int SPLITTERS_5 = 85;

    public static final int SPLITTERS_6 = 60;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
