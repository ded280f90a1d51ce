/*
 * Two integer constants, implicitly public static final and inlined into users.
 */
package app.ui.layout;

public interface SpacingA {
    int metricA = 4;
    int metricB = 100;
}
