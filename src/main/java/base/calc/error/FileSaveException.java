package base.calc.error;

/**
 * A worksheet's workbook could not be saved.
 */
public class FileSaveException extends Exception {

    public FileSaveException(String message) {
        super(message);
    }
}
