/*
 * Thirty-three int constants with literal values, read by name from other code. Each is a
 * compile-time constant, so its value is inlined into callers when they compile, and an edit is
 * seen only after they are rebuilt. Values run from 2 to 570 (DIALOGS_1).
 */
package app.ui.controls;

public abstract interface Dialogs {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int DIALOGS_1 = 570;

    public static final int DIALOGS_2 = 373;

    public static final int DIALOGS_3 = 105;

    public static final int DIALOGS_4 = 15;

    public static final int DIALOGS_5 = 25;

    public static final int DIALOGS_6 = 16;

    public static final int DIALOGS_7 = 14;

    public static final int DIALOGS_8 = 2;

    public static final int DIALOGS_9 = 22;

    public static final int DIALOGS_10 = 28;

    /**
     * Matches DIALOGS_9 at 22. DIALOGS_17 and 20 likewise share 190, DIALOGS_18 and 22 share 40,
     * and DIALOGS_16 and 24 share 20, each pair being independent constants.
     */
    public static final int DIALOGS_11 = 22;

    public static final int DIALOGS_12 = 30;

    public static final int DIALOGS_13 = 148;

    public static final int DIALOGS_14 = 4;

    public static final int DIALOGS_15 = 176;

    public static final int DIALOGS_16 = 20;

    public static final int DIALOGS_17 = 190;

    public static final int DIALOGS_18 = 40;

    public static final int DIALOGS_19 = 121;

    public static final int DIALOGS_20 = 190;

    public static final int DIALOGS_21 = 24;

    public static final int DIALOGS_22 = 40;

    public static final int DIALOGS_23 = 134;

    public static final int DIALOGS_24 = 20;

    public static final int DIALOGS_25 = 180;

    public static final int DIALOGS_26 = 55;

    public static final int DIALOGS_27 = 200;

    public static final int DIALOGS_28 = 280;

    public static final int DIALOGS_29 = 5;

    public static final int DIALOGS_30 = 2;

    /**
     * DIALOGS_8, 30 and 31 all hold 2, and DIALOGS_32 and 33 both hold 45. None refers to another,
     * so they diverge if only one is edited.
     */
    public static final int DIALOGS_31 = 2;

    public static final int DIALOGS_32 = 45;

    public static final int DIALOGS_33 = 45;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
