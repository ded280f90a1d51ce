package app.equation.action;

import emo.interfaces.graphics.IAutoShapeManager;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.SolidContentInterface;
import emo.interfaces.plugin.IPlugins;
import emo.system.AppWindow;

/**
 * The equation selected in a window (one object selected whose content is an equation, a content
 * type over 10000): while its content is edited in place, the edit commands go to it.
 */
public final class EquationSelection {
    private final ISolidObject equation;

    private EquationSelection(ISolidObject equation) {
        this.equation = equation;
    }

    /** The equation selected in the window; with none, a selection of nothing. */
    public static EquationSelection of(AppWindow window) {
        IAutoShapeManager.ObjectInfo info = window.getAutoShapeManager().getObjectInfo();
        return new EquationSelection(info.isEquationSingle() ? info.getSelected()[0] : null);
    }

    /** Select all in an equation edited: its editing ends, the equation itself is selected. */
    public static void selectAll(AppWindow window) {
        EquationSelection selection = of(window);
        IShapeMediator mediator = window.getShapeMediator();
        if (selection.equation != null && mediator != null) {
            mediator.getView().stopEdit();
            mediator.select(selection.equation, true);
        }
    }

    /** Whether the equation's content is edited in place. */
    public boolean isActive() {
        return equation != null && equation.getDataByPointer().isEditing();
    }

    public void copy(AppWindow window) {
        command(20);
    }

    public void cut(AppWindow window) {
        command(21);
    }

    public void paste(AppWindow window) {
        command(22);
    }

    /** Empties the equation. */
    public void clear() {
        if (equation != null) {
            equation.getDataByPointer().clearContent();
        }
    }

    /** A content that carries out edit commands itself gets the command. */
    private void command(int command) {
        SolidContentInterface content = equation == null ? null : equation.getDataByPointer();
        if (content instanceof IPlugins) {
            ((IPlugins) content).doAction(command);
        }
    }
}
