/*
 * Holds int compile-time constants only; readers inline the values, so any edit needs them
 * recompiled.
 */
package app.view.dimens;

/**
 * Bound constant definitions for view use.
 */
public interface ViewBounds {

    int VALUE_1 = 10;

    int VALUE_2 = 356;

    int VALUE_3 = 155;

    int VALUE_4 = 60;

    int VALUE_5 = 20;

    int VALUE_6 = 6;

    int VALUE_7 = 20;

    int VALUE_8 = 10;

    int VALUE_9 = 180;

    int VALUE_10 = 70;
}
