/*
 * Four int constants read by name elsewhere. Their values are inlined into callers when those
 * compile, so an edit needs a rebuild of dependents.
 */
package app.layout.sizes;

public abstract interface Padding {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int PADDING_1 = 30;

    public static final int PADDING_2 = 3;

    public static final int PADDING_3 = 70;

    public static final int PADDING_4 = 85;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
