/*
 * Forty-nine int constants with literal values, read by name from other code. Each is a
 * compile-time constant, so javac copies its value into every class that uses it, and a change
 * here is seen only after those classes are rebuilt. Values run from -3 (CANVASES_12) to 507
 * (CANVASES_2), and 2 (CANVASES_24) is the smallest positive one.
 */
package app.ui.controls;

public abstract interface Canvases {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int CANVASES_1 = 460;

    public static final int CANVASES_2 = 507;

    public static final int CANVASES_3 = 60;

    public static final int CANVASES_4 = 60;

    public static final int CANVASES_5 = 129;

    public static final int CANVASES_6 = 140;

    public static final int CANVASES_7 = 40;

    public static final int CANVASES_8 = 320;

    public static final int CANVASES_9 = 250;

    public static final int CANVASES_10 = 65;

    public static final int CANVASES_11 = 120;

    /**
     * The only negative value in this interface. Adding it lowers a number by 3, for example 120 +
     * CANVASES_12 gives 117, unlike every other constant here, which raises or keeps a sum.
     */
    public static final int CANVASES_12 = -3;

    public static final int CANVASES_13 = 180;

    public static final int CANVASES_14 = 250;

    public static final int CANVASES_15 = 150;

    public static final int CANVASES_16 = 312;

    public static final int CANVASES_17 = 120;

    public static final int CANVASES_18 = 90;

    public static final int CANVASES_19 = 50;

    /**
     * CANVASES_11, 17, 20 and 21 all hold 120. They are separate constants, so editing one leaves
     * the others at 120.
     */
    public static final int CANVASES_20 = 120;

    public static final int CANVASES_21 = 120;

    public static final int CANVASES_22 = 30;

    public static final int CANVASES_23 = 35;

    public static final int CANVASES_24 = 2;

    public static final int CANVASES_25 = 76;

    public static final int CANVASES_26 = 142;

    public static final int CANVASES_27 = 80;

    public static final int CANVASES_28 = 170;

    public static final int CANVASES_29 = 260;

    public static final int CANVASES_30 = 78;

    public static final int CANVASES_31 = 150;

    public static final int CANVASES_32 = 80;

    /**
     * CANVASES_32 to 35 alternate 80, 100, 80, 100, and CANVASES_48 also holds 100. The repeats
     * are independent values, not references to one another.
     */
    public static final int CANVASES_33 = 100;

    public static final int CANVASES_34 = 80;

    public static final int CANVASES_35 = 100;

    public static final int CANVASES_36 = 180;

    public static final int CANVASES_37 = 300;

    /**
     * Same 300 as CANVASES_37. Likewise CANVASES_13 and 36 share 180, and CANVASES_9 and 14 share
     * 250.
     */
    public static final int CANVASES_38 = 300;

    public static final int CANVASES_39 = 156;

    public static final int CANVASES_40 = 210;

    public static final int CANVASES_41 = 230;

    public static final int CANVASES_42 = 90;

    public static final int CANVASES_43 = 16;

    public static final int CANVASES_44 = 473;

    public static final int CANVASES_45 = 177;

    public static final int CANVASES_46 = 10;

    public static final int CANVASES_47 = 5;

    public static final int CANVASES_48 = 100;

    public static final int CANVASES_49 = 52;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
