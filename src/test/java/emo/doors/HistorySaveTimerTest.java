/*
 * Runs the history-save timer's main with System.out captured, then checks the printed report has
 * four lines per file-system root and that the first root's block names it and ends with its total
 * space.
 */
package emo.doors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class HistorySaveTimerTest {
    @Test
    void mainPrintsTheFreeUsableAndTotalSpaceOfEachRoot() {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush is on and UTF-8 is used both here and when decoding, so every printed line
        // reaches the buffer and is read back intact.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            HistorySaveTimer.main(new String[0]);
        } finally {
            // Restoring in finally keeps later tests printing to the real console even if main
            // throws.
            System.setOut(old);
        }
        String[] lines = out.toString(StandardCharsets.UTF_8).split("\\R");
        File root = File.listRoots()[0];
        assertEquals(4 * File.listRoots().length, lines.length);
        assertTrue(lines[0].startsWith(root.getPath()));
        // Total bytes are integer-divided twice by 1024, so 1073741824 bytes prints as 1024 MB.
        assertTrue(lines[3].endsWith((root.getTotalSpace() / 1024 / 1024) + " MB"));
    }
}
