/*
 * Holds int compile-time constants with no state; readers get the values copied in, so a change
 * needs them rebuilt.
 */
package app.view.dimens;

/**
 * Size constant definitions for view use.
 */
public interface ViewMetrics {

    int VALUE_1 = 10;

    int VALUE_2 = 10;

    int VALUE_3 = 12;

    int VALUE_4 = 140;

    int VALUE_5 = 100;

    /**
     * VALUE_6 and VALUE_7 hold 356 and 155, the same numbers as ViewBounds.VALUE_2 and VALUE_3,
     * with no reference between them, so one can change without the other.
     */
    int VALUE_6 = 356;
    int VALUE_7 = 155;
    int VALUE_8 = 710;
    int VALUE_9 = 535;

    /**
     * 380 also appears as VALUE_12, VALUE_14 and VALUE_62, and 335 as VALUE_13 and VALUE_15.
     */
    int VALUE_10 = 380;

    int VALUE_11 = 381;
    int VALUE_12 = 380;

    int VALUE_13 = 335;
    int VALUE_14 = 380;

    int VALUE_15 = 335;

    int VALUE_16 = 5;

    int VALUE_17 = 154;

    int VALUE_18 = 368;

    int VALUE_19 = 6;

    int VALUE_20 = 29;

    /**
     * Equal to VALUE_22; VALUE_23 matches VALUE_29 at 142.
     */
    int VALUE_21 = 230;
    int VALUE_22 = 230;
    int VALUE_23 = 142;
    int VALUE_24 = 470;

    int VALUE_25 = 500;

    int VALUE_26 = 65;

    int VALUE_27 = 215;

    int VALUE_28 = 22;

    int VALUE_29 = 142;

    int VALUE_30 = 64;

    int VALUE_31 = 210;

    int VALUE_32 = 130;

    int VALUE_33 = 213;

    int VALUE_34 = 178;

    /**
     * VALUE_35 and VALUE_36 are both 1, as is VALUE_51 further down.
     */
    int VALUE_35 = 1;
    int VALUE_36 = 1;
    int VALUE_37 = 6;
    int VALUE_38 = 20;
    int VALUE_39 = 2;
    int VALUE_40 = 3;
    int VALUE_41 = 2;
    int VALUE_42 = 211;
    int VALUE_43 = 176;

    int VALUE_44 = 354;

    int VALUE_45 = 153;

    int VALUE_46 = 140;

    int VALUE_47 = 65;

    int VALUE_48 = 70;

    int VALUE_49 = 4;

    int VALUE_50 = 2;

    int VALUE_51 = 1;

    int VALUE_52 = 2;
    int VALUE_53 = 6;
    int VALUE_54 = 10;

    int VALUE_55 = 24;
    int VALUE_56 = 30;

    int VALUE_57 = 80;
    int VALUE_58 = 40;
    int VALUE_59 = 6;
    int VALUE_60 = 16;

    int VALUE_61 = 10;

    int VALUE_62 = 380;
    int VALUE_63 = 110;

    int VALUE_64 = 210;
    int VALUE_65 = 170;

    int VALUE_66 = 300;
    int VALUE_67 = 470;

    int VALUE_68 = 5;
    int VALUE_69 = 150;

    int VALUE_70 = 478;
    int VALUE_71 = 5;
    int VALUE_72 = 125;
}
