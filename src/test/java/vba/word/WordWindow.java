package vba.word;

import emo.system.TestWindow;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.jupiter.api.extension.InvocationInterceptor;
import org.junit.jupiter.api.extension.ReflectiveInvocationContext;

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

    /** Runs each test on the event thread, as the window's own commands run. */
    static final class OnEventThread implements InvocationInterceptor {
        @Override
        public void interceptTestMethod(Invocation<Void> invocation, ReflectiveInvocationContext<Method> context,
                ExtensionContext extension) throws Throwable {
            Throwable[] thrown = new Throwable[1];
            try {
                SwingUtilities.invokeAndWait(() -> {
                    try {
                        invocation.proceed();
                    } catch (Throwable t) {
                        thrown[0] = t;
                    }
                });
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            if (thrown[0] != null) {
                throw thrown[0];
            }
        }
    }
}
