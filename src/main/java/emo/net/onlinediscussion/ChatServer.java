package emo.net.onlinediscussion;

import emo.system.AppWindow;

import java.util.HashMap;
import java.util.Map;

/**
 * The online discussion of a window, started at start-up when the user turned it on. The
 * discussion server it talks to is not part of this program: this stand-in keeps the window's
 * discussion object so that the program runs, and connects nowhere.
 */
public class ChatServer {
    private static final Map<AppWindow, ChatServer> servers = new HashMap<AppWindow, ChatServer>();

    /** The discussion of the window, made on first use. */
    public static synchronized ChatServer instance(AppWindow app) {
        return servers.computeIfAbsent(app, a -> new ChatServer());
    }
}
