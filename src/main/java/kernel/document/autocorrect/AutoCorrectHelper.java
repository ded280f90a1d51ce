package kernel.document.autocorrect;

import core.word.autocorrect.ExceptionList;

import emo.system.AppWindow;

/**
 * The AutoCorrect settings of the program: which corrections are on, the replacement entries and
 * the exception lists.
 */
public class AutoCorrectHelper {

    private boolean correctCapsLock = true;
    private boolean correctDays = true;
    private boolean correctInitialCaps = true;
    private boolean correctSentenceCaps = true;
    private boolean replaceText = true;
    private final AutoCorrectEntriesHelper entries;
    private final ExceptionList exceptions = new ExceptionList();

    public AutoCorrectHelper(AppWindow mainControl) {
        entries = new AutoCorrectEntriesHelper(mainControl);
    }

    public AutoCorrectEntriesHelper getEntries() {
        return entries;
    }

    public ExceptionList getExceptions() {
        return exceptions;
    }

    public boolean isCorrectCapsLock() {
        return correctCapsLock;
    }

    public void setCorrectCapsLock(boolean value) {
        correctCapsLock = value;
    }

    public boolean isCorrectDays() {
        return correctDays;
    }

    public void setCorrectDays(boolean value) {
        correctDays = value;
    }

    public boolean isCorrectInitialCaps() {
        return correctInitialCaps;
    }

    public void setCorrectInitialCaps(boolean value) {
        correctInitialCaps = value;
    }

    public boolean isCorrectSentenceCaps() {
        return correctSentenceCaps;
    }

    public void setCorrectSentenceCaps(boolean value) {
        correctSentenceCaps = value;
    }

    public boolean isReplaceText() {
        return replaceText;
    }

    public void setReplaceText(boolean value) {
        replaceText = value;
    }
}
