package emo.net.web;

/**
 * Options of the network documents.
 */
public class NetOptions {
    /** Whether the user is asked before a network document is opened a second time. */
    public static boolean promptEnabled = true;
}
