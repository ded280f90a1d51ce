package vba.office;

/**
 * Thrown by a macro object when a call can't be carried out: a bad argument, an index out of range,
 * a protected document, or a feature the program doesn't have.
 */
public class MacroRunException extends RuntimeException {

    public MacroRunException(String message) {
        super(message);
    }
}
