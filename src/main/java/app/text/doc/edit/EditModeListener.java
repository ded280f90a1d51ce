package app.text.doc.edit;

/**
 * A laid-out text area that takes the editing modes of its editor: how a mouse drag selects
 * (select mode) and how typed text is laid out (typing mode).
 */
public interface EditModeListener {
    void setSelectMode(short mode);

    void setTypingMode(short mode);
}
