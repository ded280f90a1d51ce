package app.api.service;

/**
 * The page setup dialog of a window.
 */
public interface PageSetupDialog {
}
