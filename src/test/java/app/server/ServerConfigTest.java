/*
 * Points the install path property at a fresh temporary folder for each test and checks that
 * ServerConfig creates its properties file there from a template, then stores entries and reads
 * them back. The property is cleared after each test, so no later code resolves paths into the
 * removed folder.
 */
package app.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerConfigTest {
    @TempDir
    Path install;

    @BeforeEach
    void setUp() {
        System.setProperty("office.install.path", install.toString());
    }

    @AfterEach
    void tearDown() {
        System.clearProperty("office.install.path");
    }

    @Test
    void writesTemplateThenReadsSavedEntries() throws Exception {
        // The first lookup writes the template file under the Y8 folder of the install path.
        String path = ServerConfig.getConfigFilePath();
        assertEquals(install.resolve("Y8").resolve("server.properties").toString(), path);
        String text = Files.readString(new File(path).toPath());
        assertTrue(text.contains("domain=") && text.contains("ip=") && text.contains("port="));
        // The template holds empty domain, ip and port entries, so the ip reads as an empty string
        // rather than null.
        assertEquals("", ServerConfig.getIp());

        ServerConfig.saveEntry("ip", "127.0.0.1", "local");
        // A value with a colon, slashes and a space must read back unchanged.
        ServerConfig.saveEntry("domain", "http://localhost:8080/a b", null);
        ServerConfig.saveEntry("port", "8080", null);
        assertEquals("127.0.0.1", ServerConfig.getIp());
        assertEquals("http://localhost:8080/a b", ServerConfig.getDomain());
        assertEquals("8080", ServerConfig.getPort());
        // Keys never saved give null.
        assertNull(ServerConfig.getProperty("missing"));
    }

    @Test
    void escapesKeysAndValuesSoTheyReadBack() {
        // The key carries a leading space and the =, : and # characters, and the value carries a
        // leading space, a non-ASCII character and a tab. The properties format must escape all of
        // these for them to read back unchanged.
        ServerConfig.saveEntry(" key=:#", " \u4e2d\t!", null);
        assertEquals(" \u4e2d\t!", ServerConfig.getProperty(" key=:#"));
    }
}
