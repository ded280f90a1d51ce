package app.ui.text.event;

import app.document.event.TextChangeEvent;

import java.util.EventListener;

/**
 * Told after each change of a field's text.
 */
public interface TextChangeListener extends EventListener {

    void onTextChanged(TextChangeEvent event);
}
