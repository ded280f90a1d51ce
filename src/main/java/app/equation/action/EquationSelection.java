package app.equation.action;

import emo.system.AppWindow;

/**
 * Stand-in for the equation editor of the presentation program, which this program does not have:
 * no equation is ever selected (IAutoShapeManager.selectEquation stays -1) or active, so its edit
 * commands have nothing to work on.
 */
public final class EquationSelection {
    private static final EquationSelection NONE = new EquationSelection();

    private EquationSelection() {
    }

    /** The equation edited in the window: none. */
    public static EquationSelection of(AppWindow window) {
        return NONE;
    }

    public static void selectAll(AppWindow window) {
    }

    public boolean isActive() {
        return false;
    }

    public void copy(AppWindow window) {
    }

    public void cut(AppWindow window) {
    }

    public void paste(AppWindow window) {
    }

    public void clear() {
    }
}
