/*
 * Holds one set of AutoCorrect settings: five on/off switches and two stores, one for replacement
 * entries and one for the three exception lists. Every switch starts on and is a plain value with
 * no checks. The entry store comes from outside at construction, while the exception store is
 * always created here and belongs to these options alone.
 */
package core.model.autotext;

/**
 * The AutoCorrect settings: the switches, the replacement entries and the exception lists.
 */
public class AutoCorrectOptions {

    private boolean correctInitialCaps = true;
    private boolean correctSentenceCaps = true;
    private boolean correctDays = true;
    private boolean correctCapsLock = true;
    private boolean replaceText = true;
    /**
     * Set once and final; getEntryStore returns this very instance, so changes made through it
     * show for anyone else holding the same store.
     */
    private final AutoCorrectEntryStore entryStore;
    private final ExceptionStore exceptionStore = new ExceptionStore();

    public AutoCorrectOptions() {
        // With no store given, each options object gets a store of its own that no other options
        // share.
        this(new AutoCorrectEntryStore());
    }

    /** Options whose replacements are kept in the given store (a window's list). */
    public AutoCorrectOptions(AutoCorrectEntryStore entryStore) {
        this.entryStore = entryStore;
    }

    public boolean isCorrectInitialCaps() {
        return correctInitialCaps;
    }

    public void setCorrectInitialCaps(boolean correctInitialCaps) {
        this.correctInitialCaps = correctInitialCaps;
    }

    public boolean isCorrectSentenceCaps() {
        return correctSentenceCaps;
    }

    public void setCorrectSentenceCaps(boolean correctSentenceCaps) {
        this.correctSentenceCaps = correctSentenceCaps;
    }

    public boolean isCorrectDays() {
        return correctDays;
    }

    public void setCorrectDays(boolean correctDays) {
        this.correctDays = correctDays;
    }

    public boolean isCorrectCapsLock() {
        return correctCapsLock;
    }

    public void setCorrectCapsLock(boolean correctCapsLock) {
        this.correctCapsLock = correctCapsLock;
    }

    public boolean isReplaceText() {
        return replaceText;
    }

    public void setReplaceText(boolean replaceText) {
        this.replaceText = replaceText;
    }

    public AutoCorrectEntryStore getEntryStore() {
        return entryStore;
    }

    public ExceptionStore getExceptionStore() {
        return exceptionStore;
    }
}
