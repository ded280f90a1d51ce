package emo.ebeans;

/**
 * A text input of the widgets; the key dispatcher ends a pending input-method composition
 * through it before a command runs.
 */
public interface ETextComponent {

    /**
     * Commits the text the input method is composing.
     */
    void endComposition();
}
