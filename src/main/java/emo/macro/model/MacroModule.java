package emo.macro.model;

/**
 * A macro module of a document: its name, its source code and, for a form, its text; changed
 * says the source was edited since it was last handed to the macro engine.
 */
public class MacroModule {
    public boolean changed;
    private final String name;
    private String source;
    private String text;

    public MacroModule(String name, String source) {
        this.name = name;
        this.source = source;
    }

    public String getName() {
        return name;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
        changed = true;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean hasCode() {
        return source != null && !source.trim().isEmpty();
    }

    private boolean enabled = true;

    public String getModuleName() {
        return name;
    }

    /** Whether the module is loaded into its document's project (it is unless switched off). */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
