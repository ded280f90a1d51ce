package emo.net.web;

import emo.system.AppWindow;
import emo.system.ErrorLog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The program's client of its network server. Nothing in the program opens a session with the
 * server, so the client is never connected; texts are posted to the server whose address is the
 * system property office.net.server, and without it nothing is sent.
 */
public class NetClient {
    private static final NetClient instance = new NetClient();
    private NetSession session;

    public static NetClient getInstance() {
        return instance;
    }

    public boolean isConnected() {
        return session != null;
    }

    public NetSession getSession() {
        return session;
    }

    /** Posts the text to the server; nothing is sent when no server is set. */
    public void send(AppWindow app, String text) {
        String server = System.getProperty("office.net.server");
        if (server == null || server.length() == 0 || text == null) {
            return;
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            try (OutputStream out = c.getOutputStream()) {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            }
            c.getResponseCode();
            c.disconnect();
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }
}
