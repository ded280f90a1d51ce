package app.web;

import emo.system.AppWindow;

import java.util.Properties;

/**
 * Puts the window into the mode a link of the program's protocol asks for: a network document
 * whose web permission is 0 can only be read.
 */
public class ProtocolModeHandler {
    private final AppWindow app;

    public ProtocolModeHandler(AppWindow app) {
        this.app = app;
    }

    /** For a text document. */
    public void applyModeOne() {
        apply();
    }

    /** For a spreadsheet. */
    public void applyModeZero() {
        apply();
    }

    private void apply() {
        Properties p = app.getDocumentState().getWebProperties();
        if (p != null) {
            app.setReadOnly("0".equals(p.getProperty("webPermission")));
        }
    }
}
