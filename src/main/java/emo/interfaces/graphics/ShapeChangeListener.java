package emo.interfaces.graphics;

/**
 * Told when the objects of a shape model change state (added, removed, selected, moved).
 */
public interface ShapeChangeListener {

    /**
     * @param event the state event the model fired.
     */
    void stateChanged(Object event);
}
