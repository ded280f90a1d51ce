/*
 * One int constant, 200, inlined at compile time into any class that reads it.
 */
package app.ui.widgets;

public abstract interface Tooltips {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int TOOLTIPS_1 = 200;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
