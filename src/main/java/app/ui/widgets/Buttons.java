/*
 * Three int constants, 165, 12 and 10, which javac inlines into every class that reads them, so
 * those classes need rebuilding after a change.
 */
package app.ui.widgets;

public abstract interface Buttons {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int BUTTONS_1 = 165;

    public static final int BUTTONS_2 = 12;

    public static final int BUTTONS_3 = 10;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
