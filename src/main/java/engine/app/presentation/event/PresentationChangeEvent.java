package engine.app.presentation.event;

import java.util.EventObject;

/**
 * A change of a presentation, by type: 105 the slide selection changed.
 */
public class PresentationChangeEvent extends EventObject {

    private final int type;

    public PresentationChangeEvent(Object source, int type) {
        super(source);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
