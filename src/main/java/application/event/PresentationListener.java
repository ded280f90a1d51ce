package application.event;

/**
 * Told of each change of a presentation it was added to.
 */
public interface PresentationListener {

    void presentationChanged(PresentationEvent event);
}
