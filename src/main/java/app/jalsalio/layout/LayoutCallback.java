package app.jalsalio.layout;

import java.awt.Component;

/**
 * A party of the diagram editing (the editor, the text pane) that has a component of its own where
 * the text of the nodes is edited.
 */
public interface LayoutCallback {

    /** @return the component that edits node text, null when none does. */
    Component getEditorComponent();
}
