/*
 * Two int constants, 290 and 110, inlined into each class that reads them when it compiles.
 */
package app.ui.widgets;

public abstract interface Labels {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int LABELS_1 = 290;

    public static final int LABELS_2 = 110;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
