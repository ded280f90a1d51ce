package app.sheet.edit.preview;

/**
 * What an edit sent to the peers of a shared document is: a change of formats (EDIT) or a command
 * run on the selection (COMMAND).
 */
public enum PreviewKind {
    EDIT,
    COMMAND
}
