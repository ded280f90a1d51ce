package engine.app.presentation.event;

/**
 * Told of each change of a presentation.
 */
public interface PresentationChangeListener {

    void onPresentationEvent(PresentationChangeEvent event);
}
