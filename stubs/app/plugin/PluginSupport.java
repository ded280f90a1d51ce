package app.plugin;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Stand-in: the setup of the app market's service client, whose service can't be had here (see
 * y8.plugin.dispatch.EventDispatcher). init reads the settings that point the stand-in service at
 * this machine:
 * market.catalogue - the catalogue file it serves (by default the one shipped with the program,
 * /market/catalogue.txt);
 * market.offline - true makes the service unreachable;
 * market.tick - milliseconds between two steps of a download (150).
 */
public class PluginSupport {
    static final String CATALOGUE = "/market/catalogue.txt";

    public static URL catalogue;
    public static boolean reachable;
    public static int tick;

    public static void init() {
        String file = System.getProperty("market.catalogue");
        try {
            catalogue = file != null ? new File(file).toURI().toURL() : PluginSupport.class.getResource(CATALOGUE);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(file, e);
        }
        reachable = !Boolean.getBoolean("market.offline");
        tick = Integer.getInteger("market.tick", 150);
    }
}
