package app.jalsalio.layout;

import app.editor.input.JalsaLioPopup;

/**
 * The diagram editing of one window: it keeps the window's diagram editor and carries the
 * commands between the editor and the text pane ({@link JalsaLioPopup}) of the diagram.
 */
public class LayoutRegistry {

    /** The diagram editor of the window. */
    private JalsaLioEditor attachment;

    public JalsaLioEditor getAttachment() {
        return attachment;
    }

    public void setAttachment(JalsaLioEditor editor) {
        this.attachment = editor;
    }

    /** @return the text pane of the diagram being edited, null when none is open. */
    public JalsaLioPopup getActivePopup() {
        return JalsaLioPopup.instance;
    }

    /**
     * Carries a command: from the editor to the text pane, which shows the change, and from the
     * text pane to the editor, which applies it to the diagram.
     *
     * @param source the editor or the text pane.
     * @param code the command.
     * @param arg what the command works on.
     * @param now true when the receiver must act at once, false when it may wait for the next
     *            round of the event queue.
     */
    public Object dispatch(Object source, int code, Object arg, boolean now) {
        if (source instanceof JalsaLioPopup) {
            JalsaLioEditor editor = attachment;
            if (editor == null) {
                return null;
            }
            if (now) {
                return editor.handleCommand(code, arg);
            }
            javax.swing.SwingUtilities.invokeLater(() -> editor.handleCommand(code, arg));
            return null;
        }
        JalsaLioPopup popup = JalsaLioPopup.instance;
        if (popup == null) {
            return null;
        }
        if (now) {
            return popup.handleCanvasEvent(code, arg);
        }
        javax.swing.SwingUtilities.invokeLater(() -> popup.handleCanvasEvent(code, arg));
        return null;
    }
}
