package emo.doors.listener;

import java.util.EventObject;

/**
 * A command on its way to a CommandListener: its id, two int arguments and its data.
 */
public class CommandEvent extends EventObject {
    public final int id;
    public final int arg1;
    public final int arg2;
    public final Object data;

    public CommandEvent(Object source, int id, int arg1, int arg2, Object data) {
        super(source);
        this.id = id;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.data = data;
    }
}
