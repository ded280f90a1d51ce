package app.office.main.dialog;

/**
 * A dialog that reports, once closed, whether what it edits was applied.
 */
public interface DialogResult {
    boolean isApplied();
}
