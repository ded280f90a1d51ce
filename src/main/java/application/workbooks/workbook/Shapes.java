package application.workbooks.workbook;

/**
 * The shapes of a document part, as the macro interface sees them.
 */
public class Shapes {
}
