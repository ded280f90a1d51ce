/*
 * Exercises MacroBridge against two new documents: project handles, the macro listing, a run, and
 * closing. The module is registered with MacroManager before the bridge asks for projects.
 * Standard output is swapped out so the run report can be read, and it is restored in finally
 * before the window closes.
 */
package app.menu2;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.script.macro.MacroManager;
import emo.doors.DocumentContext;
import emo.macro.model.MacroModule;
import emo.system.TestWindow;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/**
 * One macro project per document, the document's modules sent to it; without the native engine
 * the stand-in lists the macros and reports a run as a run error, a method it could not call.
 */
class MacroBridgeTest {

    @Test
    void oneProjectPerDocumentAndARunIsARunError() throws Exception {
        TestWindow w = TestWindow.open(null);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            DocumentContext[] docs = new DocumentContext[2];
            // Both documents are created on the window's own thread through w.run.
            w.run(() -> {
                docs[0] = w.app.commandHandler.newDocument(false, 1, null);
                docs[1] = w.app.commandHandler.newDocument(false, 1, null);
            });
            MacroManager.getInstance().addModule(docs[0], new MacroModule("Module1", "Sub Main()\n  MsgBox 1\nEnd Sub\n"));
            MacroBridge bridge = new MacroBridge(w.app);
            bridge.getOrCreateProject(1, docs[0]);
            // The first call creates the project; a repeat call for the same document must return
            // the same positive handle.
            long first = bridge.getOrCreateProject(1, docs[0]);
            assertTrue(first > 0);
            assertEquals(first, bridge.getOrCreateProject(1, docs[0]));
            bridge.getOrCreateProject(1, docs[1]);
            // A second document gets a handle of its own.
            assertNotEquals(first, bridge.getOrCreateProject(1, docs[1]));

            Object[] macros = bridge.getMacros(docs[0]);
            assertEquals(1, macros.length);
            // Each listed macro is an array of null, the module name and the procedure name.
            assertArrayEquals(new Object[] {null, "Module1", "Main"}, (Object[]) macros[0]);

            // Auto-flush means the report is already in the buffer when runMacro returns.
            System.setOut(new PrintStream(printed, true));
            bridge.runMacro(docs[0], "Module1", "Main", null);
            assertTrue(printed.toString().contains("Run Error:Module1  0 : ERR_CALL_METHOD, Main"), printed.toString());

            bridge.closeProject(docs[0]);
            // After closeProject, the same document lists no macros.
            assertEquals(0, bridge.getMacros(docs[0]).length, "a closed project has no macros");
        } finally {
            System.setOut(out);
            w.close();
        }
    }
}
