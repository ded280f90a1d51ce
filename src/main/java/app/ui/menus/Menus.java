/*
 * Twenty-eight int constants with literal values, read by name from other code. Each is a
 * compile-time constant, so javac copies it into callers, and a change here takes effect only
 * after they are recompiled. Values run from 10 (MENUS_20) to 383 (MENUS_22).
 */
package app.ui.menus;

public abstract interface Menus {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int MENUS_1 = 85;

    public static final int MENUS_2 = 350;

    public static final int MENUS_3 = 99;

    public static final int MENUS_4 = 330;

    public static final int MENUS_5 = 200;

    public static final int MENUS_6 = 180;

    public static final int MENUS_7 = 190;

    public static final int MENUS_8 = 230;

    public static final int MENUS_9 = 20;

    public static final int MENUS_10 = 105;

    public static final int MENUS_11 = 122;

    public static final int MENUS_12 = 352;

    public static final int MENUS_13 = 200;

    public static final int MENUS_14 = 220;

    public static final int MENUS_15 = 110;

    public static final int MENUS_16 = 125;

    public static final int MENUS_17 = 122;

    public static final int MENUS_18 = 90;

    public static final int MENUS_19 = 60;

    public static final int MENUS_20 = 10;

    public static final int MENUS_21 = 16;

    public static final int MENUS_22 = 383;

    public static final int MENUS_23 = 20;

    public static final int MENUS_24 = 54;

    /**
     * Same 54 as MENUS_24. Likewise MENUS_5 and 13 hold 200, MENUS_11 and 17 hold 122, and MENUS_9
     * and 23 hold 20, each an independent constant.
     */
    public static final int MENUS_25 = 54;

    public static final int MENUS_26 = 120;

    public static final int MENUS_27 = 35;

    public static final int MENUS_28 = 30;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
