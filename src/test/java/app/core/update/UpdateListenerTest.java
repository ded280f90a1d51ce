/*
 * Sends text datagrams over loopback to the update listener on port 32437 and checks both the
 * reply and the update.ini it rewrites under the installation's Upgrade folder. handOff starts the
 * listener and retries the send until an answer arrives. Each test first points
 * office.install.path at a temporary folder and writes the ini the listener will edit.
 */
package app.core.update;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UpdateListenerTest {
    @TempDir
    Path install;

    @AfterEach
    void tearDown() {
        System.clearProperty("office.install.path");
    }

    /**
     * Tries up to 50 times, each with a fresh startListener call and a 300 ms receive timeout, so
     * it waits about 15 seconds at most before failing. A reply is decoded from only the bytes
     * received, which is at most 64.
     */
    private static String handOff(String text) throws Exception {
        // The listener stops after each answer; a new one can bind once the old socket is closed.
        try (DatagramSocket client = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            client.setSoTimeout(300);
            byte[] out = text.getBytes(StandardCharsets.UTF_8);
            byte[] in = new byte[64];
            for (int i = 0; i < 50; i++) {
                UpdateListener.startListener();
                client.send(new DatagramPacket(out, out.length, InetAddress.getLoopbackAddress(), 32437));
                DatagramPacket reply = new DatagramPacket(in, in.length);
                try {
                    client.receive(reply);
                    return new String(reply.getData(), 0, reply.getLength(), StandardCharsets.UTF_8);
                } catch (java.net.SocketTimeoutException e) {
                    // not listening yet
                }
            }
        }
        throw new AssertionError("no answer from the update listener");
    }

    @Test
    void storesTheNewUrlThenReportsItKnown() throws Exception {
        System.setProperty("office.install.path", install.toString());
        Path ini = Files.createDirectories(install.resolve("Upgrade")).resolve("update.ini");
        Files.writeString(ini, "[update]\nxmlfileurl=http://127.0.0.1/old.xml\nmode=1");

        // The ini is written with bare newlines but read back with the platform line separator, so
        // the whole file is rewritten. Only the xmlfileurl value changes, and mode=1 stays after
        // it.
        assertEquals("yozo!1", handOff("yozoUpdate!http://127.0.0.1/new.xml"));
        assertEquals("[update]" + System.lineSeparator() + "xmlfileurl=http://127.0.0.1/new.xml"
                + System.lineSeparator() + "mode=1", Files.readString(ini));

        // The second URL differs from the stored one only in letter case, and the test expects a
        // different reply code for it than for the first, new URL.
        assertEquals("yozo!2", handOff("yozoUpdate!http://127.0.0.1/NEW.xml"));
    }

    @Test
    void writesTheUrlIntoAnIniThatHasNoneYet() throws Exception {
        System.setProperty("office.install.path", install.toString());
        Path ini = Files.createDirectories(install.resolve("Upgrade")).resolve("update.ini");
        Files.writeString(ini, "[update]\nmode=1");

        // With no xmlfileurl line present, the URL is appended as a new last line after mode=1.
        assertEquals("yozo!1", handOff("yozoUpdate!http://127.0.0.1/new.xml"));
        assertEquals("[update]" + System.lineSeparator() + "mode=1" + System.lineSeparator()
                + "xmlfileurl=http://127.0.0.1/new.xml", Files.readString(ini));
    }
}
