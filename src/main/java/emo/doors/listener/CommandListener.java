/*
 * Listener contract: handle takes a CommandEvent and returns a boolean result.
 */
package emo.doors.listener;

import java.util.EventListener;

public  interface CommandListener extends EventListener {
	
	boolean handle(CommandEvent event);
}
