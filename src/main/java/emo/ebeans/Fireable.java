package emo.ebeans;

/**
 * A component that must still hear the mouse leaving it while the program waits (a busy cursor
 * consumes the other mouse events).
 */
public interface Fireable {
}
