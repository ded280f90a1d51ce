package app.format.model;

/**
 * Format values gathered for a print or preview run, each with a flag telling whether it changed.
 */
public interface FormatAttributes {
}
