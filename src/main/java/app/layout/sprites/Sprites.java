/*
 * Twenty-four int constants with literal values, inlined into calling classes at compile time, so
 * a change needs dependents rebuilt.
 */
package app.layout.sprites;

public abstract interface Sprites {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int SPRITES_1 = 266;

    public static final int SPRITES_2 = 6;

    public static final int SPRITES_3 = 80;

    public static final int SPRITES_4 = 8;

    public static final int SPRITES_5 = 16;

    public static final int SPRITES_6 = 18;

    public static final int SPRITES_7 = 20;

    public static final int SPRITES_8 = 12;

    public static final int SPRITES_9 = 12;

    public static final int SPRITES_10 = 6;

    public static final int SPRITES_11 = 66;

    public static final int SPRITES_12 = 6;

    /**
     * SPRITES_13 through SPRITES_20 rise strictly: 33, 65, 95, 133, 163, 193, 223, 259. The steps
     * are 32, 30, 38, 30, 30, 30 and 36, so they are not uniform. Nothing here enforces the order,
     * so an edit to one value can break it, and editing one never shifts its neighbours.
     */
    public static final int SPRITES_13 = 33;

    public static final int SPRITES_14 = 65;

    public static final int SPRITES_15 = 95;

    public static final int SPRITES_16 = 133;

    public static final int SPRITES_17 = 163;

    public static final int SPRITES_18 = 193;

    public static final int SPRITES_19 = 223;

    public static final int SPRITES_20 = 259;

    public static final int SPRITES_21 = 18;

    public static final int SPRITES_22 = 12;

    public static final int SPRITES_23 = 16;

    public static final int SPRITES_24 = 53;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
