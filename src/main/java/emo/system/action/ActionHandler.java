package emo.system.action;

import emo.doors.listener.CommandEvent;
import emo.doors.listener.CommandListener;
import emo.ebeans.EMenuItem;
import emo.system.AppWindow;

/**
 * Carries out a group of the window's commands, as the window's command router hands them on;
 * after each command it has carried out, the states of the window's commands are brought up to
 * date.
 */
public abstract class ActionHandler implements CommandListener {
    /** The window whose commands are carried out. */
    protected AppWindow mainControl;

    /**
     * Carries out a command.
     *
     * @param command the command id.
     * @param source the kind of control the command came from.
     * @param item the menu item it came from, or null.
     * @param index the item or clip index the command is for.
     * @param count how many times it is to be done.
     * @return whether the command was handled.
     */
    public abstract boolean perform(int command, int source, EMenuItem item, int index, int count);

    /** The handler carries out the commands of this window. */
    public void attach(AppWindow window) {
        mainControl = window;
    }

    /**
     * A command from the router: its first argument is the kind of control, its second the
     * command's number (the clip index or the repeat count), its data the menu item if any.
     */
    @Override
    public boolean handle(CommandEvent event) {
        EMenuItem item = event.data instanceof EMenuItem ? (EMenuItem) event.data : null;
        if (!perform(event.id, event.arg1, item, event.arg2, event.arg2)) {
            return false;
        }
        onUpdate();
        return true;
    }

    /** Brings the states of the window's commands up to date. */
    protected void onUpdate() {
        mainControl.getCommandRouter().refreshState(-1);
    }

    /** The window the commands are carried out in (what a dialog called back asks for). */
    public AppWindow getIMainControl() {
        return mainControl;
    }
}
