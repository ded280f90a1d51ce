package app.api.service;

/**
 * The print options of a document, as the print dialogs of the program give them.
 */
public interface DocumentOptions {
}
