/*
 * Two integer constants, implicitly public static final and inlined into users.
 */
package app.ui.layout;

public interface LayoutB {
    int metricA = 320;
    int metricB = 120;
}
