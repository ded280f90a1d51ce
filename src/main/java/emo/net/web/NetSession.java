package emo.net.web;

/**
 * A session of the network client with its server: the user signed in and the server address.
 */
public class NetSession {
    private final String server;
    private final String user;

    public NetSession(String server, String user) {
        this.server = server;
        this.user = user;
    }

    public String getServer() {
        return server;
    }

    public String getUser() {
        return user;
    }
}
