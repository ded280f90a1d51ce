/*
 * Eighteen int constants with literal values, from 3 (TIMINGS_18) to 695 (TIMINGS_1). They are
 * inlined into every class that reads them at compile time, so dependents must be recompiled after
 * a change.
 */
package app.layout.timing;

public abstract interface Timings {

    public static final int TIMINGS_1 = 695;

    public static final int TIMINGS_2 = 339;

    public static final int TIMINGS_3 = 6;

    public static final int TIMINGS_4 = 11;

    public static final int TIMINGS_5 = 134;

    /**
     * TIMINGS_6, 10 and 15 all hold 310 as separate constants, so changing one leaves the other
     * two.
     */
    public static final int TIMINGS_6 = 310;

    public static final int TIMINGS_7 = 112;

    public static final int TIMINGS_8 = 25;

    public static final int TIMINGS_9 = 326;

    public static final int TIMINGS_10 = 310;

    public static final int TIMINGS_11 = 20;

    public static final int TIMINGS_12 = 72;

    public static final int TIMINGS_13 = 57;

    public static final int TIMINGS_14 = 235;

    public static final int TIMINGS_15 = 310;

    public static final int TIMINGS_16 = 229;

    public static final int TIMINGS_17 = 96;

    public static final int TIMINGS_18 = 3;

}
