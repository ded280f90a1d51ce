package emo.ebeans;

/**
 * The small tool bar that floats next to the editor it belongs to (its invoker).
 */
public class InstantBar extends EPopupMenu {
}
