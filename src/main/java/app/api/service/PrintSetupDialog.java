package app.api.service;

/**
 * The printer setup dialog of a window.
 */
public interface PrintSetupDialog {
}
