package app.document.event;

import java.awt.Component;
import java.util.EventObject;

/**
 * The text of an input field changed.
 */
public class TextChangeEvent extends EventObject {

    public TextChangeEvent(Component source) {
        super(source);
    }

    /**
     * The field whose text changed.
     */
    public Component getComponent() {
        return (Component) getSource();
    }
}
