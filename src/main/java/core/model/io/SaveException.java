package core.model.io;

/**
 * A document could not be saved: the file could not be written in its format.
 */
public class SaveException extends Exception {
    public SaveException(String message) {
        super(message);
    }

    public SaveException(String message, Throwable cause) {
        super(message, cause);
    }
}
