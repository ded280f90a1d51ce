package emo.file.print;

/**
 * A document as it is handed to printing.
 */
public interface PrintDocument {
}
