/*
 * Twelve int constants with literal values, inlined into calling classes at compile time, so
 * changed values need dependents rebuilt.
 */
package app.layout.sprites;

public abstract interface Frames {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int FRAMES_1 = 400;

    public static final int FRAMES_2 = 400;

    /**
     * FRAMES_3 through FRAMES_6 all hold 320, FRAMES_1 and 2 hold 400, and FRAMES_7 and 8 hold
     * 200. Each is separate, so changing one does not move its twins.
     */
    public static final int FRAMES_3 = 320;

    public static final int FRAMES_4 = 320;

    public static final int FRAMES_5 = 320;

    public static final int FRAMES_6 = 320;

    public static final int FRAMES_7 = 200;

    public static final int FRAMES_8 = 200;

    public static final int FRAMES_9 = 100;

    public static final int FRAMES_10 = 12;

    public static final int FRAMES_11 = 4;

    public static final int FRAMES_12 = 80;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
