package emo.net.web;

/**
 * A session of the network client with its server, which the window offers as a service while the
 * client is connected.
 */
public class NetSession {
}
