package vba.word;

import emo.system.TestWindow;

/**
 * The word application over one main window, made as ApplicationFactory.createWord makes it but
 * behind the licence check (TestWindow goes on past it, as a started window does).
 */
final class WordWindow {
    private static Global word;

    private WordWindow() {
    }

    static synchronized Global get() throws Exception {
        if (word == null) {
            TestWindow w = TestWindow.open(null);
            word = new Global(w.app);
        }
        return word;
    }
}
