package emo.system;

/**
 * The host program that embeds the suite, as handed in by that host; null when the suite runs on
 * its own.
 */
class PluginBridge {
    static Object host;
}
